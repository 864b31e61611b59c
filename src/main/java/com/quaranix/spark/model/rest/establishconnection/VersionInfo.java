/*
 * Carries the platform software version as four exposed strings, Major, Minor, Build and Release,
 * nested in PlatformInfo. Its shape matches InterfaceInfo, so both produce the same JSON keys.
 */
package com.quaranix.spark.model.rest.establishconnection;

import com.google.gson.annotations.Expose;

/**
 * Class consists of Version Information
 */
public class VersionInfo {
    /**
     * Strings, not numbers, so comparing versions means parsing them first; compared as text, "10"
     * sorts before "9".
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
        // No validation is done; null or empty values are stored as they are.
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
     * Gets Build Version
     *
     * @return Build
     */
    public String getBuild() {
        return Build;
    }

    /**
     * Sets Build Version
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
