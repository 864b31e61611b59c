/*
 * Describes one test point of a SamplePlan: name, description, IDs, version, sort order, random
 * flag, image timestamp, its TestInfo list and its CustomParameter list. Gson fills the @Expose
 * fields and app code uses the getters and setters; only the image-time accessors do more than
 * pass values, logging each read and write to Android's debug log. Lists are handed out and
 * replaced by reference.
 */
package com.quaranix.spark.model.rest.masterdata;

import android.util.Log;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TestPoint {
    /**
     * Both lists start empty so a point missing either key still has non-null lists.
     */
    @Expose
    private List<CustomParameter> CustomParameters = new ArrayList<>();
    @Expose
    private Date ImageUpdatedTime;
    @Expose
    private boolean IsRandom;
    @Expose
    private long Order;
    /**
     * Shares its name with the TestInfo class; inside this class a bare TestInfo in an expression
     * refers to this field, while in type positions such as List<TestInfo> it still names the
     * class.
     */
    @Expose
    private List<TestInfo> TestInfo = new ArrayList<>();
    @Expose
    private String TestPointDescription;
    @Expose
    private long TestPointId;
    @Expose
    private long TestPointLocationId;
    @Expose
    private String TestPointName;
    @Expose
    private long TestPointVersion;

    public List<CustomParameter> getCustomParameters() {
        return CustomParameters;
    }

    public void setCustomParameters(List<CustomParameter> customParameters) {
        CustomParameters = customParameters;
    }

    /**
     * Logs through android.util.Log on every call, tagged with the full class name; Gson sets the
     * field directly, so deserializing does not trigger the setter's log line.
     */
    public Date getImageUpdatedTime() {
        Log.d(this.getClass().getName(),"getImageUpdatedTime: "+ImageUpdatedTime);
        return ImageUpdatedTime;
    }

    public void setImageUpdatedTime(Date imageUpdatedTime) {
        Log.d(this.getClass().getName(),"setImageUpdatedTime: "+imageUpdatedTime);
        ImageUpdatedTime = imageUpdatedTime;
    }

    public boolean isIsRandom() {
        return IsRandom;
    }

    public void setIsRandom(boolean random) {
        IsRandom = random;
    }

    public long getOrder() {
        return Order;
    }

    public void setOrder(long order) {
        Order = order;
    }

    public List<TestInfo> getTestInfo() {
        return TestInfo;
    }

    public void setTestInfo(List<TestInfo> testInfo) {
        TestInfo = testInfo;
    }

    public String getTestPointDescription() {
        return TestPointDescription;
    }

    public void setTestPointDescription(String testPointDescription) {
        TestPointDescription = testPointDescription;
    }

    public long getTestPointId() {
        return TestPointId;
    }

    public void setTestPointId(long testPointId) {
        TestPointId = testPointId;
    }

    public long getTestPointLocationId() {
        return TestPointLocationId;
    }

    public void setTestPointLocationId(long testPointLocationId) {
        TestPointLocationId = testPointLocationId;
    }

    public String getTestPointName() {
        return TestPointName;
    }

    public void setTestPointName(String testPointName) {
        TestPointName = testPointName;
    }

    public long getTestPointVersion() {
        return TestPointVersion;
    }

    public void setTestPointVersion(long testPointVersion) {
        TestPointVersion = testPointVersion;
    }

    /**
     * TestInfo and CustomParameter have no toString override, so their entries print as class name
     * plus identity hash; ImageUpdatedTime prints through Date.toString in the default time zone.
     */
    @Override
    public String toString() {
        return "TestPoint{" +
                "CustomParameters=" + CustomParameters +
                ", ImageUpdatedTime=" + ImageUpdatedTime +
                ", IsRandom=" + IsRandom +
                ", Order=" + Order +
                ", TestInfo=" + TestInfo +
                ", TestPointDescription='" + TestPointDescription + '\'' +
                ", TestPointId=" + TestPointId +
                ", TestPointLocationId=" + TestPointLocationId +
                ", TestPointName='" + TestPointName + '\'' +
                ", TestPointVersion=" + TestPointVersion +
                '}';
    }
}
