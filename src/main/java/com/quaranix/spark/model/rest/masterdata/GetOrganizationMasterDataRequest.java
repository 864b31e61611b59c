/*
 * Body of the GetOrganizationMasterData REST call: message details, which carry the isDBClear
 * flag, and a language. Gson writes the two fields under their own names.
 */
package com.quaranix.spark.model.rest.masterdata;

import com.google.gson.annotations.Expose;
import com.quaranix.spark.model.rest.MasterMessageDetails;

public class GetOrganizationMasterDataRequest {
    @Expose
    private MasterMessageDetails messageDetails;
    @Expose
    private String language;

    public void setMessageDetails(MasterMessageDetails messageDetails) {
        this.messageDetails = messageDetails;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
