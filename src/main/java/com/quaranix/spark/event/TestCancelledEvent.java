/*
 * Empty signal object; its type alone is the message.
 */
package com.quaranix.spark.event;

/**
 * Fired when the test is cancelled.
 */
public class TestCancelledEvent {

    public TestCancelledEvent(){

    }
}
