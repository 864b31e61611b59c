/*
 * Persists one recorded test measurement as an ORMLite row: the measured value, when and by whom
 * it was taken, and foreign links to its sample plan, test point, test method, test run and
 * location. Beside those links it keeps plain columns holding names, versions, bounds and
 * thresholds, so a stored row carries these values itself. The static string constants equal the
 * column names ORMLite derives for the matching fields. Identity rests on the generated _id alone,
 * which drives both equals and hashCode.
 */
package com.quaranix.spark.model;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.joda.time.DateTime;

/**
 * With no tableName given, ORMLite names the table after the class, lower-cased.
 */
@DatabaseTable
public class Result {

    public static final String ID_FIELD_NAME = "_id";
    /**
     * ORMLite stores a foreign field in a column named after the field plus _id, so samplePlan
     * lands in samplePlan_id; renaming a field changes its column, and these constants would have
     * to follow.
     */
    public static final String SAMPLE_PLAN_FIELD_NAME = "samplePlan_id";
    public static final String DATE_FIELD_NAME = "dateTime";
    public static final String USER_FIELD_NAME = "user_id";
    public static final String TEST_POINT_FIELD_NAME = "testPoint_id";
    public static final String TEST_METHOD_FIELD_NAME = "testMethod_id";
    /**
     * Matches the column of the field named location, which is reached through getLevel1Location
     * rather than a getLocation method.
     */
    public static final String LOCATION_FIELD_NAME = "location_id";
    public static final String TEST_RUN_FIELD_NAME = "testRun_id";
    public static final String RESULT_STATUS_FIELD_NAME = "resultStatus";
    public static final String TEST_METHOD_ORDER_FIELD_NAME = "testMethodOrder";
    public static final String TEST_POINT_ORDER_FIELD_NAME = "testPointOrder";

    public static final String NEWEST_RETEST_FIELD_NAME = "newestRetest";
    public static final String RETEST_FIELD_NAME = "retest";

    /**
     * The database assigns this on insert; until then it is 0, so every unsaved Result is equal to
     * every other under equals.
     */
    @DatabaseField(generatedId = true)
    private long _id;

    /**
     * foreignAutoRefresh makes ORMLite run an extra query for each such foreign field whenever a
     * Result is read, so a loaded Result holds a filled-in SamplePlan, User, TestPoint,
     * TestMethod, TestRun and Location rather than objects carrying only an id.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private SamplePlan samplePlan;

    @DatabaseField
    private DateTime dateTime;

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private User user;

    @DatabaseField
    private float value;

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    TestPoint testPoint;

    @DatabaseField
    long testPointVersion;

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    TestMethod testMethod;

    /**
     * testPointName, locationName, testPointNotes and the version columns sit in their own columns
     * next to the foreign links; nothing in this class updates them when the linked TestPoint or
     * Location changes.
     */
    @DatabaseField
    String testPointName;

    @DatabaseField
    String locationName;

    /**
     * A bare number, not a foreign reference, so ORMLite never loads a Location for it.
     */
    @DatabaseField
    long locationParentId;

    @DatabaseField
    long locationVersion;

    @DatabaseField
    String testPointNotes;

    @DatabaseField
    private float lowerBound;

    @DatabaseField
    private float upperBound;

    @DatabaseField
    private float passThresholdMax;

    @DatabaseField
    private float failThresholdMin;

    /**
     * ENUM_STRING stores the constant's name, so renaming a ThresholdType or TestType constant
     * leaves existing rows no longer matching it.
     */
    @DatabaseField(dataType = DataType.ENUM_STRING)
    private ThresholdType thresholdType;

    @DatabaseField(dataType = DataType.ENUM_STRING)
    private TestType testType;

    /**
     * No dataType is given; ORMLite's default for an enum also stores the constant name, so
     * ResultStatus constants carry the same renaming rule.
     */
    @DatabaseField
    private ResultStatus resultStatus;

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private TestRun testRun;

    @DatabaseField
    private long testMethodOrder;

    @DatabaseField
    private long testPointOrder;

    /**
     * Plain long columns with no foreign link; nothing in this class relates measurementId to
     * originalMeasurementId.
     */
    @DatabaseField
    private long measurementId;

    @DatabaseField
    private long originalMeasurementId;

    /**
     * retest and newestRetest are independent booleans; no code here keeps newestRetest from being
     * true while retest is false.
     */
    @DatabaseField
    private boolean retest;

    @DatabaseField
    private boolean newestRetest;

    @DatabaseField
    private long views;  // number of times the result has been viewed

    /**
     * The column takes the field's name, MMMSwab, and the bean accessors are isMMMSwab and
     * setMMMSwab.
     */
    @DatabaseField
    private boolean MMMSwab;

    /**
     * ORMLite's Joda DateTime persister keeps only the instant as milliseconds, so these string
     * columns are the only place a zone is kept with the row; the three are set separately and
     * nothing checks they agree with each other.
     */
    @DatabaseField
    private String timeZoneName;    // Time zone name (Joda Time)

    @DatabaseField
    private String androidTimeZoneName;    // Time zone name (android.util.TimeZone)

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    Location location;

    @DatabaseField
    private String timeZoneShortCode;    // Time zone short code (ie: EST)

