/*
 * Holds one user record for Gson: names, language, id, user name, pin, status, permission and
 * reset codes, and a list of assigned location ids. Callers read and change it through getters and
 * setters, and toString prints every field.
 */
package com.quaranix.spark.model.rest.applicationdata;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class UserDetail {

    @Expose
    private int CommentsPermission;
    @Expose
    private String FirstName;
    @Expose
    private String LastName;
    @Expose
    private String Language;
    @Expose
    private long UserId;
    @Expose
    private String UserName;
    @Expose
    private long UserPin;
    /**
     * Starts as an empty list; the getter returns this live list and the setter stores the
     * caller's reference, so changes made through either path show up in this object.
     */
    @Expose
    private List<Long> AssignedLevelOneLocation = new ArrayList<>();
    /**
     * LuminometerReset and CommentsPermission are raw int codes that read as 0 when the key is
     * absent.
     */
    @Expose
    private int LuminometerReset;
    /**
     * Boxed Integer, unlike the other codes, so a missing or null JSON value stays null and
     * callers must check it before unboxing.
     */
    @Expose
    private Integer Status;

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    /**
     * May return null; assigning the result to an int throws NullPointerException when Status was
     * never set.
     */
    public Integer getStatus() {
        return Status;
    }

    public void setStatus(Integer status) {
        Status = status;
    }

    public String getLanguage() {
        return Language;
    }

    public void setLanguage(String language) {
        Language = language;
    }

    public long getUserId() {
        return UserId;
    }

    public void setUserId(long userId) {
        UserId = userId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public long getUserPin() {
        return UserPin;
    }

    public void setUserPin(long userPin) {
        UserPin = userPin;
    }

    public List<Long> getAssignedLevelOneLocation() {
        return AssignedLevelOneLocation;
    }

    public void setAssignedLevelOneLocation(
            List<Long> assignedLevelOneLocation) {
        AssignedLevelOneLocation = assignedLevelOneLocation;
    }

    public int getLuminometerReset() {
        return LuminometerReset;
    }

    public void setLuminometerReset(int luminometerReset) {
        LuminometerReset = luminometerReset;
    }

    public int getCommentsPermission() {
        return CommentsPermission;
    }

    public void setCommentsPermission(int commentsPermission) {
        CommentsPermission = commentsPermission;
    }

    @Override
    public String toString() {
        // Prints the fields in a different order from their declaration, starting with the names
        // and Status.
        return "UserDetail{" +
                "FirstName='" + FirstName + '\'' +
                ", LastName='" + LastName + '\'' +
                ", Status=" + Status +
                ", Language='" + Language + '\'' +
                ", UserId=" + UserId +
                ", UserName='" + UserName + '\'' +
                ", UserPin=" + UserPin +
                ", AssignedLevelOneLocation=" + AssignedLevelOneLocation +
                ", LuminometerReset=" + LuminometerReset +
                ", CommentsPermission=" + CommentsPermission +
                '}';
    }
}
