/*
 * Data-free marker; ResetFragment posts one on the Otto bus when its back button is clicked.
 */
package com.quaranix.spark.event;

public class ShowSettingsFragmentEvent {

    public ShowSettingsFragmentEvent() {

    }
}
