/*
 * Notification channels, listing ALL alongside five individual channels.
 */
package com.prirenia.wallet.common.state;

public enum  NotificationChannel {
    ALL,
    SMS,
    EMAIL,
    FACEBOOK,
    TWITTER,
    SLACK;
}
