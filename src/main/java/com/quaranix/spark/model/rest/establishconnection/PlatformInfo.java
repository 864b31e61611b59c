/*
 * Groups the platform side of an establish-connection request: nested version and product objects,
 * plus root event, connection time and host name strings. All five fields are exposed, and Gson
 * writes the nested objects as JSON objects keyed VersionInfo and ProductInfo.
 */
package com.quaranix.spark.model.rest.establishconnection;

import com.google.gson.annotations.Expose;

/**
 * Class consists of Platform Information
 */
public class PlatformInfo {
    /**
     * Each field name equals its type name. Java reads VersionInfo as the type in declarations and
     * as this field in expressions, which is why the setters below need this.
     */
    @Expose
    private VersionInfo VersionInfo;
    @Expose
    private ProductInfo ProductInfo;
    @Expose
    private String RootEvent;
    /**
     * Held as a plain string; no time format is parsed or checked here.
     */
    @Expose
    private String ConnectionTime;
    @Expose
    private String HostName;

    /**
     * Gets VersionInfo
     *
     * @return VersionInfo
     */
    public VersionInfo getVersionInfo() {
        return VersionInfo;
    }

    /**
     * Sets VersionInfo
     *
     * @param VersionInfo to be set
     */
    public void setVersionInfo(VersionInfo VersionInfo) {
        // The parameter has the same name as the field and shadows it, so without this. the setter
        // would assign the parameter to itself and leave the field unchanged.
        this.VersionInfo = VersionInfo;
    }

    /**
     * Gets ProductInfo
     *
     * @return ProductInfo
     */
    public ProductInfo getProductInfo() {
        return ProductInfo;
    }

    /**
     * Sets ProductInfo
     *
     * @param ProductInfo to be set
     */
    public void setProductInfo(ProductInfo ProductInfo) {
        this.ProductInfo = ProductInfo;
    }

    /**
     * Gets RootEvent
     *
     * @return RootEvent
     */
    public String getRootEvent() {
        return RootEvent;
    }

    /**
     * Sets RootEvent
     *
     * @param RootEvent to be set
     */
    public void setRootEvent(String RootEvent) {
        this.RootEvent = RootEvent;
    }

    /**
     * Gets ConnectionTime
     *
     * @return ConnectionTime
     */
    public String getConnectionTime() {
        return ConnectionTime;
    }

    /**
     * Sets ConnectionTime
     *
     * @param ConnectionTime to be set
     */
    public void setConnectionTime(String ConnectionTime) {
        this.ConnectionTime = ConnectionTime;
    }

    /**
     * Gets HostName
     *
     * @return HostName
     */
    public String getHostName() {
        return HostName;
    }

    /**
     * Sets HostName
     *
     * @param HostName to be set
     */
    public void setHostName(String HostName) {
        this.HostName = HostName;
    }
}
