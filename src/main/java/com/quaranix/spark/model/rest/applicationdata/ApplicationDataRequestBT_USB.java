/*
 * Pairs an ApplicationDataResponse payload with message details; Lombok generates
 * getApplicationData, setApplicationData, getMessageDetail and setMessageDetail from the
 * capitalised field names.
 */
package com.quaranix.spark.model.rest.applicationdata;

import com.quaranix.spark.model.rest.MessageDetails;

import lombok.Getter;
import lombok.Setter;

public class ApplicationDataRequestBT_USB {

    private @Getter
    @Setter
    ApplicationDataResponse ApplicationData;
    private @Getter
    @Setter
    MessageDetails MessageDetail;

}
