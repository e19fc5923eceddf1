package com.prirenia.wallet.data.models;

/**
 * A block producer to vote for: its account name, its share of all votes in percent, its link and
 * whether the user votes for it. Only voted changes after construction.
 */
public class Item {

    private final String accountName;
    private final double percentage;
    private boolean voted;
    private final String link;

    public Item(String accountName, double percentage, boolean voted, String link) {
        this.accountName = accountName;
        this.percentage = percentage;
        this.voted = voted;
        this.link = link;
    }

    public String getAccountName() {
        return accountName;
    }

    public double getPercentage() {
        return percentage;
    }

    public boolean isVoted() {
        return voted;
    }

    public void setVoted(boolean voted) {
        this.voted = voted;
    }

    public String getLink() {
        return link;
    }
}
