/*
 * Request body that sends a MessageDetails header and a list of CollectSamplePlanResultBT_USB
 * results. The list starts as an empty ArrayList, so callers can add to getResults() without a
 * setter call. setResults replaces the list outright and can set it to null.
 */
package com.quaranix.spark.model.rest.addtestresult;

import com.google.gson.annotations.Expose;
import com.quaranix.spark.model.rest.MessageDetails;

import java.util.ArrayList;
import java.util.List;

public class AddTestResultRequestBluetooth {

    @Expose
    private MessageDetails MessageDetail;

    public List<CollectSamplePlanResultBT_USB> getResults() {
        return Results;
    }

    public void setResults(List<CollectSamplePlanResultBT_USB> results) {
        Results = results;
    }

    /**
     * Declared after its accessors; Java field order does not affect access. The initializer runs
     * on construction, so a new instance never holds a null list until setResults passes one.
     */
    @Expose
    private List<CollectSamplePlanResultBT_USB> Results = new ArrayList<CollectSamplePlanResultBT_USB>();

    public MessageDetails getMessageDetail() {
        return MessageDetail;
    }

    public void setMessageDetail(MessageDetails messageDetail) {
        MessageDetail = messageDetail;
    }

}
