/*
 * Carries a device sync detail update for Gson: message details, a language, a numeric sync mode
 * and a sync manager identifier. Unlike the response class, its fields are lower-case, so its JSON
 * keys are lower-case too.
 */
package com.quaranix.spark.model.rest.updatedevicesyncdetail;

import com.google.gson.annotations.Expose;
import com.quaranix.spark.model.rest.MessageDetails;

public class UpdateDeviceSyncDetailRequest {

	@Expose
    private MessageDetails messageDetails;
	
	@Expose
	private String language;
	
	@Expose
	private long syncMode;
	
	@Expose
	private String syncManagerIdentifier;
	
	public MessageDetails getMessageDetails() {
		return messageDetails;
	}
	public void setMessageDetails(MessageDetails messageDetails) {
		this.messageDetails = messageDetails;
	}
	public String getLanguage() {
		return language;
	}
	public void setLanguage(String language) {
		this.language = language;
	}
	public long getSyncMode() {
		return syncMode;
	}
	public void setSyncMode(long syncMode) {
		this.syncMode = syncMode;
	}
	public String getSyncManagerIdentifier() {
		return syncManagerIdentifier;
	}
	public void setSyncManagerIdentifier(String syncManagerIdentifier) {
		this.syncManagerIdentifier = syncManagerIdentifier;
	}
	
	/**
	 * Quotes the string fields but not the number, and prints a null string as 'null'. For
	 * language en and syncMode 2 it yields language='en', syncMode=2.
	 */
	@Override
	public String toString() {
		return "{" +
				"messageDetails=" + messageDetails +
				", language='" + language + '\'' +
				", syncMode=" + syncMode +
				", syncManagerIdentifier='" + syncManagerIdentifier + '\'' +
				'}';
	}
}
