/*
 * Links a user to a sample plan as an ORMLite row, also holding a name, unplanned flag, active
 * flag and test point count in its own columns. Those values sit in this row rather than being
 * read through the SamplePlan link, so a query on this table alone can filter and sort by them.
 * Both links are auto-refreshed, so each read mapping also loads its SamplePlan and User.
 */
package com.quaranix.spark.model;

import com.j256.ormlite.field.DatabaseField;

public class SamplePlanUserMapping {

    public static final String SAMPLE_PLAN_FIELD_NAME = "samplePlan_id";
    public static final String USER_FIELD_NAME = "user_id";
    public static final String UNPLANNED_TEST_FIELD_NAME = "unplannedTest";
    public static final String NAME_FIELD_NAME = "name";
    public static final String SAMPLE_PLAN_ACTIVE_FIELD_NAME = "samplePlanActive";

    @DatabaseField(generatedId = true, allowGeneratedIdInsert = true)
    long _id;

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    SamplePlan samplePlan;

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    User user;

    /**
     * These columns repeat values SamplePlan also has; nothing here keeps them in step when the
     * plan changes.
     */
    @DatabaseField
    boolean unplannedTest;

    @DatabaseField
    String name;

    @DatabaseField
    private long testPointCount;  // number of test points in the sample plan

    /**
     * Named samplePlanActive here, while SamplePlan's own column is isActive, so the two tables
     * use different column names for this flag.
     */
    @DatabaseField
    private boolean samplePlanActive;

    /**
     * A plain int count; it has no foreign link.
     */
    @DatabaseField
    private int assignedPlants;

    public SamplePlanUserMapping() {
    }

    public long get_id() {
        return _id;
    }

    public void set_id(long _id) {
        this._id = _id;
    }

    public SamplePlan getSamplePlan() {
        return samplePlan;
    }

    public void setSamplePlan(SamplePlan samplePlan) {
        this.samplePlan = samplePlan;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public boolean isUnplannedTest() {
        return unplannedTest;
    }

    public void setUnplannedTest(boolean unplannedTest) {
        this.unplannedTest = unplannedTest;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSamplePlanActive() {
        return samplePlanActive;
    }

    public void setSamplePlanActive(boolean samplePlanActive) {
        this.samplePlanActive = samplePlanActive;
    }

    public long getTestPointCount() {
        return testPointCount;
    }

    public void setTestPointCount(long testPointCount) {
        this.testPointCount = testPointCount;
    }

    public int getAssignedPlants() {
        return assignedPlants;
    }

    public void setAssignedPlants(int assignedPlants) {
        this.assignedPlants = assignedPlants;
    }

    /**
     * Prints the plan through SamplePlan.toString, that is by its name.
     */
    @Override
    public String toString() {
        return "SamplePlanUserMapping{" +
                "_id=" + _id +
                ", samplePlan=" + samplePlan +
                ", user=" + user +
                ", unplannedTest=" + unplannedTest +
                ", name='" + name + '\'' +
                ", testPointCount=" + testPointCount +
                ", samplePlanActive=" + samplePlanActive +
                ", assignedPlants=" + assignedPlants +
                '}';
    }
}
