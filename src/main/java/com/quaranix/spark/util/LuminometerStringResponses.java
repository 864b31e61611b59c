/*
 * Holds the fixed status and separator strings found in luminometer responses.
 */
package com.quaranix.spark.util;

/**
 * This is the luminometer response strings values shown in the response object.
 */
public class LuminometerStringResponses {

    public static final String SUCCESS = "Success";
    /**
     * Splits a response into its status and payload parts.
     */
    public static final String DELIMITER = ":";
    public static final String ERROR = "Error";
}
