/*
 * Wraps the documentScan JSON object, which Gson parses into a DemographicInfo that the getter
 * returns directly.
 */
package com.prirenia.wallet.model;

import com.google.gson.annotations.SerializedName;

public class VerificationDocs {
    @SerializedName("documentScan") private DemographicInfo documentScan;

    public DemographicInfo getDocumentScan() {
        return documentScan;
    }
}
