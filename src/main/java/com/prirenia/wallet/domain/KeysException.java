/*
 * Unchecked exception that SessionManager throws when the session key pair can't be created.
 */
package com.prirenia.wallet.domain;

public class KeysException extends RuntimeException {

    public KeysException(String message) {
        super(message);
    }
}
