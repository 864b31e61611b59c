/*
 * Gson-mapped reply carrying a test point's image bytes together with its ID and version.
 */
package com.quaranix.spark.model.rest.masterdata;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class GetTestPointImageDataResponse {
    /**
     * Each byte is a boxed Byte element, so Gson reads and writes it as a JSON array of numbers
     * rather than a Base64 string; it starts empty when the key is absent.
     */
    @Expose
    private List<Byte> ImageData = new ArrayList<>();
    /**
     * Held as int here, while TestPointInfo uses long for the same ID and version.
     */
    @Expose
    private int TestPointId;
    @Expose
    private int TestPointVersion;

    public List<Byte> getImageData() {
        return ImageData;
    }

    public void setImageData(List<Byte> imageData) {
        this.ImageData = imageData;
    }

    public int getTestPointId() {
        return TestPointId;
    }

    public void setTestPointId(int testPointId) {
        this.TestPointId = testPointId;
    }

    public int getTestPointVersion() {
        return TestPointVersion;
    }

    public void setTestPointVersion(int testPointVersion) {
        this.TestPointVersion = testPointVersion;
    }

    @Override
    public String toString() {
        return "{" +
                "ImageData=" + ImageData +
                ", TestPointId=" + TestPointId +
                ", TestPointVersion=" + TestPointVersion +
                '}';
    }
}
