/*
 * Request body that wraps a MessageDetails header, a DevVersionInfo and a language string. Gson
 * sends these under keys taken from the field names, which here are lower camel case. That differs
 * from the capitalized keys used by most other request classes. toString prints all three for
 * logging.
 */
package com.quaranix.spark.model.rest.UpdateAPKInfoWifiSync;

import com.google.gson.annotations.Expose;
import com.quaranix.spark.model.rest.MessageDetails;
import com.quaranix.spark.model.rest.getversion.DevVersionInfo;

public class APKInfoWifiSyncRequest {

    /**
     * The JSON key is "messageDetails", from this field. The accessor names getMessageDetail and
     * setMessageDetail play no part in the key.
     */
    @Expose
    private MessageDetails messageDetails;
    @Expose
    private DevVersionInfo apkVersionInfo;
    @Expose
    private String language;


    public MessageDetails getMessageDetail() {
        return messageDetails;
    }

    public void setMessageDetail(MessageDetails messageDetails) {
        this.messageDetails = messageDetails;
    }

    public DevVersionInfo getApkVersionInfo() {
        return apkVersionInfo;
    }

    public void setApkVersionInfo(DevVersionInfo apkVersionInfo) {
        this.apkVersionInfo = apkVersionInfo;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * messageDetails prints through MessageDetails.toString, and a null reference prints as null.
     * Only language is wrapped in quotes.
     */
    @Override
    public String toString() {
        return "APKInfoWifiSyncRequest{" +
                "messageDetails=" + messageDetails +
                ", apkVersionInfo=" + apkVersionInfo +
                ", language='" + language + '\'' +
                '}';
    }
}
