/*
 * One test result in a Bluetooth request: free comment text, a TestResultData and a list of
 * CustomParameterDatum. The JSON keys come from the fields (CommentsText, Result and Parameters),
 * not from the differently named accessors. The parameter list starts empty, so callers can add to
 * it at once.
 */
package com.quaranix.spark.model.rest.addtestresult;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class CollectSamplePlanResultBT_USB {
	
	@Expose
    private String CommentsText;
	
	@Expose
	private TestResultData Result;
	
	/**
	 * Starts as an empty ArrayList. setCustomParameterData replaces it with the caller's list, or
	 * with null.
	 */
	@Expose
	private List<CustomParameterDatum> Parameters = new ArrayList<CustomParameterDatum>();

	public String getCommentText() {
		return CommentsText;
	}

	public void setCommentText(String commentText) {
		this.CommentsText = commentText;
	}

	public List<CustomParameterDatum> getCustomParameterData() {
		return Parameters;
	}

	public void setCustomParameterData(List<CustomParameterDatum> customParameterData) {
		this.Parameters = customParameterData;
	}

	public TestResultData getTestResultData() {
		return Result;
	}

	public void setTestResultData(TestResultData testResultData) {
		this.Result = testResultData;
	}
}
