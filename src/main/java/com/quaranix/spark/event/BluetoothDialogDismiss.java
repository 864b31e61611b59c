/*
 * Carries no data; the instance's type is the whole message.
 */
package com.quaranix.spark.event;

public class BluetoothDialogDismiss {

    public BluetoothDialogDismiss(){

    }
}
