/*
 * Records one test point's place in an ordered queue, scoped to a sample plan and a location. Each
 * entry holds foreign references to those three objects plus a numeric order. The constants give
 * the column names used to filter by plan, location or test point and to sort by order.
 */
package com.quaranix.spark.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Database entity that maps to a single record in the TestPointShuffleQueueEntry table.
 */
@DatabaseTable
public class TestPointShuffleQueueEntry {
    public static final String TEST_POINT_FIELD_NAME = "testPoint_id";
    public static final String ORDER_FIELD_NAME = "order";
    public static final String SAMPLE_PLAN_FIELD_NAME = "samplePlan_id";
    public static final String LOCATION_FIELD_NAME = "location_id";

    /**
     * Without allowGeneratedIdInsert, the database always sets this id on create.
     */
    @DatabaseField(generatedId = true)
    long _id;

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    TestPoint testPoint;

    /**
     * Position in the queue; nothing here keeps the values unique or contiguous.
     */
    @DatabaseField
    long order;

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    SamplePlan samplePlan;

    /**
     * Each of the three references is reloaded from its own table when the entry is read, so
     * reading many entries issues extra queries.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    Location location;

    public long get_id() {
        return _id;
    }

    public void set_id(long _id) {
        this._id = _id;
    }

    public TestPoint getTestPoint() {
        return testPoint;
    }

    public void setTestPoint(TestPoint testPoint) {
        this.testPoint = testPoint;
    }

    public long getOrder() {
        return order;
    }

    public void setOrder(long order) {
        this.order = order;
    }

    public SamplePlan getSamplePlan() {
        return samplePlan;
    }

    public void setSamplePlan(SamplePlan samplePlan) {
        this.samplePlan = samplePlan;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }
}
