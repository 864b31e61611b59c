/*
 * Pairs a sample plan id with its name for Gson; the id is a primitive int, so it reads 0 when the
 * JSON leaves it out.
 */
package com.quaranix.spark.model.rest.resultsummary;

import com.google.gson.annotations.Expose;

public class SamplePlanInformation {

    public int getSPId() {
        return SPId;
    }

    public void setSPId(int SPId) {
        this.SPId = SPId;
    }

    public String getSPName() {
        return SPName;
    }

    public void setSPName(String SPName) {
        this.SPName = SPName;
    }

    @Expose
    private int SPId;

    @Expose

    private String SPName;

}
