/*
 * One transfer record read from snake_case JSON, with an id, a date, sender and recipient
 * addresses, an amount, a status and an attachment.
 */
package com.prirenia.wallet.model;

import com.google.gson.annotations.SerializedName;

public class Transfer {
    @SerializedName("id") private String id;
    @SerializedName("date") private String date;
    @SerializedName("sender_address") private String senderAddress;
    @SerializedName("recipient_address") private String recipientAddress;
    /**
     * amount parses as a double, so decimal values are stored as binary approximations. A value of
     * 0.0 means either a zero amount or a missing key.
     */
    @SerializedName("amount") private double amount;
    @SerializedName("status") private String status;
    @SerializedName("attachment") private String attachment;

    public double getAmount() {
        return amount;
    }

    public String getAttachment() {
        return attachment;
    }

    public String getDate() {
        return date;
    }

    public String getId() {
        return id;
    }

    public String getRecipientAddress() {
        return recipientAddress;
    }

    public String getSenderAddress() {
        return senderAddress;
    }
}
