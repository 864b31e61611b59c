/*
 * Identifies a test point by ID and version for GetTestPointImageDataRequest; both are long, with
 * JSON keys "TestPointId" and "TestPointVersion" under Gson's default field naming.
 */
package com.quaranix.spark.model.rest.masterdata;

import com.google.gson.annotations.Expose;

public class TestPointInfo {
    @Expose
    private long TestPointId;
    @Expose
    private long TestPointVersion;

    public long getTestPointId() {
        return TestPointId;
    }

    public void setTestPointId(long testPointId) {
        TestPointId = testPointId;
    }

    public long getTestPointVersion() {
        return TestPointVersion;
    }

    public void setTestPointVersion(long testPointVersion) {
        TestPointVersion = testPointVersion;
    }
}
