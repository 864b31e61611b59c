/*
 * Persists one test method row through ORMLite: a name, how its measurements are thresholded,
 * which kind of test it is, its units and a sort position. Enum columns are stored by constant
 * name. Identity for equals and hashCode rests only on the database id.
 */
package com.quaranix.spark.model;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Database entity that maps to a single record in the TestMethod table.
 */
@DatabaseTable
public class TestMethod {
    /**
     * Column name matching the testType field, used to build queries that filter methods by test
     * type.
     */
    public static final String TEST_TYPE_FIELD_NAME = "testType";
    /**
     * With allowGeneratedIdInsert, an id already set before insert is kept; an id left at 0 lets
     * the database assign one.
     */
    @DatabaseField(generatedId = true, allowGeneratedIdInsert = true)
    private long _id;
    @DatabaseField
    private String name;
    /**
     * Stored as the constant's name, so saved rows depend on the ThresholdType names staying
     * unchanged.
     */
    @DatabaseField(dataType = DataType.ENUM_STRING)
    private ThresholdType thresholdType;
    @DatabaseField(dataType = DataType.ENUM_STRING)
    private TestType testType;
    @DatabaseField
    private String units;
    @DatabaseField
    private long unitsId;
    @DatabaseField
    private long testMethodOrder;

    public long get_id() {
        return _id;
    }

    public void set_id(long _id) {
        this._id = _id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ThresholdType getThresholdType() {
        return thresholdType;
    }

    public void setThresholdType(ThresholdType thresholdType) {
        this.thresholdType = thresholdType;
    }

    public TestType getTestType() {
        return this.testType;
    }

    public void setTestType(TestType testType) {
        this.testType = testType;
    }

    public String getUnits() {
        return units;
    }

    public void setUnits(String units) {
        this.units = units;
    }

    public long getUnitsId() {
        return unitsId;
    }

    public void setUnitsId(long unitsId) {
        this.unitsId = unitsId;
    }

    public long getTestMethodOrder() {
        return testMethodOrder;
    }

    public void setTestMethodOrder(long testMethodOrder) {
        this.testMethodOrder = testMethodOrder;
    }

    /**
     * Returns the name alone, so a method whose name was never set prints as null.
     */
    @Override
    public String toString() {
        return this.getName();
    }

    /**
     * Folds the 64-bit id into an int by XOR of its high and low halves. For example, id
     * 4294967297 (high 1, low 1) hashes to 0, and id 7 hashes to 7.
     */
    @Override
    public int hashCode() {
        return (int) (_id ^ (_id >>> 32));
    }

    /**
     * Two TestMethods are equal exactly when their ids match, whatever their other fields hold, so
     * two methods not yet saved, both with id 0, compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TestMethod)) return false;

        TestMethod that = (TestMethod) o;

        if (_id != that._id) return false;

        return true;
    }
}
