/*
 * Holds one test outcome: value, status text and code. TestTask puts the same number in value and
 * code. All three may be null.
 */
package com.quaranix.spark.tasks;

public class TestTaskResult {
    private Integer resultValue;
    private String resultString;
    private Integer resultCode;

    public TestTaskResult(Integer resultValue, String resultString, Integer resultCode) {
        this.resultValue = resultValue;
        this.resultString = resultString;
        this.resultCode = resultCode;
    }

    public Integer getResultValue() {
        return resultValue;
    }

    public String getResultString() {
        return resultString;
    }

    public Integer getResultCode() {
        return resultCode;
    }
}
