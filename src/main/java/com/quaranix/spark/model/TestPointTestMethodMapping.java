/*
 * Joins a test point to a test method and holds the per-pair settings used to judge a measurement:
 * lower and upper bounds, a threshold type, pass and fail thresholds, and an order. Both
 * references are foreign columns loaded along with the row. The threshold type is stored by its
 * enum name.
 */
package com.quaranix.spark.model;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Database entity that maps to a single record in the TestPointTestMethodMapping table.
 */
@DatabaseTable
public class TestPointTestMethodMapping {

    /**
     * These match ORMLite's default foreign column names, the field name plus "_id", for queries
     * by test point or test method.
     */
    public static final String TEST_POINT_FIELD_NAME = "testPoint_id";
    public static final String TEST_METHOD_FIELD_NAME = "testMethod_id";

    /**
     * An id set before insert is kept; an id of 0 lets the database generate one.
     */
    @DatabaseField(generatedId = true, allowGeneratedIdInsert = true)
    long _id;

    /**
     * lowerBound and upperBound form the range that the bound-based ThresholdType values describe;
     * nothing here checks that the lower bound is at most the upper bound.
     */
    @DatabaseField
    private float lowerBound;

    @DatabaseField
    private float upperBound;

    /**
     * This value is separate from the TestMethod's own thresholdType, so a pair can carry a
     * different value. It is stored by constant name.
     */
    @DatabaseField(dataType = DataType.ENUM_STRING)
    private ThresholdType thresholdType;

    /**
     * Sort position of this mapping; this class does not keep it unique.
     */
    @DatabaseField
    long order;

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    TestPoint testPoint;

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    TestMethod testMethod;

    /**
     * Floats default to 0 when never set, so unset pass and fail thresholds both read as 0.
     */
    @DatabaseField
    private float passThresholdMax;
    @DatabaseField
    private float failThresholdMin;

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

    public TestMethod getTestMethod() {
        return testMethod;
    }

    public void setTestMethod(TestMethod testMethod) {
        this.testMethod = testMethod;
    }

    public float getLowerBound() {
        return lowerBound;
    }

    public void setLowerBound(float lowerBound) {
        this.lowerBound = lowerBound;
    }

    public float getUpperBound() {
        return upperBound;
    }

    public void setUpperBound(float upperBound) {
        this.upperBound = upperBound;
    }

    public ThresholdType getThresholdType() {
        return thresholdType;
    }

    public void setThresholdType(ThresholdType thresholdType) {
        this.thresholdType = thresholdType;
    }

    public long getOrder() {
        return order;
    }

    public void setOrder(long order) {
        this.order = order;
    }

    public float getPassThresholdMax() {
        return passThresholdMax;
    }

    public void setPassThresholdMax(float passThresholdMax) {
        this.passThresholdMax = passThresholdMax;
    }

    public float getFailThresholdMin() {
        return failThresholdMin;
    }

    public void setFailThresholdMin(float failThresholdMin) {
        this.failThresholdMin = failThresholdMin;
    }
}
