/*
 * Defines an ORMLite table row that stores one measurement result in flattened form, together with
 * who performed a reset, what action was recorded and the sample plan's name. Every related record
 * is kept as a plain long id next to copied names, bounds, thresholds and time zone strings, so
 * reading a row needs no joins and no foreign refresh. Columns take ORMLite's default names, which
 * are the Java field names, so renaming a field renames its column. The class is a plain bean:
 * callers fill it through setters before create, and ORMLite fills the fields directly on read.
 */
package com.quaranix.spark.model;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.joda.time.DateTime;

@DatabaseTable
public class DeleteResultHistory {

  /**
   * The database assigns this key when the row is created, and ORMLite writes the new key back
   * into the field; until then it reads 0.
   */
  @DatabaseField(generatedId = true)
  private long _id;

  /**
   * A plain number, not a foreign reference, so nothing checks that a matching sample plan exists;
   * samplePlanName at the end carries the plan's name beside it.
   */
  @DatabaseField
  private long samplePlan_id;

  /**
   * Joda DateTime column kept apart from createdDateTime; the two are set independently and
   * nothing in this class relates them.
   */
  @DatabaseField
  private DateTime dateTime;

  /**
   * Separate from resetPerformedUserID and resetPerformedUserName further down, so one row can
   * carry two different users.
   */
  @DatabaseField
  private long user_id;

  /**
   * Float column; like every primitive field here it reads 0 until set, so an unset value cannot
   * be told apart from a real 0.
   */
  @DatabaseField
  private float value;

  @DatabaseField
  private long testPoint_id;

  /**
   * Package-private unlike its neighbours, but still persisted, because ORMLite reads and writes
   * the field itself rather than going through the getter.
   */
  @DatabaseField
  long testPointVersion;

  @DatabaseField
  private long testMethod_id;

  @DatabaseField
  private String testPointName;

  @DatabaseField
  private String locationName;

  /**
   * Parent id and version are stored as copied values beside location_id, so this row holds
   * whatever the caller put in them, not a live view of the location.
   */
  @DatabaseField
  private long locationParentId;

  @DatabaseField
  private long locationVersion;

  @DatabaseField
  private String testPointNotes;

  /**
   * The two bounds and the two thresholds are four independent floats; no check here keeps
   * lowerBound at or below upperBound or ties the thresholds to thresholdType.
   */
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
   * leaves existing rows holding a name that no longer matches any constant.
   */
  @DatabaseField(dataType = DataType.ENUM_STRING)
  private ThresholdType thresholdType;

  @DatabaseField(dataType = DataType.ENUM_STRING)
  private TestType testType;

  /**
   * No dataType is given here, so ORMLite picks its default persister for this enum type.
   */
  @DatabaseField
  private ResultStatus resultStatus;

  @DatabaseField
  private long testRun_id;

  @DatabaseField
  private long testMethodOrder;

  @DatabaseField
  private long testPointOrder;

  /**
   * measurementId and originalMeasurementId are separate columns with nothing in this class
   * linking them, and the same holds for retest and newestRetest; any rule between them is kept by
   * the code that sets them.
   */
  @DatabaseField
  private long measurementId;

  @DatabaseField
  private long originalMeasurementId;

  @DatabaseField
  private boolean retest;

  @DatabaseField
  private boolean newestRetest;

  /**
   * Stored as given; nothing here increments it.
   */
  @DatabaseField
  private long views;

  /**
   * The column is named MMMSwab after the field, and the accessors isMMMSwab and setMMMSwab keep
   * that capitalisation.
   */
  @DatabaseField
  private boolean MMMSwab;

  /**
   * The three time zone strings are stored as given and never cross-checked; each may be null,
   * which toString prints as 'null' inside quotes.
   */
  @DatabaseField
  private String timeZoneName;

  @DatabaseField
  private String androidTimeZoneName;

  @DatabaseField
  private long location_id;

  @DatabaseField
  private String timeZoneShortCode;

  /**
   * Starts false on a new object and stays false until setSynced(true) is called; it is an
   * ordinary column like the rest.
   */
  @DatabaseField
  private boolean synced;

  @DatabaseField
  private DateTime createdDateTime;

  /**
   * The reset fields hold a user id, a user name and an action string; the name is a copy supplied
   * by the caller, not looked up from the id.
   */
  @DatabaseField
  private long resetPerformedUserID;

  @DatabaseField
  private String resetPerformedUserName;

