/*
 * Holds one location record as Gson-exposed fields: identity, name and description, status,
 * version, parent id, time zone and country. It also carries display and device settings such as
 * date format, number format and a military-time flag. Gson fills it by field name, callers read
 * it through getters, and toString prints every field.
 */
package com.quaranix.spark.model.rest.applicationdata;

import com.google.gson.annotations.Expose;

public class Location {

    @Expose
    private String LocationDescription;
    @Expose
    private long LocationId;
    @Expose
    private String LocationName;
    /**
     * Status is a raw int; no set of allowed values is enforced here, and an absent key leaves 0.
     */
    @Expose
    private int LocationStatus;
    @Expose
    private long LocationVersion;
    /**
     * The JSON key is LocationParentId, taken from the field, while the accessors are named
     * getParentLocationId and setParentLocationId; Gson reads fields, so renaming the accessors
     * leaves the wire format alone but renaming the field does not.
     */
    @Expose
    private long LocationParentId;
    @Expose
    private String LocationTimeZone;
    @Expose
    private String Country;
    /**
     * DateFormat, MobileDataStoragePeriod and RequirePasswordForDevice share names with fields of
     * OrganizationConfiguration, but the two objects are filled separately and nothing here copies
     * one into the other.
     */
    @Expose
    private String DateFormat;
    @Expose
    private int MobileDataStoragePeriod;
    @Expose
    private boolean RequirePasswordForDevice;
    /**
     * The field IsMilitaryTime is served by isMilitaryTime and setMilitaryTime, while the JSON key
     * keeps the Is prefix.
     */
    @Expose
    private boolean IsMilitaryTime;
    /**
     * Raw int code, left at 0 when the JSON lacks the key.
     */
    @Expose
    private int NumberFormat;


    public String getLocationDescription() {
        return LocationDescription;
    }

    public void setLocationDescription(String locationDescription) {
        LocationDescription = locationDescription;
    }

    public long getLocationId() {
        return LocationId;
    }

    public void setLocationId(long locationId) {
        LocationId = locationId;
    }

    public String getLocationName() {
        return LocationName;
    }

    public void setLocationName(String locationName) {
        LocationName = locationName;
    }

    public int getLocationStatus() {
        return LocationStatus;
    }

    public void setLocationStatus(int locationStatus) {
        LocationStatus = locationStatus;
    }

    public long getLocationVersion() {
        return LocationVersion;
    }

    public void setLocationVersion(long locationVersion) {
        LocationVersion = locationVersion;
    }

    public long getParentLocationId() {
        return LocationParentId;
    }

    public void setParentLocationId(long parentLocationId) {
        LocationParentId = parentLocationId;
    }

    public String getLocationTimeZone() {
        return LocationTimeZone;
    }

    public void setLocationTimeZone(String locationTimeZone) {
        LocationTimeZone = locationTimeZone;
    }

    public String getCountry() {
        return Country;
    }

    public void setCountry(String country) {
        Country = country;
    }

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

    public boolean isMilitaryTime() {
        return IsMilitaryTime;
    }

    public void setMilitaryTime(boolean militaryTime) {
        IsMilitaryTime = militaryTime;
    }

    public int getNumberFormat() {
        return NumberFormat;
    }

    public void setNumberFormat(int numberFormat) {
        NumberFormat = numberFormat;
    }

    @Override
    public String toString() {
        // String fields are quoted and numbers are not, so a null time zone prints as
        // LocationTimeZone='null'.
        return "Location{" +
                "LocationDescription='" + LocationDescription + '\'' +
                ", LocationId=" + LocationId +
                ", LocationName='" + LocationName + '\'' +
                ", LocationStatus=" + LocationStatus +
                ", LocationVersion=" + LocationVersion +
                ", LocationParentId=" + LocationParentId +
                ", LocationTimeZone='" + LocationTimeZone + '\'' +
                ", Country='" + Country + '\'' +
                ", DateFormat='" + DateFormat + '\'' +
                ", MobileDataStoragePeriod=" + MobileDataStoragePeriod +
                ", RequirePasswordForDevice=" + RequirePasswordForDevice +
                ", IsMilitaryTime=" + IsMilitaryTime +
                ", NumberFormat=" + NumberFormat +
                '}';
    }
}
