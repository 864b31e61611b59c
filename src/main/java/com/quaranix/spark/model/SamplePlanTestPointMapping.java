/*
 * Links one test point to a sample plan as an ORMLite row, with a position, a random flag and a
 * location. All three links are foreign and auto-refreshed, so reading a mapping also loads its
 * SamplePlan, TestPoint and Location; the constants equal the resulting column names.
 */
package com.quaranix.spark.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class SamplePlanTestPointMapping {

    public static final String SAMPLE_PLAN_FIELD_NAME = "samplePlan_id";
    public static final String TEST_POINT_FIELD_NAME = "testPoint_id";
    public static final String LOCATION_FIELD_NAME = "location_id";
    /**
     * The column is named order after the field; ORMLite quotes column names in the SQL it builds.
     */
    public static final String ORDER_FIELD_NAME = "order";
    public static final String RANDOM_FIELD_NAME = "random";

    @DatabaseField(generatedId = true, allowGeneratedIdInsert = true)
    long _id;

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    SamplePlan samplePlan;

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    TestPoint testPoint;

    @DatabaseField
    long order;

    @DatabaseField
    boolean random;

    /**
     * Stored in location_id and reached through getLevel1Location rather than a getLocation
     * method.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    Location location;

    public SamplePlanTestPointMapping() {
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

    public TestPoint getTestPoint() {
        return testPoint;
    }

    public void setTestPoint(TestPoint testPoint) {
        this.testPoint = testPoint;
    }

    public boolean isRandom() {
        return random;
    }

    public void setRandom(boolean random) {
        this.random = random;
    }

    public long getOrder() {
        return order;
    }

    public void setOrder(long order) {
        this.order = order;
    }

    public Location getLevel1Location() {
        return location;
    }

    public void setLevel1Location(Location location) {
        this.location = location;
    }

    /**
     * Prints the plan through SamplePlan.toString, that is by its name.
     */
    @Override
    public String toString() {
        return "SamplePlanTestPointMapping{" +
                "_id=" + _id +
                ", samplePlan=" + samplePlan +
                ", testPoint=" + testPoint +
                ", order=" + order +
                ", random=" + random +
                ", location=" + location +
                '}';
    }
}
