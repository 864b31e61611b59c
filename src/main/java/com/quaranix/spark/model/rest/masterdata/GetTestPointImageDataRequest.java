/*
 * Request body naming one test point by ID and version through TestPointInfo, plus a language
 * string and message details; it sits alongside GetTestPointImageDataResponse, which carries a
 * test point ID and version with image bytes.
 */
package com.quaranix.spark.model.rest.masterdata;

import com.google.gson.annotations.Expose;
import com.quaranix.spark.model.rest.MessageDetails;

public class GetTestPointImageDataRequest {
    @Expose
    private MessageDetails messageDetails;
    @Expose
    private String language;
    @Expose
    private TestPointInfo testPointInfo;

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

    public TestPointInfo getTestPointInfo() {
        return testPointInfo;
    }

    public void setTestPointInfo(TestPointInfo testPointInfo) {
        this.testPointInfo = testPointInfo;
    }

    /**
     * TestPointInfo has no toString override, so that part prints as class name plus identity
     * hash, while messageDetails prints through its own toString.
     */
    @Override
    public String toString() {
        return "{" +
                "messageDetails=" + messageDetails +
                ", language='" + language + '\'' +
                ", testPointInfo=" + testPointInfo +
                '}';
    }
}
