/*
 * Holds one result set's summary as Gson reads or writes it: an upload flag, an identifier, a
 * sample-plan id, a measurement count and a date string. The getters and setters only read and
 * write these fields.
 */
package com.quaranix.spark.model.rest.resultsummary;

import com.google.gson.annotations.Expose;

public class ResultSetInformation {

    public boolean isUploaded() {
        return IsUploaded;
    }

    public void setUploaded(boolean uploaded) {
        IsUploaded = uploaded;
    }

    public Long getResultSetId() {
        return ResultSetId;
    }

    public void setResultSetId(Long resultSetId) {
        ResultSetId = resultSetId;
    }

    public Integer getSPId() {
        return SPId;
    }

    public void setSPId(Integer SPId) {
        this.SPId = SPId;
    }

    public Integer getMeasurementCount() {
        return MeasurementCount;
    }

    public void setMeasurementCount(Integer measurementCount) {
        MeasurementCount = measurementCount;
    }

    public String getResultSetDate() {
        return ResultSetDate;
    }

    public void setResultSetDate(String resultSetDate) {
        ResultSetDate = resultSetDate;
    }

    /**
     * This field is primitive, so it reads false when the JSON leaves it out, while the wrapper
     * fields below stay null. Gson keys each field by its exact capitalised name, so renaming a
     * field changes the JSON key it matches.
     */
    @Expose
    private boolean IsUploaded;

    @Expose
    private Long ResultSetId;

    @Expose
    private Integer SPId;

    @Expose
    private Integer MeasurementCount;

    @Expose
    private String ResultSetDate;
}
