/*
 * Holds the reply to a device sync detail update. Gson reads it from capitalised JSON keys that
 * must match the field names exactly: routing strings, an error message, a session type, a type
 * and a numeric status code.
 */
package com.quaranix.spark.model.rest.updatedevicesyncdetail;

import com.google.gson.annotations.Expose;

public class UpdateDeviceSyncDetailResponse {
    
	@Expose
	private String Destination;
	
	@Expose
	private String ErrorMessage;
	
	@Expose
	private String SessionType;
	
	@Expose
	private String Source;
	
	/**
	 * This field is a primitive long, so a reply without StatusCode reads 0 here and cannot be
	 * told apart from an explicit 0.
	 */
	@Expose
	private long StatusCode;
	
	@Expose
	private String Type;
	
	public String getDestination() {
		return Destination;
	}

	public void setDestination(String destination) {
		Destination = destination;
	}

	public String getErrorMessage() {
		return ErrorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		ErrorMessage = errorMessage;
	}

	public String getSessionType() {
		return SessionType;
	}

	public void setSessionType(String sessionType) {
		SessionType = sessionType;
	}

	public String getSource() {
		return Source;
	}

	public void setSource(String source) {
		Source = source;
	}

	public long getStatusCode() {
		return StatusCode;
	}

	public void setStatusCode(long statusCode) {
		StatusCode = statusCode;
	}

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}

	/**
	 * Quotes every field except StatusCode, so a reply that carries only StatusCode 5 prints
	 * StatusCode=5 and each other field as 'null'.
	 */
	@Override
	public String toString() {
		return "{" +
				"Destination='" + Destination + '\'' +
				", ErrorMessage='" + ErrorMessage + '\'' +
				", SessionType='" + SessionType + '\'' +
				", Source='" + Source + '\'' +
				", StatusCode=" + StatusCode +
				", Type='" + Type + '\'' +
				'}';
	}
}
