/*
 * Stateless marker type; only its class carries meaning.
 */
package com.quaranix.spark.event;

public class ShowSettingsReset {

    public ShowSettingsReset() {

    }
}
