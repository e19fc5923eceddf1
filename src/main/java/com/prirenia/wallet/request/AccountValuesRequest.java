/*
 * Wraps a list of variable values, optionally tagged with an account name, for a JSON body under
 * "accountName" and "values".
 */
package com.prirenia.wallet.request;

import com.google.gson.annotations.SerializedName;
import com.prirenia.wallet.model.VariableValue;

import java.util.List;

public class AccountValuesRequest {
    @SerializedName("accountName")
    private String accountName;
    @SerializedName("values")
    private List<VariableValue> values;

    /**
     * Leaves accountName null, and keeps the caller's list rather than a copy.
     */
    public AccountValuesRequest(List<VariableValue> values) {
        this.values = values;
    }

    public AccountValuesRequest(String accountName, List<VariableValue> values) {
        this.accountName = accountName;
        this.values = values;
    }
}
