/*
 * Holds a Gson-mapped master-data reply made of message details, a count and a list of SamplePlan
 * objects, which in turn nest TestPoint, TestInfo and CustomParameter. MasterDataRequestBT_USB
 * wraps a whole instance of it.
 */
package com.quaranix.spark.model.rest.masterdata;

import com.google.gson.annotations.Expose;
import com.quaranix.spark.model.rest.MessageDetails;

import java.util.ArrayList;
import java.util.List;

public class GetOrganizationMasterDataResponse {
    @Expose
    private MessageDetails MessageDetail;
    @Expose
    private long SamplePlanCount;
    /**
     * Starts as an empty list, so a reply missing this key still yields a non-null list;
     * SamplePlanCount is stored separately and is never checked against this list's size.
     */
    @Expose
    private List<SamplePlan> SamplePlans = new ArrayList<>();

    public MessageDetails getMessageDetail() {
        return MessageDetail;
    }

    public void setMessageDetail(MessageDetails messageDetail) {
        this.MessageDetail = messageDetail;
    }

    public long getSamplePlanCount() {
        return SamplePlanCount;
    }

    public void setSamplePlanCount(long samplePlanCount) {
        this.SamplePlanCount = samplePlanCount;
    }

    public List<SamplePlan> getSamplePlans() {
        return SamplePlans;
    }

    public void setSamplePlans(List<SamplePlan> samplePlans) {
        this.SamplePlans = samplePlans;
    }

    @Override
    public String toString() {
        return "{" +
                "MessageDetail=" + MessageDetail +
                ", SamplePlanCount=" + SamplePlanCount +
                ", SamplePlans=" + SamplePlans +
                '}';
    }
}
