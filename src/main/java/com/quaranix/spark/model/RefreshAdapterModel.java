/*
 * Carries a list of Result items together with test point, pass, caution and fail counts and a
 * time string, so they can be handed over as one object. The counts are set separately from the
 * list and never computed from it, so they agree only if the caller keeps them in step.
 */
package com.quaranix.spark.model;

import java.util.List;

public class RefreshAdapterModel {
    private List<Result> lvResultData ;
    /**
     * All four counts start at 0 until set.
     */
    private long testPointCount, passCount, cautionCount, failCount ;
    /**
     * Already a String, so any date or time formatting happens before it is set.
     */
    private String dataTime;

    public List<Result> getLvResultData() {
        return lvResultData;
    }

    public void setLvResultData(List<Result> lvResultData) {
        this.lvResultData = lvResultData;
    }

    public long getTestPointCount() {
        return testPointCount;
    }

    public void setTestPointCount(long testPointCount) {
        this.testPointCount = testPointCount;
    }

    public long getPassCount() {
        return passCount;
    }

    public void setPassCount(long passCount) {
        this.passCount = passCount;
    }

    public long getCautionCount() {
        return cautionCount;
    }

    public void setCautionCount(long cautionCount) {
        this.cautionCount = cautionCount;
    }

    public long getFailCount() {
        return failCount;
    }

    public void setFailCount(long failCount) {
        this.failCount = failCount;
    }

    public String getDataTime() {
        return dataTime;
    }

    public void setDataTime(String dataTime) {
        this.dataTime = dataTime;
    }
}
