/*
 * Fieldless signal type; its class is the only information carried.
 */
package com.quaranix.spark.event;

public class FileDownloadCompleteEvent {

    public FileDownloadCompleteEvent() {

    }
}