  @DatabaseField
  private String resetPerformedAction;

  @DatabaseField
  private String samplePlanName;


  public long get_id() {
    return _id;
  }

  /**
   * On a row already in the table, changing the id and then updating it through ORMLite targets
   * the row with the new key, because updates match on this field.
   */
  public void set_id(long _id) {
    this._id = _id;
  }

  public long getSamplePlan_id() {
    return samplePlan_id;
  }

  public void setSamplePlan_id(long samplePlan_id) {
    this.samplePlan_id = samplePlan_id;
  }

  public DateTime getDateTime() {
    return dateTime;
  }

  public void setDateTime(DateTime dateTime) {
    this.dateTime = dateTime;
  }

  public long getUser_id() {
    return user_id;
  }

  public void setUser_id(long user_id) {
    this.user_id = user_id;
  }

  public float getValue() {
    return value;
  }

  public void setValue(float value) {
    this.value = value;
  }

  public long getTestPoint_id() {
    return testPoint_id;
  }

  public void setTestPoint_id(long testPoint_id) {
    this.testPoint_id = testPoint_id;
  }

  public long getTestPointVersion() {
    return testPointVersion;
  }

  public void setTestPointVersion(long testPointVersion) {
    this.testPointVersion = testPointVersion;
  }

  public long getTestMethod_id() {
    return testMethod_id;
  }

  public void setTestMethod_id(long testMethod_id) {
    this.testMethod_id = testMethod_id;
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

  public long getLocationParentId() {
    return locationParentId;
  }

  public void setLocationParentId(long locationParentId) {
    this.locationParentId = locationParentId;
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

  public long getTestRun_id() {
    return testRun_id;
  }

  public void setTestRun_id(long testRun_id) {
    this.testRun_id = testRun_id;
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

  public long getLocation_id() {
    return location_id;
  }

  public void setLocation_id(long location_id) {
    this.location_id = location_id;
  }

  public String getTimeZoneShortCode() {
    return timeZoneShortCode;
  }

  public void setTimeZoneShortCode(String timeZoneShortCode) {
    this.timeZoneShortCode = timeZoneShortCode;
  }

  public boolean isSynced() {
    return synced;
  }

  public void setSynced(boolean synced) {
    this.synced = synced;
  }

  public DateTime getCreatedDateTime() {
    return createdDateTime;
  }

  public void setCreatedDateTime(DateTime createdDateTime) {
    this.createdDateTime = createdDateTime;
  }

  public long getResetPerformedUserID() {
    return resetPerformedUserID;
  }

  public void setResetPerformedUserID(long resetPerformedUserID) {
    this.resetPerformedUserID = resetPerformedUserID;
  }

  public String getResetPerformedUserName() {
    return resetPerformedUserName;
  }

  public void setResetPerformedUserName(String resetPerformedUserName) {
    this.resetPerformedUserName = resetPerformedUserName;
  }

  public String getResetPerformedAction() {
    return resetPerformedAction;
  }

  public void setResetPerformedAction(String resetPerformedAction) {
    this.resetPerformedAction = resetPerformedAction;
  }

  public String getSamplePlanName() {
    return samplePlanName;
  }

  public void setSamplePlanName(String samplePlanName) {
    this.samplePlanName = samplePlanName;
  }

  @Override
  public String toString() {
    // Builds a one-line dump of every column in declaration order; strings are wrapped in single
    // quotes, so a null name prints as testPointName='null', floats go through Float.toString, so
    // 12.5f prints as 12.5, and DateTime values print in ISO-8601 form.
    return "DeleteResultHistory{" +
        "_id=" + _id +
        ", samplePlan_id=" + samplePlan_id +
        ", dateTime=" + dateTime +
        ", user_id=" + user_id +
        ", value=" + value +
        ", testPoint_id=" + testPoint_id +
        ", testPointVersion=" + testPointVersion +
        ", testMethod_id=" + testMethod_id +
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
        ", testRun_id=" + testRun_id +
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
        ", location_id=" + location_id +
        ", timeZoneShortCode='" + timeZoneShortCode + '\'' +
        ", synced=" + synced +
        ", createdDateTime=" + createdDateTime +
        ", resetPerformedUserID=" + resetPerformedUserID +
        ", resetPerformedUserName='" + resetPerformedUserName + '\'' +
        ", resetPerformedAction='" + resetPerformedAction + '\'' +
        ", samplePlanName='" + samplePlanName + '\'' +
        '}';
  }
}
