/*
 * Empty signal type; nothing is carried besides the type itself.
 */
package com.quaranix.spark.event;

public class LockoutPeriodElapsedEvent {

    public LockoutPeriodElapsedEvent(){

    }
}
