/*
 * Empty marker type with no payload beyond its class.
 */
package com.quaranix.spark.event;

public class SetupNavigationButtonsEvent {

    public SetupNavigationButtonsEvent() {

    }
}
