/*
 * Holds organization-wide settings read through Gson: date format, mobile storage period, device
 * password flag, sync type, time zone name and organization name.
 */
package com.quaranix.spark.model.rest.applicationdata;

import com.google.gson.annotations.Expose;

public class OrganizationConfiguration {

    @Expose
    private String DateFormat;
    /**
     * Primitive int, so a missing key reads as 0 and cannot be told apart from an explicit 0.
     */
    @Expose
    private int MobileDataStoragePeriod;
    @Expose
    private boolean RequirePasswordForDevice;
    /**
     * Raw int code with no allowed range checked here; it is 0 when the JSON omits it.
     */
    @Expose
    private int SyncType;
    /**
     * Its JSON key is TimezoneName, which differs from the LocationTimeZone key on Location, so
     * the two are not interchangeable when parsing.
     */
    @Expose
    private String TimezoneName;
    @Expose
    private String OrganizationName;


    public String getDateFormat() {
        return DateFormat;
    }

    public void setDateFormat(String dateFormat) {
        DateFormat = dateFormat;
    }

    public int getMobileDataStoragePeriod() {
        return MobileDataStoragePeriod;
    }

    public void setMobileDataStoragePeriod(int mobileDataStoragePeriod) {
        MobileDataStoragePeriod = mobileDataStoragePeriod;
    }

    public boolean isRequirePasswordForDevice() {
        return RequirePasswordForDevice;
    }

    public void setRequirePasswordForDevice(boolean requirePasswordForDevice) {
        RequirePasswordForDevice = requirePasswordForDevice;
    }

    public int getSyncType() {
        return SyncType;
    }

    public void setSyncType(int syncType) {
        SyncType = syncType;
    }

    public String getTimezoneName() {
        return TimezoneName;
    }

    public void setTimezoneName(String timezoneName) {
        TimezoneName = timezoneName;
    }

    public String getOrganizationName() {
        return OrganizationName;
    }

    public void setOrganizationName(String organizationName) {
        OrganizationName = organizationName;
    }

    @Override
    public String toString() {
        // Prints every field with strings single-quoted, so an empty name shows as
        // OrganizationName=''.
        return "OrganizationConfiguration{" +
                "DateFormat='" + DateFormat + '\'' +
                ", MobileDataStoragePeriod=" + MobileDataStoragePeriod +
                ", RequirePasswordForDevice=" + RequirePasswordForDevice +
                ", SyncType=" + SyncType +
                ", TimezoneName='" + TimezoneName + '\'' +
                ", OrganizationName='" + OrganizationName + '\'' +
                '}';
    }
}
