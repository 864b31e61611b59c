/*
 * Holds one test method definition for Gson: id, name, type codes, unit, display order,
 * applicability and four threshold values. Callers read it through getters, and nothing here
 * computes or checks a result from the thresholds.
 */
package com.quaranix.spark.model.rest.applicationdata;

import com.google.gson.annotations.Expose;

public class TestMethod {

    /**
     * All four thresholds are whole-number longs, so a JSON value such as 1.5 fails to parse
     * rather than being rounded.
     */
    @Expose
    private long FailThreshold;
    @Expose
    private boolean IsApplicable;
    @Expose
    private long PassThreshold;
    @Expose
    private long TestMethodId;
    @Expose
    private String TestMethodName;
    /**
     * TestType and ThresholdType are raw int codes kept as received; no mapping to names happens
     * here.
     */
    @Expose
    private int TestType;
    @Expose
    private int ThresholdType;
    @Expose
    private long UnitId;
    @Expose
    private String UnitName;
    /**
     * The JSON key is Order; the shown code never sorts by it.
     */
    @Expose
    private int Order;
    /**
     * PassThresholdMax and FailThresholdMin sit beside PassThreshold and FailThreshold; no
     * ordering between the four is enforced, and an absent one reads as 0.
     */
    @Expose
    private long PassThresholdMax;
    @Expose
    private long FailThresholdMin;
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

    public long getFailThreshold() {
        return FailThreshold;
    }

    public void setFailThreshold(long failThreshold) {
        FailThreshold = failThreshold;
    }

    /**
     * Named isIsApplicable after the field IsApplicable; a missing key leaves false.
     */
    public boolean isIsApplicable() {
        return IsApplicable;
    }

    public void setIsApplicable(boolean isApplicable) {
        IsApplicable = isApplicable;
    }

    public long getPassThreshold() {
        return PassThreshold;
    }

    public void setPassThreshold(long passThreshold) {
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

    public int getTestType() {
        return TestType;
    }

    public void setTestType(int testType) {
        TestType = testType;
    }

    public int getThresholdType() {
        return ThresholdType;
    }

    public void setThresholdType(int thresholdType) {
        ThresholdType = thresholdType;
    }

    public long getUnitId() {
        return UnitId;
    }

    public void setUnitId(long unitId) {
        UnitId = unitId;
    }

    public String getUnitName() {
        return UnitName;
    }

    public void setUnitName(String unitName) {
        UnitName = unitName;
    }

    public int getOrder() {
        return Order;
    }

    public void setOrder(int order) {
        Order = order;
    }


    @Override
    public String toString() {
        // Example: id 3, name "Swab", pass 150 and fail 300 yield TestMethod{FailThreshold=300,
        // IsApplicable=false, PassThreshold=150, TestMethodId=3, ...}, with the remaining fields
        // following in declaration order.
        return "TestMethod{" +
                "FailThreshold=" + FailThreshold +
                ", IsApplicable=" + IsApplicable +
                ", PassThreshold=" + PassThreshold +
                ", TestMethodId=" + TestMethodId +
                ", TestMethodName='" + TestMethodName + '\'' +
                ", TestType=" + TestType +
                ", ThresholdType=" + ThresholdType +
                ", UnitId=" + UnitId +
                ", UnitName='" + UnitName + '\'' +
                ", Order=" + Order +
                ", PassThresholdMax=" + PassThresholdMax +
                ", FailThresholdMin=" + FailThresholdMin +
                '}';
    }
}
