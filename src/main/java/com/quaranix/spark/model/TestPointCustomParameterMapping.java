/*
 * Links a test point to a custom parameter. It stores the TestPoint as a foreign column and the
 * category and parameter ids as plain numbers. The constants name the columns so queries can match
 * rows by test point, category or parameter.
 */
package com.quaranix.spark.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Database entity that maps to a single record in the TestPointCustomParameterMapping table.
 */
@DatabaseTable
public class TestPointCustomParameterMapping {

    /**
     * ORMLite names a foreign column after its field with an "_id" suffix, which is what this
     * string matches.
     */
    public static final String TEST_POINT_FIELD_NAME = "testPoint_id";
    public static final String CATEGORY_ID_FIELD_NAME = "categoryId";
    public static final String PARAMETER_ID_FIELD_NAME = "parameterId";

    @DatabaseField(generatedId = true, allowGeneratedIdInsert = true)
    long _id;

    /**
     * A plain number, not a foreign reference, so nothing is loaded or checked against another
     * table.
     */
    @DatabaseField
    long categoryId;

    @DatabaseField
    long parameterId;

    /**
     * foreignAutoRefresh makes ORMLite load the full TestPoint whenever this mapping is read.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    TestPoint testPoint;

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

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public long getParameterId() {
        return parameterId;
    }

    public void setParameterId(long parameterId) {
        this.parameterId = parameterId;
    }

}
