/*
 * Body of the AddTestResult REST call, one result per call: message details, a language, the
 * result's comments joined into one text, its custom parameters and its TestResultData. The keys
 * of the last three match those of CollectSamplePlanResultBT_USB (CommentsText, Parameters,
 * Result), so one parser reads a result sent either way.
 */
package com.quaranix.spark.model.rest.addtestresult;

import com.google.gson.annotations.Expose;
import com.quaranix.spark.model.rest.MessageDetails;

import java.util.List;

public class AddTestResultRequest {
    @Expose
    private MessageDetails messageDetails;
    @Expose
    private String language;
    @Expose
    private String CommentsText;
    @Expose
    private List<CustomParameterDatum> Parameters;
    @Expose
    private TestResultData Result;

    public void setMessageDetails(MessageDetails messageDetails) {
        this.messageDetails = messageDetails;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setCommentText(String commentText) {
        this.CommentsText = commentText;
    }

    public void setCustomParameterData(List<CustomParameterDatum> customParameterData) {
        this.Parameters = customParameterData;
    }

    public void setTestResultData(TestResultData testResultData) {
        this.Result = testResultData;
    }
}
