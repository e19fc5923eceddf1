/*
 * Holds an account record parsed from a chain node's JSON, whose snake_case keys such as
 * "account_name" and "core_liquid_balance" map onto camelCase fields. Amounts, quotas, RAM usage
 * and block numbers are kept as strings, so callers parse them before any arithmetic. Resource and
 * voting data come as nested objects: net and CPU limits, total resources, self-delegated
 * bandwidth, a refund request and voter info, each parsed by its own type.
 */
package com.prirenia.wallet.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Simple model class for holding parsed JSON
 */
public class ChainAccount {

    @SerializedName("account_name")
    private String accountName;

    @SerializedName("head_block_num")
    private String headBlockNum;

    @SerializedName("head_block_time")
    private String headBlockTime;

    @SerializedName("privileged")
    private boolean privileged;

    @SerializedName("last_code_update")
    private String lastCodeUpdate;

    @SerializedName("created")
    private String created;

    @SerializedName("core_liquid_balance")
    private String coreLiquidBalance;

    @SerializedName("ram_quota")
    private String ramQuota;

    @SerializedName("net_weight")
    private String netWeight;

    @SerializedName("cpu_weight")
    private String cpuWeight;

    /**
     * Net and CPU limits are parsed into different types, Quota here and ResourceLimit for
     * "cpu_limit", so code reading both must use each type's own fields.
     */
    @SerializedName("net_limit")
    private Quota netLimit;

    @SerializedName("cpu_limit")
    private ResourceLimit cpuLimit;

    @SerializedName("ram_usage")
    private String ramUsage;

    @SerializedName("total_resources")
    private ResourceBalance totalResources;

    @SerializedName("self_delegated_bandwidth")
    private ResourceDelegation selfDelegatedBandwidth;

    @SerializedName("refund_request")
    private ResourceUsage refundRequest;

    /**
     * Set to null explicitly, so the list stays null unless the JSON has "permissions". Its
     * elements are typed Object, so Gson fills them with its generic maps, lists, strings, numbers
     * and booleans.
     */
    @SerializedName("permissions")
    private List<Object> permissions = null;

    @SerializedName("voter_info")
    private VoterInfo voterInfo;

    /**
     * Default empty constructor
     */
    public ChainAccount() {}

    public String getAccountName() {
        return accountName;
    }

    public String getCoreLiquidBalance() {
        return coreLiquidBalance;
    }

    public ResourceLimit getCpuLimit() {
        return cpuLimit;
    }

    public String getCreated() {
        return created;
    }

    public Quota getNetLimit() {
        return netLimit;
    }

    public String getRamQuota() {
        return ramQuota;
    }

    public String getRamUsage() {
        return ramUsage;
    }

    public ResourceUsage getRefundRequest() {
        return refundRequest;
    }

    public ResourceDelegation getSelfDelegatedBandwidth() {
        return selfDelegatedBandwidth;
    }

    public ResourceBalance getTotalResources() {
        return totalResources;
    }

    public VoterInfo getVoterInfo() {
        return voterInfo;
    }
}
