/*
 * Wraps the TestTaskResult given to the constructor and returns that same reference from
 * getResult, with no copy and no null check.
 */
package com.quaranix.spark.event;

import com.quaranix.spark.tasks.TestTaskResult;

/**
 * Fired when the test is complete, carrying its result.
 */
public class TestCompleteEvent {

    private TestTaskResult result;


    public TestCompleteEvent(TestTaskResult result) {
        this.result = result;
    }


    public TestTaskResult getResult() {
        return result;
    }

}
