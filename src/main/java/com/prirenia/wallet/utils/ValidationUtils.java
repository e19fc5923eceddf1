package com.prirenia.wallet.utils;

public final class ValidationUtils {

    private static final int MIN_PASSWORD_LENGTH = 8;

    /**
     * A valid password has at least 8 characters, among them at least one letter and one digit.
     * The check reads the characters in place and keeps no copy of them.
     */
    public static boolean isValidPassword(char[] password) {
        if (password == null || password.length < MIN_PASSWORD_LENGTH) {
            return false;
        }
        boolean hasLetter = false;
        boolean hasDigit = false;
        for (char c : password) {
            if (Character.isLetter(c)) {
                hasLetter = true;
            } else if (Character.isDigit(c)) {
                hasDigit = true;
            }
        }
        return hasLetter && hasDigit;
    }
}
