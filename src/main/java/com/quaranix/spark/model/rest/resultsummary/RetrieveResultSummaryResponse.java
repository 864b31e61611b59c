/*
 * Groups a result summary reply for Gson: two totals, a MessageDetails value, a list of
 * SamplePlanInformation and a list of ResultSetInformation. The accessor names differ from the
 * field names, and Gson keys the JSON on the field names. So getSpResultsData reads the array sent
 * as SPResults.
 */
package com.quaranix.spark.model.rest.resultsummary;

import com.google.gson.annotations.Expose;
import com.quaranix.spark.model.rest.MessageDetails;

import java.util.ArrayList;
import java.util.List;

public class RetrieveResultSummaryResponse {

    public MessageDetails getMessageDetails() {
        return MessageDetail;
    }

    public void setMessageDetails(MessageDetails messageDetails) {
        MessageDetail = messageDetails;
    }

    public int getTotalResultSets() {
        return TotalResultSets;
    }

    public void setTotalResultSets(int totalResultSets) {
        TotalResultSets = totalResultSets;
    }

    public int getTotalMeasurementCount() {
        return TotalMeasurementCount;
    }

    public void setTotalMeasurementCount(int totalMeasurementCount) {
        TotalMeasurementCount = totalMeasurementCount;
    }

    public List<SamplePlanInformation> getSpResultsData() {
        return SPResults;
    }
    /**
     * Stores the given list reference as it is, so later changes to that list show through
     * getSpResultsData.
     */
    public void setSpResultsData(List<SamplePlanInformation> spResultsData) {
        SPResults = spResultsData;
    }

    public List<ResultSetInformation> getResultSetData() {
        return ResultsSet;
    }

    public void setResultSetData(List<ResultSetInformation> resultSetData) {
        ResultsSet = resultSetData;
    }

    @Expose
    private int TotalResultSets;

    @Expose
   private MessageDetails MessageDetail;

    @Expose
    private int TotalMeasurementCount;

    /**
     * Starts as an empty list, so a newly built response returns an empty list, not null, until a
     * setter replaces it.
     */
    @Expose

    private List<SamplePlanInformation> SPResults = new ArrayList<SamplePlanInformation>();

    @Expose
    private List<ResultSetInformation> ResultsSet = new ArrayList<ResultSetInformation>();

}
