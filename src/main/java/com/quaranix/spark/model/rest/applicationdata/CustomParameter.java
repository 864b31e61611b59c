/*
 * Holds one parameter record for Gson with its id, its name, an applicability flag and a category
 * id.
 */
package com.quaranix.spark.model.rest.applicationdata;

import com.google.gson.annotations.Expose;

public class CustomParameter {

    /**
     * Stored as a plain id; no lookup into any category list happens here.
     */
    @Expose
    private long CategoryId;
    /**
     * Primitive boolean, so an absent JSON key leaves it false; the accessor is named
     * isIsApplicable after the field.
     */
    @Expose
    private boolean IsApplicable;
    @Expose
    private long ParameterId;
    @Expose
    private String ParameterName;

    public long getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(long categoryId) {
        CategoryId = categoryId;
    }

    public boolean isIsApplicable() {
        return IsApplicable;
    }

    public void setIsApplicable(boolean isApplicable) {
        IsApplicable = isApplicable;
    }

    public long getParameterId() {
        return ParameterId;
    }

    public void setParameterId(long parameterId) {
        ParameterId = parameterId;
    }

    public String getParameterName() {
        return ParameterName;
    }

    public void setParameterName(String parameterName) {
        ParameterName = parameterName;
    }


    @Override
    public String toString() {
        // Example: id 5, name "Temp", category 2 and applicable give CustomParameter{CategoryId=2,
        // IsApplicable=true, ParameterId=5, ParameterName='Temp'}.
        return "CustomParameter{" +
                "CategoryId=" + CategoryId +
                ", IsApplicable=" + IsApplicable +
                ", ParameterId=" + ParameterId +
                ", ParameterName='" + ParameterName + '\'' +
                '}';
    }
}
