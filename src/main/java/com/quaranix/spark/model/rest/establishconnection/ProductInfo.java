/*
 * Describes the device product inside the platform information: category, model number, serial
 * number and MAC id, all exposed strings. Gson keys them by the capitalized field names.
 */
package com.quaranix.spark.model.rest.establishconnection;

import com.google.gson.annotations.Expose;

/**
 * Class consists of Product Information
 */
public class ProductInfo {
    /**
     * Any string is accepted; allowed categories are not checked here.
     */
    @Expose
    private String PlatformCategory;
    @Expose
    private String ModelNo;
    @Expose
    private String SerialNo;
    /**
     * Stored as given; no MAC address format or letter case is enforced here.
     */
    @Expose
    private String MacId;

    /**
     * Gets Platform Category
     *
     * @return PlatformCategory
     */
    public String getPlatformCategory() {
        return PlatformCategory;
    }

    /**
     * Sets Platform Category
     *
     * @param platformCategory to be set
     */
    public void setPlatformCategory(String platformCategory) {
        // Parameter and field differ only in case, so the plain assignment reaches the field
        // without a this qualifier.
        PlatformCategory = platformCategory;
    }

    /**
     * Gets Model Number
     *
     * @return ModelNo
     */
    public String getModelNo() {
        return ModelNo;
    }

    /**
     * Sets Model Number
     *
     * @param modelNo to be set
     */
    public void setModelNo(String modelNo) {
        ModelNo = modelNo;
    }

    /**
     * Gets Serial Number
     *
     * @return SerialNo
     */
    public String getSerialNo() {
        return SerialNo;
    }

    /**
     * Sets Serial Number
     *
     * @param serialNo to be set
     */
    public void setSerialNo(String serialNo) {
        SerialNo = serialNo;
    }

    /**
     * Gets MAC Id
     *
     * @return MacId
     */
    public String getMacId() {
        return MacId;
    }

    /**
     * Sets MAC ID
     *
     * @param macId to be set
     */
    public void setMacId(String macId) {
        MacId = macId;
    }
}
