/*
 * Describes one sample plan inside GetOrganizationMasterDataResponse: plan IDs, name, version,
 * status, assigned users and plants, random-point settings, and its TestPoint list. Gson reads and
 * writes the @Expose fields, keyed by their capitalized names under default field naming, while
 * app code goes through the getters and setters. Both lists are returned and replaced by
 * reference, so a caller changing a returned list changes the plan itself.
 */
package com.quaranix.spark.model.rest.masterdata;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class SamplePlan {
    @Expose
    private boolean RandomPointNoRepeat;
    /**
     * Starts empty so a plan without this key yields a non-null list; setAssignedUsers can still
     * put null here.
     */
    @Expose
    private List<Long> AssignedUsers = new ArrayList<>();
    @Expose
    private long TestPlanVersion;
    @Expose
    private String TestPlanName;
    /**
     * Kept as a String, unlike the long plan and location IDs around it.
     */
    @Expose
    private String DatabaseId;
    @Expose
    private long TestPlanLocationId;
    @Expose
    private long TestPlanId;
    /**
     * TotalRandomPoints and TestPointCount are stored counts; no code here derives them from
     * TestPoints or keeps them in step with its size.
     */
    @Expose
    private long TotalRandomPoints;
    @Expose
    private long TestPointCount;
    @Expose
    private long TestPlanStatus;
    @Expose
    private List<TestPoint> TestPoints = new ArrayList<>();
    @Expose
    private int AssignedPlants;

    public List<Long> getAssignedUsers() {
        return AssignedUsers;
    }

    public void setAssignedUsers(List<Long> assignedUsers) {
        AssignedUsers = assignedUsers;
    }

    public String getDatabaseId() {
        return DatabaseId;
    }

    public void setDatabaseId(String databaseId) {
        DatabaseId = databaseId;
    }

    public boolean isRandomPointNoRepeat() {
        return RandomPointNoRepeat;
    }

    public void setRandomPointNoRepeat(boolean randomPointNoRepeat) {
        RandomPointNoRepeat = randomPointNoRepeat;
    }

    public long getTestPlanId() {
        return TestPlanId;
    }

    public void setTestPlanId(long testPlanId) {
        TestPlanId = testPlanId;
    }

    public long getTestPlanLocationId() {
        return TestPlanLocationId;
    }

    public void setTestPlanLocationId(long testPlanLocationId) {
        TestPlanLocationId = testPlanLocationId;
    }

    public String getTestPlanName() {
        return TestPlanName;
    }

    public void setTestPlanName(String testPlanName) {
        TestPlanName = testPlanName;
    }

    public long getTestPlanStatus() {
        return TestPlanStatus;
    }

    public void setTestPlanStatus(long testPlanStatus) {
        TestPlanStatus = testPlanStatus;
    }

    public long getTestPlanVersion() {
        return TestPlanVersion;
    }

    public void setTestPlanVersion(long testPlanVersion) {
        TestPlanVersion = testPlanVersion;
    }

    public long getTestPointCount() {
        return TestPointCount;
    }

    public void setTestPointCount(long testPointCount) {
        TestPointCount = testPointCount;
    }

    public List<TestPoint> getTestPoints() {
        return TestPoints;
    }

    public void setTestPoints(List<TestPoint> testPoints) {
        TestPoints = testPoints;
    }

    public long getTotalRandomPoints() {
        return TotalRandomPoints;
    }

    public void setTotalRandomPoints(long totalRandomPoints) {
        TotalRandomPoints = totalRandomPoints;
    }

    public int getAssignedPlants() {
        return AssignedPlants;
    }

    public void setAssignedPlants(int assignedPlants) {
        AssignedPlants = assignedPlants;
    }

    /**
     * Lists print through ArrayList.toString, so each TestPoint appears via its own toString,
     * which in turn shows its TestInfo entries as identity strings because TestInfo has no
     * override.
     */
    @Override
    public String toString() {
        return "SamplePlan{" +
                "AssignedUsers=" + AssignedUsers +
                ", DatabaseId='" + DatabaseId + '\'' +
                ", RandomPointNoRepeat=" + RandomPointNoRepeat +
                ", TestPlanId=" + TestPlanId +
                ", TestPlanLocationId=" + TestPlanLocationId +
                ", TestPlanName='" + TestPlanName + '\'' +
                ", TestPlanStatus=" + TestPlanStatus +
                ", TestPlanVersion=" + TestPlanVersion +
                ", TestPointCount=" + TestPointCount +
                ", TestPoints=" + TestPoints +
                ", TotalRandomPoints=" + TotalRandomPoints +
                ", AssignedPlants=" + AssignedPlants +
                '}';
    }
}
