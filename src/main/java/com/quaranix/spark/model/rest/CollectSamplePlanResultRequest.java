/*
 * Request body made of a MessageDetails header, a result-set id, an SPId and a result-set date
 * kept as plain text. Every field is a boxed type, so each stays null until it is set. With Gson's
 * default settings, null fields are left out of the JSON. The JSON keys are the field names
 * exactly as written, so renaming a field renames its key.
 */
package com.quaranix.spark.model.rest;

import com.google.gson.annotations.Expose;

public class CollectSamplePlanResultRequest {
    @Expose
    private MessageDetails MessageDetail;
    @Expose
    private Long ResultSetId;
    @Expose
    private Integer SPId;
    @Expose
    private String ResultSetDate;

    public MessageDetails getMessageDetail() {
        return MessageDetail;
    }

    public void setMessageDetail(MessageDetails messageDetail) {
        MessageDetail = messageDetail;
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

    public String getResultSetDate() {
        return ResultSetDate;
    }

    public void setResultSetDate(String resultSetDate) {
        ResultSetDate = resultSetDate;
    }
}
