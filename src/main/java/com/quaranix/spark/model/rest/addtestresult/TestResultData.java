/*
 * Flat record of one test result, sent as the Result of CollectSamplePlanResultBT_USB. It holds
 * ids and versions for the plan, the plan location, the test point and the test point location,
 * plus thresholds, the measured value and outcome, dates as text, and time-zone details. Numeric
 * and boolean fields are primitives, so any value not set, or missing from parsed JSON, reads as
 * 0, 0.0 or false rather than null. Only the String fields can be null. The class holds values and
 * does no checking or calculation.
 */
package com.quaranix.spark.model.rest.addtestresult;

import com.google.gson.annotations.Expose;

public class TestResultData {

    /**
     * AddTestResultResponse has fields with the same names typed as Integer. Copying a long from
     * here above 2147483647 into that type would not fit.
     */
    @Expose
    private long ResultId;

    @Expose
    private long MeasurementId;

    @Expose
    private long TestPlanId;

    @Expose
    private long TestPlanVersion;

    /**
     * The only id typed as a String, so it stays null when unset rather than 0.
     */
    @Expose
    private String DatabaseId;

    @Expose
    private long PlanLocationId;

    @Expose
    private long PlanLocationVersion;

    /**
     * OpenedBy and ResultTakenBy are separate longs. Nothing here requires them to match.
     */
    @Expose
    private long OpenedBy;

    /**
     * Dates here are plain strings, and the class applies no format or parsing. The JSON carries
     * whatever text the caller sets.
     */
    @Expose
    private String OpenedDate;

    @Expose
    private String SerialNo;

    @Expose
    private long TestPointId;

    /**
     * Kept apart from MeasurementId; this class does not link or compare the two.
     */
    @Expose
    private long OriginalMeasurementId;

    @Expose
    private long UnitId;

    @Expose
    private String TestPointName;

    /**
     * A primitive long here, while TestPointImageInfo holds a version of the same name as a boxed
     * Long. Copying a null from there into this field would throw on unboxing.
     */
    @Expose
    private long TestPointVersion;

    /**
     * The test point location has its own id, parent id and version. These are independent of
     * PlanLocationId and PlanLocationVersion above.
     */
    @Expose
    private long TestPointLocationId;

    @Expose
    private long TestPointLocationParentId;

    @Expose
    private long TestPointLocationVersion;

    @Expose
    private long TestId;

    /**
     * A numeric code whose meaning is not set in this class. All four threshold floats are sent
     * whatever its value.
     */
    @Expose
    private long ThresholdType;

    @Expose
    private String TestPointLocationName;

    @Expose
    private String TestPlanName;

    /**
     * Accessors appear before their fields in several places. Java does not depend on declaration
     * order, so moving these blocks changes nothing at runtime.
     */
    public float getPassThresholdMax() {
        return PassThresholdMax;
    }

    public void setPassThresholdMax(float passThresholdMax) {
        PassThresholdMax = passThresholdMax;
    }

    /**
     * Floats default to 0.0f, so a threshold left unset is sent as 0.0, not omitted.
     */
    @Expose
    private float PassThresholdMax;

    public float getFailThresholdMin() {
        return FailThresholdMin;
    }

    public void setFailThresholdMin(float failThresholdMin) {
        FailThresholdMin = failThresholdMin;
    }

    @Expose
    private float FailThresholdMin;

    public String getCapturedLMResultDate() {
        return CapturedLMResultDate;
    }

    public void setCapturedLMResultDate(String capturedLMResultDate) {
        CapturedLMResultDate = capturedLMResultDate;
    }

    public String getTimeZoneShortCode() {
        return TimeZoneShortCode;
    }

    public void setTimeZoneShortCode(String timeZoneShortCode) {
        TimeZoneShortCode = timeZoneShortCode;
    }

    /**
     * Both strings are stored as given. This class does not check the date against the time-zone
     * fields.
     */
    @Expose
    private String CapturedLMResultDate;

    @Expose
    private String TimeZoneShortCode;

    public boolean isIs3MSwab() {
        return Is3MSwab;
    }

    public void setIs3MSwab(boolean is3MSwab) {
        Is3MSwab = is3MSwab;
    }

    /**
     * The JSON key is "Is3MSwab", while the bean accessors are isIs3MSwab and setIs3MSwab.
     * Renaming the field changes the key.
     */
    @Expose
    private boolean Is3MSwab;

