/*
 * Body of the GetDatabaseId REST call: only the device's language tag, such as en-US. Gson writes
 * the field, so the JSON is {"language":"en-US"}.
 */
package com.quaranix.spark.model;

import com.google.gson.annotations.Expose;

public class GetDatabaseIdRequestBody {
    @Expose
    private String language;

    public void setLanguage(String language) {
        this.language = language;
    }
}
