/*
 * Response that returns a MeasurementId and a ResultId together with a MessageDetails header. Both
 * ids are boxed Integers and stay null if the reply omits them. Unboxing them without a null check
 * would throw.
 */
package com.quaranix.spark.model.rest.addtestresult;

import com.google.gson.annotations.Expose;
import com.quaranix.spark.model.rest.MessageDetails;

public class AddTestResultResponse {

    @Expose
    private Integer MeasurementId;
    @Expose
    private Integer ResultId;
    /**
     * The JSON key is lowercase "messageDetails", unlike the capitalized id keys. Gson matching is
     * case-sensitive, so a reply using "MessageDetails" would leave this field null.
     */
    @Expose
    private MessageDetails messageDetails;

    public Integer getMeasurementId() {
        return MeasurementId;
    }

    public void setMeasurementId(Integer measurementId) {
        MeasurementId = measurementId;
    }

    public Integer getResultId() {
        return ResultId;
    }

    public void setResultId(Integer resultId) {
        ResultId = resultId;
    }



    public MessageDetails getMessageDetails() {
        return messageDetails;
    }

    public void setMessageDetails(MessageDetails messageDetails) {
        this.messageDetails = messageDetails;
    }

    /**
     * Prints without a class-name prefix, and the nested header prints through
     * MessageDetails.toString.
     */
    @Override
    public String toString() {
        return "{" +
                "MeasurementId=" + MeasurementId +
                ", ResultId=" + ResultId +
                ", messageDetails=" + messageDetails +
                '}';
    }
}
