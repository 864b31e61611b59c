/*
 * Holds one test method's settings for a TestPoint: method ID and name, type, order, whether it
 * applies, and pass and fail thresholds. Plain Gson-mapped data with no logic; with no toString
 * override, lists of it print as identity strings.
 */
package com.quaranix.spark.model.rest.masterdata;

import com.google.gson.annotations.Expose;

public class TestInfo {
    /**
     * PassThreshold and FailThreshold are float while PassThresholdMax and FailThresholdMin are
     * long, so fractional values are kept only in the float pair.
     */
    @Expose
    private float PassThreshold;
    @Expose
    private long TestMethodId;
    @Expose
    private String TestMethodName;
    @Expose
    private long TestType;
    @Expose
    private int ThresholdType;
    /**
     * Order is a stored sort key; nothing in this class sorts by it.
     */
    @Expose
    private long Order;
    /**
     * Gson maps the field, not the getter, so the JSON key is "IsApplicable" whatever the accessor
     * isIsApplicable is called.
     */
    @Expose
    private boolean IsApplicable;
    @Expose
    private long PassThresholdMax;
    @Expose
    private long FailThresholdMin;
    @Expose
    private float FailThreshold;

    public long getPassThresholdMax() {
        return PassThresholdMax;
    }

    public void setPassThresholdMax(long passThresholdMax) {
        PassThresholdMax = passThresholdMax;
    }

    public long getFailThresholdMin() {
        return FailThresholdMin;
    }

    public void setFailThresholdMin(long failThresholdMin) {
        FailThresholdMin = failThresholdMin;
    }

    public float getFailThreshold() {
        return FailThreshold;
    }

    public void setFailThreshold(float failThreshold) {
        FailThreshold = failThreshold;
    }

    public boolean isIsApplicable() {
        return IsApplicable;
    }

    public void setIsApplicable(boolean applicable) {
        IsApplicable = applicable;
    }

    public float getPassThreshold() {
        return PassThreshold;
    }

    public void setPassThreshold(float passThreshold) {
        PassThreshold = passThreshold;
    }

    public long getTestMethodId() {
        return TestMethodId;
    }

    public void setTestMethodId(long testMethodId) {
        TestMethodId = testMethodId;
    }

    public String getTestMethodName() {
        return TestMethodName;
    }

    public void setTestMethodName(String testMethodName) {
        TestMethodName = testMethodName;
    }

    public long getTestType() {
        return TestType;
    }

    public void setTestType(long testType) {
        TestType = testType;
    }

    public int getThresholdType() {
        return ThresholdType;
    }

    public void setThresholdType(int thresholdType) {
        ThresholdType = thresholdType;
    }

    public long getOrder() {
        return Order;
    }

    public void setOrder(long order) {
        Order = order;
    }
}
