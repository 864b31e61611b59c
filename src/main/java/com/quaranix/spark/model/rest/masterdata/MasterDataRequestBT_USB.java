/*
 * Pairs message details with a full GetOrganizationMasterDataResponse; neither field carries
 * @Expose, so a Gson instance that handles only @Expose fields leaves both out.
 */
package com.quaranix.spark.model.rest.masterdata;

import com.quaranix.spark.model.rest.MessageDetails;

public class MasterDataRequestBT_USB {
    private MessageDetails MessageDetail;
    private GetOrganizationMasterDataResponse MasterData;

    public MessageDetails getMessageDetail() {
        return MessageDetail;
    }

    public void setMessageDetail(MessageDetails messageDetail) {
        MessageDetail = messageDetail;
    }

    public GetOrganizationMasterDataResponse getMasterData() {
        return MasterData;
    }

    public void setMasterData(GetOrganizationMasterDataResponse masterData) {
        MasterData = masterData;
    }
}
