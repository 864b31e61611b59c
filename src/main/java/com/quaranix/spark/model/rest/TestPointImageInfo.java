/*
 * Identifies one test point by id and version for DeviceTestPointImageRequest. Both values are
 * boxed Longs, so either may be null, and Gson's default settings then leave it out of the JSON.
 */
package com.quaranix.spark.model.rest;

import com.google.gson.annotations.Expose;

public class TestPointImageInfo {
    @Expose
    private Long TestPointId;

    @Expose
    private Long TestPointVersion;

    public Long getTestPointId() {
        return TestPointId;
    }

    public void setTestPointId(Long testPointId) {
        TestPointId = testPointId;
    }

    public Long getTestPointVersion() {
        return TestPointVersion;
    }

    public void setTestPointVersion(Long testPointVersion) {
        TestPointVersion = testPointVersion;
    }
}
