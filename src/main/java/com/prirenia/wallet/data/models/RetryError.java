/*
 * Checked exception with no fields, message or constructors of its own.
 */
package com.prirenia.wallet.data.models;

public class RetryError extends Exception {
}
