/*
 * Stores one run of a sample plan: who ran it, when, at which location, the plan version used, and
 * whether it has been synced or registered. Results belong to the run through a foreign collection
 * that ORMLite fills from the Result table. The constants name the columns used to query runs by
 * user, location, plan, time or sync state.
 */
package com.quaranix.spark.model;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import org.joda.time.DateTime;

/**
 * Database entity that maps to a single record in the TestRun table.
 */
@DatabaseTable
public class TestRun {

    public static final String USER_FIELD_NAME = "user_id";

    public static final String LOCATION_FIELD_NAME = "location_id";

    public static final String SAMPLE_PLAN_FIELD_NAME = "samplePlan_id";

    public static final String DATE_TIME_FIELD_NAME = "dateTime";

    public static final String SYNCED_FIELD_NAME = "synced";

    /**
     * Set by the database on create; with no setter, a run's id comes only from persistence.
     */
    @DatabaseField(generatedId = true)
    private long _id;

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private SamplePlan samplePlan;

    /**
     * Stored as its own column, independent of whatever the referenced SamplePlan row holds when
     * it is refreshed.
     */
    @DatabaseField
    private long samplePlanVersion;

    /**
     * ORMLite requires Result to have a foreign field pointing back to TestRun for this
     * collection. It has no setter and is filled when the run is read through a DAO.
     */
    @ForeignCollectionField
    private ForeignCollection<Result> results;

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private User user;

    @DatabaseField
    private DateTime dateTime;

    /**
     * Queried by SYNCED_FIELD_NAME, so runs can be selected by sync state.
     */
    @DatabaseField
    private boolean synced;

    @DatabaseField
    private long measurementId;

    /**
     * The column is location_id, per LOCATION_FIELD_NAME, while the accessors name it the level 1
     * location.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    Location location;

    /**
     * Boolean fields default to false, so a new run counts as unsynced and unregistered until set.
     */
    @DatabaseField
    private boolean isRegistered;

    public long getId() {
        return _id;
    }

    public SamplePlan getSamplePlan() {
        return samplePlan;
    }

    public void setSamplePlan(SamplePlan samplePlan) {
        this.samplePlan = samplePlan;
    }

    public long getSamplePlanVersion() {
        return samplePlanVersion;
    }

    public void setSamplePlanVersion(long samplePlanVersion) {
        this.samplePlanVersion = samplePlanVersion;
    }

    public ForeignCollection<Result> getResults() {
        return results;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public DateTime getDateTime() {
        return dateTime;
    }

    public void setDateTime(DateTime dateTime) {
        this.dateTime = dateTime;
    }

    public boolean isSynced() {
        return synced;
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
    }

    public long getMeasurementId() {
        return measurementId;
    }

    public void setMeasurementId(long measurementId) {
        this.measurementId = measurementId;
    }

    public Location getLevel1Location() {
        return location;
    }

    public void setLevel1Location(Location location) {
        this.location = location;
    }

    public boolean isRegistered() {
        return isRegistered;
    }

    public void setRegistered(boolean registered) {
        isRegistered = registered;
    }
}
