/*
 * Lists the ways a measured value is judged as a pass, a fail or a plain number, chosen per test
 * method and per test point mapping.
 */
package com.quaranix.spark.model;

/**
 * TestMethod and TestPointTestMethodMapping save this by constant name, so renaming or removing a
 * constant leaves saved rows holding a name that no longer matches.
 */
public enum ThresholdType {
    /**
     * The measured value is compared to the rows value
     */
    NumericThreshold,
    /**
     * Performs a pass/fail test based on the thresholds data set externally (from the sample plan)
     */
    PassFail,
    // pass range, fail out of pass range
    /**
     * Checks if the measured value is inside of the LowerBound and UpperBound range stored on the TestPointTestMethodMapping
     * item
     */
    NumericBound,
    /**
     * Checks if the measured value is inside of the LowerBound and UpperBound range stored on the TestPointTestMethodMapping
     * item. Otherwise displays numeric values only (no pass or fail)
     */
    NumericPassRangeBound,
    /**
     * Checks if the measured value is outside of the LowerBound and UpperBound range stored on the TestPointTestMethodMapping
     * item
     */
    NumericInvertPassRangeBound
}