    /**
     * PassThreshold and FailThreshold are stored apart from PassThresholdMax and FailThresholdMin.
     * No ordering among the four is checked here.
     */
    @Expose
    private float PassThreshold;

    @Expose
    private float FailThreshold;

    /**
     * Result is a whole-number code, separate from the measured ResultValue float. Nothing here
     * derives it from the value or the thresholds.
     */
    @Expose
    private long Result;

    @Expose
    private float ResultValue;

    @Expose
    private String ResultDate;

    @Expose
    private long ResultTakenBy;

    /**
     * IsRetest and IsAdhoc are ints, so the JSON carries numbers rather than true or false. Any
     * int is accepted unchecked.
     */
    @Expose
    private int IsRetest;

    @Expose
    private int IsAdhoc;

    public String getTimeZoneName() {
        return TimeZoneName;
    }

    public void setTimeZoneName(String timeZoneName) {
        TimeZoneName = timeZoneName;
    }

    /**
     * Sent alongside TimeZoneShortCode. The two strings are set independently, and both may be
     * null.
     */
    @Expose
    private String TimeZoneName;

    public long getResultId() {
        return ResultId;
    }

    public void setResultId(long resultId) {
        ResultId = resultId;
    }

    public long getMeasurementId() {
        return MeasurementId;
    }

    public void setMeasurementId(long measurementId) {
        MeasurementId = measurementId;
    }

    public long getTestPlanId() {
        return TestPlanId;
    }

    public void setTestPlanId(long testPlanId) {
        TestPlanId = testPlanId;
    }

    public long getTestPlanVersion() {
        return TestPlanVersion;
    }

    public void setTestPlanVersion(long testPlanVersion) {
        TestPlanVersion = testPlanVersion;
    }

    public String getDatabaseId() {
        return DatabaseId;
    }

    public void setDatabaseId(String databaseId) {
        DatabaseId = databaseId;
    }

    public long getPlanLocationId() {
        return PlanLocationId;
    }

    public void setPlanLocationId(long planLocationId) {
        PlanLocationId = planLocationId;
    }

    public long getPlanLocationVersion() {
        return PlanLocationVersion;
    }

    public void setPlanLocationVersion(long planLocationVersion) {
        PlanLocationVersion = planLocationVersion;
    }

    public long getOpenedBy() {
        return OpenedBy;
    }

    public void setOpenedBy(long openedBy) {
        OpenedBy = openedBy;
    }

    public String getOpenedDate() {
        return OpenedDate;
    }

    public void setOpenedDate(String openedDate) {
        OpenedDate = openedDate;
    }

    public String getSerialNo() {
        return SerialNo;
    }

    public void setSerialNo(String serialNo) {
        SerialNo = serialNo;
    }

    public long getTestPointId() {
        return TestPointId;
    }

    public void setTestPointId(long testPointId) {
        TestPointId = testPointId;
    }

    public long getTestPointVersion() {
        return TestPointVersion;
    }

    public void setTestPointVersion(long testPointVersion) {
        TestPointVersion = testPointVersion;
    }

    public long getTestPointLocationId() {
        return TestPointLocationId;
    }

    public void setTestPointLocationId(long testPointLocationId) {
        TestPointLocationId = testPointLocationId;
    }

    public long getTestPointLocationVersion() {
        return TestPointLocationVersion;
    }

    public void setTestPointLocationVersion(long testPointLocationVersion) {
        TestPointLocationVersion = testPointLocationVersion;
    }

    public long getTestId() {
        return TestId;
    }

    public void setTestId(long testId) {
        TestId = testId;
    }

    public long getThresholdType() {
        return ThresholdType;
    }

    public void setThresholdType(long thresholdType) {
        ThresholdType = thresholdType;
    }

    public String getTestPointLocationName() {
        return TestPointLocationName;
    }

    public void setTestPointLocationName(String testPointLocationName) {
        TestPointLocationName = testPointLocationName;
    }

    public String getTestPlanName() {
        return TestPlanName;
    }

    public void setTestPlanName(String testPlanName) {
        TestPlanName = testPlanName;
    }

    public float getPassThreshold() {
        return PassThreshold;
    }

    public void setPassThreshold(float passThreshold) {
        PassThreshold = passThreshold;
    }

    public float getFailThreshold() {
        return FailThreshold;
    }

