/*
 * Fieldless marker; receivers distinguish it solely by class.
 */
package com.quaranix.spark.event;

public class ShowTestRunsFragmentEvent {

    public ShowTestRunsFragmentEvent() {

    }
}