    public Result() {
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

    public DateTime getDateTime() {
        return dateTime;
    }

    public void setDateTime(DateTime dateTime) {
        this.dateTime = dateTime;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public TestPoint getTestPoint() {
        return testPoint;
    }

    public void setTestPoint(TestPoint testPoint) {
        this.testPoint = testPoint;
    }

    public long getTestPointVersion() {
        return testPointVersion;
    }

    public void setTestPointVersion(long testPointVersion) {
        this.testPointVersion = testPointVersion;
    }

    public TestMethod getTestMethod() {
        return testMethod;
    }

    public void setTestMethod(TestMethod testMethod) {
        this.testMethod = testMethod;
    }

    public String getTestPointName() {
        return testPointName;
    }

    public void setTestPointName(String testPointName) {
        this.testPointName = testPointName;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public long getLocationVersion() {
        return locationVersion;
    }

    public void setLocationVersion(long locationVersion) {
        this.locationVersion = locationVersion;
    }

    public String getTestPointNotes() {
        return testPointNotes;
    }

    public void setTestPointNotes(String testPointNotes) {
        this.testPointNotes = testPointNotes;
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

    public TestType getTestType() {
        return testType;
    }

    public void setTestType(TestType testType) {
        this.testType = testType;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }

    public TestRun getTestRun() {
        return testRun;
    }

    public void setTestRun(TestRun testRun) {
        this.testRun = testRun;
    }

    public long getTestMethodOrder() {
        return testMethodOrder;
    }

    public void setTestMethodOrder(long testMethodOrder) {
        this.testMethodOrder = testMethodOrder;
    }

    public long getTestPointOrder() {
        return testPointOrder;
    }

    public void setTestPointOrder(long testPointOrder) {
        this.testPointOrder = testPointOrder;
    }

    public long getMeasurementId() {
        return measurementId;
    }

    public void setMeasurementId(long measurementId) {
        this.measurementId = measurementId;
    }

    public long getOriginalMeasurementId() {
        return originalMeasurementId;
    }

    public void setOriginalMeasurementId(long originalMeasurementId) {
        this.originalMeasurementId = originalMeasurementId;
    }

    public boolean isRetest() {
        return retest;
    }

    public void setRetest(boolean retest) {
        this.retest = retest;
    }

    public boolean isNewestRetest() {
        return newestRetest;
    }

    public void setNewestRetest(boolean newestRetest) {
        this.newestRetest = newestRetest;
    }

    public long getViews() {
        return views;
    }

    public void setViews(long views) {
        this.views = views;
    }

    public boolean isMMMSwab() {
        return MMMSwab;
    }

    public void setMMMSwab(boolean MMMSwab) {
        this.MMMSwab = MMMSwab;
    }

    public long getLocationParentId() {
        return locationParentId;
    }

    public void setLocationParentId(long locationParentId) {
        this.locationParentId = locationParentId;
    }

    /**
     * Static form of ID_FIELD_NAME, giving the column name of the generated id.
     */
    public static String getIdFieldName() {
        return ID_FIELD_NAME;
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

    public String getTimeZoneName() {
        return timeZoneName;
    }

    public void setTimeZoneName(String timeZoneName) {
        this.timeZoneName = timeZoneName;
    }

    public String getAndroidTimeZoneName() {
        return androidTimeZoneName;
    }

    public void setAndroidTimeZoneName(String androidTimeZoneName) {
        this.androidTimeZoneName = androidTimeZoneName;
    }

    /**
     * Returns the field named location, stored in location_id.
     */
    public Location getLevel1Location() {
        return location;
    }

    public void setLevel1Location(Location location) {
        this.location = location;
    }

    public String getTimeZoneShortCode() {
        return timeZoneShortCode;
    }

    public void setTimeZoneShortCode(String timeZoneShortCode) {
        this.timeZoneShortCode = timeZoneShortCode;
    }

    /**
     * Folds the 64-bit id into 32 bits by XORing its high half into its low half, as Long.hashCode
     * does: _id 5 gives 5, while _id 4294967297 (high half 1, low half 1) gives 0. Since only _id
     * is used, the hash changes when the database assigns the id, so a Result placed in a HashSet
     * before insert is not found there afterwards.
     */
    @Override
    public int hashCode() {
        return (int) (_id ^ (_id >>> 32));
    }

    /**
     * Two Results are equal exactly when their _id values match; value, status and every other
     * field are ignored, and instanceof lets a subclass instance equal a Result with the same id.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Result)) {
            return false;
        }

        Result result = (Result) o;

        if (_id != result._id) {
            return false;
        }

        return true;
    }

    @Override
    public String toString() {
        // Prints every column; foreign objects go through their own toString, so samplePlan shows
        // as its name, or null when the name is unset.
        return "Result{" +
                "_id=" + _id +
                ", samplePlan=" + samplePlan +
                ", dateTime=" + dateTime +
                ", user=" + user +
                ", value=" + value +
                ", testPoint=" + testPoint +
                ", testPointVersion=" + testPointVersion +
                ", testMethod=" + testMethod +
                ", testPointName='" + testPointName + '\'' +
                ", locationName='" + locationName + '\'' +
                ", locationParentId=" + locationParentId +
                ", locationVersion=" + locationVersion +
                ", testPointNotes='" + testPointNotes + '\'' +
                ", lowerBound=" + lowerBound +
                ", upperBound=" + upperBound +
                ", passThresholdMax=" + passThresholdMax +
                ", failThresholdMin=" + failThresholdMin +
                ", thresholdType=" + thresholdType +
                ", testType=" + testType +
                ", resultStatus=" + resultStatus +
                ", testRun=" + testRun +
                ", testMethodOrder=" + testMethodOrder +
                ", testPointOrder=" + testPointOrder +
                ", measurementId=" + measurementId +
                ", originalMeasurementId=" + originalMeasurementId +
                ", retest=" + retest +
                ", newestRetest=" + newestRetest +
                ", views=" + views +
                ", MMMSwab=" + MMMSwab +
                ", timeZoneName='" + timeZoneName + '\'' +
                ", androidTimeZoneName='" + androidTimeZoneName + '\'' +
                ", location=" + location +
                ", timeZoneShortCode='" + timeZoneShortCode + '\'' +
                '}';
    }
}
