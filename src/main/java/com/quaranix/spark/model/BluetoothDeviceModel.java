/*
 * Holds one Bluetooth device's name, address and paired flag; the constructor sets all three and
 * there are no setters, so the values stay as constructed.
 */
package com.quaranix.spark.model;

public class BluetoothDeviceModel {
    private String deviceName = "";
    private String deviceAddress = "";
    private boolean paired = false;

    public BluetoothDeviceModel(String deviceName, String deviceAddress, boolean paired) {
        this.deviceName = deviceName;
        this.deviceAddress = deviceAddress;
        this.paired = paired;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public boolean isPaired() {
        return paired;
    }
}
