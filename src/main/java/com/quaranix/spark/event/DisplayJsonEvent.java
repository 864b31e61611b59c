/*
 * Carries one JSON text for the developer and synchronization dialogs to show, set once at
 * construction and read back unchanged.
 */
package com.quaranix.spark.event;

public class DisplayJsonEvent {

    private final String json;

    public DisplayJsonEvent(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}
