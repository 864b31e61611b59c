/*
 * Lists the states a Result can be in and maps each to an Android string resource for display.
 */
package com.quaranix.spark.model;

import com.quaranix.spark.R;

public enum ResultStatus {
    UNRUN,
    VALUE,
    PASS,
    FAIL,
    CAUTION;

    /**
     * A constant added without its own case falls to default and yields 0, which names no
     * resource.
     */
    public int getStringResId()
    {
        switch (this)
        {
            case UNRUN:
                return R.string.unrun;
            case VALUE:
                return R.string.value;
            case PASS:
                return R.string.pass;
            case FAIL:
                return R.string.fail;
            case CAUTION:
                return R.string.caution;
            default:
                // Error case
                return 0;
        }
    }
}
