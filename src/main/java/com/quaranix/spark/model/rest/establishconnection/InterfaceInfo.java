/*
 * Carries the device interface version as four exposed string parts, Major, Minor, Build and
 * Release, nested inside an establish-connection request. It mirrors VersionInfo field for field,
 * so the two produce the same JSON shape.
 */
package com.quaranix.spark.model.rest.establishconnection;

import com.google.gson.annotations.Expose;

/**
 * Class consists of Device Interface Information
 */
public class InterfaceInfo {
    /**
     * Kept as strings, so no numeric parsing or range check happens here; a value such as "01" is
     * sent exactly as given.
     */
    @Expose
    private String Major;
    @Expose
    private String Minor;
    @Expose
    private String Build;
    @Expose
    private String Release;

    /**
     * Gets Major Version
     *
     * @return Major
     */
    public String getMajor() {
        return Major;
    }

    /**
     * Sets Major Version
     *
     * @param major to be set
     */
    public void setMajor(String major) {
        // Assigns without validation. Null is accepted and leaves the key out of Gson output
        // unless nulls are serialized.
        Major = major;
    }

    /**
     * Gets Minor Version
     *
     * @return Minor
     */
    public String getMinor() {
        return Minor;
    }

    /**
     * Sets Minor Version
     *
     * @param minor to be set
     */
    public void setMinor(String minor) {
        Minor = minor;
    }

    /**
     * Gets Build
     *
     * @return Build
     */
    public String getBuild() {
        return Build;
    }

    /**
     * Set Build Version
     *
     * @param build to be set
     */
    public void setBuild(String build) {
        Build = build;
    }

    /**
     * Gets Release Version
     *
     * @return Release
     */
    public String getRelease() {
        return Release;
    }

    /**
     * Sets Release Version
     *
     * @param release to be set
     */
    public void setRelease(String release) {
        Release = release;
    }

}
