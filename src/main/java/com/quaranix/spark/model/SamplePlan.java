/*
 * Persists a sample plan as an ORMLite row: its name, flags, version, counts and a location id
 * held as a plain number. SamplePlan rows are the target of the foreign samplePlan links in Result
 * and the mapping classes, and toString returns the bare name, so those classes print a plan as
 * its name.
 */
package com.quaranix.spark.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class SamplePlan {

    public static final String NAME_FIELD_NAME = "name";
    public static final String UNPLANNED_TEST_FIELD_NAME = "unplannedTest";
    /**
     * allowGeneratedIdInsert on _id lets a plan be inserted with this fixed id while other plans
     * still get generated ids.
     */
    public static final long ADHOC_PLAN_ID = 1;

    /**
     * With allowGeneratedIdInsert, an insert keeps a nonzero _id already set and lets the database
     * choose one only when it is 0.
     */
    @DatabaseField(generatedId = true, allowGeneratedIdInsert = true)
    private long _id;

    @DatabaseField
    private String name;

    @DatabaseField
    private boolean unplannedTest;

    @DatabaseField
    private long version;

    @DatabaseField
    private String databaseId;

    @DatabaseField
    private boolean disallowRandomTestPointRepetition;

    /**
     * A plain long, not a foreign reference, so ORMLite never loads a Location from it.
     */
    @DatabaseField
    private long locationId;

    @DatabaseField
    private long totalRandomPoints;

    @DatabaseField
    private long testPointCount;

    /**
     * The column is named isActive after the field, while the accessors are isActive and
     * setActive.
     */
    @DatabaseField
    private boolean isActive;

    public SamplePlan() {
    }

    public long getId() {
        return _id;
    }

    public void setId(long _id) {
        this._id = _id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isUnplannedTest() {
        return unplannedTest;
    }

    public void setUnplannedTest(boolean unplannedTest) {
        this.unplannedTest = unplannedTest;
    }

    /**
     * Returns null when no name is set; string concatenation in other classes' toString then
     * prints "null".
     */
    @Override
    public String toString() {
        return name;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public String getDatabaseId() {
        return databaseId;
    }

    public void setDatabaseId(String databaseId) {
        this.databaseId = databaseId;
    }

    public long getLocationId() {
        return locationId;
    }

    public void setLocationId(long locationId) {
        this.locationId = locationId;
    }

    public boolean isDisallowRandomTestPointRepetition() {
        return disallowRandomTestPointRepetition;
    }

    public void setDisallowRandomTestPointRepetition(boolean disallowRandomTestPointRepetition) {
        this.disallowRandomTestPointRepetition = disallowRandomTestPointRepetition;
    }

    public long getTotalRandomPoints() {
        return totalRandomPoints;
    }

    public void setTotalRandomPoints(long totalRandomPoints) {
        this.totalRandomPoints = totalRandomPoints;
    }

    public long getTestPointCount() {
        return testPointCount;
    }

    public void setTestPointCount(long testPointCount) {
        this.testPointCount = testPointCount;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean isActive) {
        this.isActive = isActive;
    }
}
