/*
 * Gson-mapped pair of long IDs linking a parameter to a category; under default field naming the
 * JSON keys are "ParameterId", with a capital P, and "categoryId".
 */
package com.quaranix.spark.model.rest.masterdata;

import com.google.gson.annotations.Expose;

public class CustomParameter {
    @Expose
    private long ParameterId;
    @Expose
    private long categoryId;

    public long getParameterId() {
        return ParameterId;
    }

    public void setParameterId(long ParameterId) {
        this.ParameterId = ParameterId;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }
}
