/*
 * Upload progress states, from saved through uploading and processing to completed or error.
 */
package com.prirenia.wallet.common.state;

import java.io.Serializable;

public enum UploadState implements Serializable {
    SAVED,
    UPLOADING,
    PROCESSING,
    ERROR,
    COMPLETED;

    /**
     * Null stays null, but any unmatched text, such as 'saved' in lowercase, becomes ERROR rather
     * than throwing, so bad input reads as a failed upload.
     */
    public static UploadState fromString(String state) {
        if (state == null) {
            return null;
        }
        switch (state) {
            case "SAVED":
                return SAVED;
            case "UPLOADING":
                return UPLOADING;
            case "PROCESSING":
                return PROCESSING;
            case "COMPLETED":
                return COMPLETED;

            case "ERROR":
            default:
                return ERROR;
        }
    }
}
