/*
 * Wraps a list of CommitValue entries sent under "values", keeping the caller's list rather than a
 * copy.
 */
package com.prirenia.wallet.request;

import com.google.gson.annotations.SerializedName;
import com.prirenia.wallet.model.CommitValue;

import java.util.List;

public class ValueListRequest {
    @SerializedName("values")
    private List<CommitValue> values;

    public ValueListRequest(List<CommitValue> values) {
        this.values = values;
    }
}
