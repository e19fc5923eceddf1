/*
 * A class with no fields: Gson can map any JSON object onto it and ignores every key.
 */
package com.prirenia.wallet.model;

public class EmptyModel {
}
