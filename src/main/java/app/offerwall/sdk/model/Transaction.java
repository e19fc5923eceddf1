package app.offerwall.sdk.model;

import java.util.Date;

/**
 * One row of a user's click history: the offer clicked, when, its status ("clicked" until it is
 * credited) and the amount it pays.
 */
public class Transaction {

    private long offerId;
    private String clickId;
    private String title;
    private String status;
    private Date date;
    private double amount;

    public Transaction(long offerId, String clickId, String title, String status, Date date, double amount) {
        this.offerId = offerId;
        this.clickId = clickId;
        this.title = title;
        this.status = status;
        this.date = date;
        this.amount = amount;
    }

    public long getOfferId() {
        return offerId;
    }

    public String getClickId() {
        return clickId;
    }

    public String getTitle() {
        return title;
    }

    public String getStatus() {
        return status;
    }

    public Date getDate() {
        return date;
    }

    public double getAmount() {
        return amount;
    }

    @Override
    public String toString() {
        return title;
    }
}
