/*
 * Request body that pairs a MessageDetails header with a list of TestPointImageInfo entries and a
 * count. ImageCount is a primitive short, so it is sent as 0 when unset and cannot go above 32767.
 * Nothing in this class keeps ImageCount equal to the size of the list, so the caller must set
 * both.
 */
package com.quaranix.spark.model.rest;

import com.google.gson.annotations.Expose;

import java.util.List;

public class DeviceTestPointImageRequest {
    @Expose
    private short ImageCount;
    @Expose
    private MessageDetails MessageDetail;
    @Expose
    private List<TestPointImageInfo> TestPointDetail;

    public MessageDetails getMessageDetail() {
        return MessageDetail;
    }

    public void setMessageDetail(MessageDetails messageDetail) {
        MessageDetail = messageDetail;
    }

    public List<TestPointImageInfo> getTestPointDetail() {
        return TestPointDetail;
    }

    public void setTestPointDetail(List<TestPointImageInfo> testPointDetail) {
        TestPointDetail = testPointDetail;
    }

    public short getImageCount() {
        return ImageCount;
    }

    public void setImageCount(short imageCount) {
        ImageCount = imageCount;
    }
}