    public void setFailThreshold(float failThreshold) {
        FailThreshold = failThreshold;
    }

    public long getResult() {
        return Result;
    }

    public void setResult(long result) {
        Result = result;
    }

    public float getResultValue() {
        return ResultValue;
    }

    public void setResultValue(float resultValue) {
        ResultValue = resultValue;
    }

    public String getResultDate() {
        return ResultDate;
    }

    public void setResultDate(String resultDate) {
        ResultDate = resultDate;
    }

    public long getResultTakenBy() {
        return ResultTakenBy;
    }

    public void setResultTakenBy(long resultTakenBy) {
        ResultTakenBy = resultTakenBy;
    }

    /**
     * Returns the raw int despite the "is" prefix, so callers must compare it with a number. Bean
     * tools expecting a boolean is-getter will not treat this as a "retest" property.
     */
    public int isRetest() {
        return IsRetest;
    }

    public void setRetest(int retest) {
        IsRetest = retest;
    }

    public int getIsAdhoc() {
        return IsAdhoc;
    }

    /**
     * The setter keeps the "Is" in its name, unlike setRetest, but both store an unchecked int.
     */
    public void setIsAdhoc(int isAdhoc) {
        IsAdhoc = isAdhoc;
    }



    public String getTestPointName() {
        return TestPointName;
    }

    public void setTestPointName(String testPointName) {
        TestPointName = testPointName;
    }

    public long getOriginalMeasurementId() {
        return OriginalMeasurementId;
    }

    public void setOriginalMeasurementId(long originalMeasurementId) {
        OriginalMeasurementId = originalMeasurementId;
    }

    public long getUnitId() {
        return UnitId;
    }

    public void setUnitId(long unitId) {
        UnitId = unitId;
    }

    public long getTestPointLocationParentId() {
        return TestPointLocationParentId;
    }

    public void setTestPointLocationParentId(long testPointLocationParentId) {
        this.TestPointLocationParentId = testPointLocationParentId;
    }

    /**
     * Fields print in a different order than declared: ids first, then names, thresholds, result
     * values and time-zone data. Floats print through Float.toString, so 12.5f shows as 12.5 and
     * an unset threshold as 0.0. A new field shows in logs only if added here by hand.
     */
    @Override
    public String toString() {
        return "TestResultData{" +
                "ResultId=" + ResultId +
                ", MeasurementId=" + MeasurementId +
                ", TestPlanId=" + TestPlanId +
                ", TestPlanVersion=" + TestPlanVersion +
                ", DatabaseId='" + DatabaseId + '\'' +
                ", PlanLocationId=" + PlanLocationId +
                ", PlanLocationVersion=" + PlanLocationVersion +
                ", OpenedBy=" + OpenedBy +
                ", OpenedDate='" + OpenedDate + '\'' +
                ", SerialNo='" + SerialNo + '\'' +
                ", TestPointId=" + TestPointId +
                ", TestPointVersion=" + TestPointVersion +
                ", TestPointLocationId=" + TestPointLocationId +
                ", TestPointLocationParentId=" + TestPointLocationParentId +
                ", TestPointLocationVersion=" + TestPointLocationVersion +
                ", TestId=" + TestId +
                ", ThresholdType=" + ThresholdType +
                ", TestPointName='" + TestPointName + '\'' +
                ", TestPointLocationName='" + TestPointLocationName + '\'' +
                ", TestPlanName='" + TestPlanName + '\'' +
                ", PassThreshold=" + PassThreshold +
                ", FailThreshold=" + FailThreshold +
                ", Result=" + Result +
                ", ResultValue=" + ResultValue +
                ", ResultDate='" + ResultDate + '\'' +
                ", ResultTakenBy=" + ResultTakenBy +
                ", IsRetest=" + IsRetest +
                ", IsAdhoc=" + IsAdhoc +
                ", OriginalMeasurementId=" + OriginalMeasurementId +
                ", UnitId=" + UnitId +
                ", Is3MSwab=" + Is3MSwab +
                ", PassThresholdMax=" + PassThresholdMax +
                ", FailThresholdMin=" + FailThresholdMin +
                ", TimeZoneName='" + TimeZoneName + '\'' +
                ", CapturedLMResultDate='" + CapturedLMResultDate + '\'' +
                ", TimeZoneShortCode='" + TimeZoneShortCode + '\'' +
                '}';
    }
}
