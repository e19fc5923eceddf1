/*
 * Profile variables, each pairing a numeric id with the largest value it may take; fromId turns an
 * id back into its constant.
 */
package com.prirenia.wallet.common.state;

public enum ProfileVariable {
    /**
     * Flag.all() has two entries, so GENDER's maximum is 2 - 1 = 1.
     */
    GENDER(1, Flag.all().size() - 1),   // last available id
    BIRTH_YEAR(2, 255),
    COUNTRY(3, 1023);

    int variableId;
    int maxValue;

    ProfileVariable(int variableId, int maxValue) {
        this.variableId = variableId;
        this.maxValue = maxValue;
    }

    /**
     * Returns 3, the number of constants.
     */
    public static int count() {
        return ProfileVariable.values().length;
    }

    /**
     * Ids 1 to 3 map to the constants; any other id, such as 0, throws IllegalArgumentException.
     */
    public static ProfileVariable fromId(int id) {
        switch (id) {
            case 1: return GENDER;
            case 2: return BIRTH_YEAR;
            case 3: return COUNTRY;
            default:
                throw new IllegalArgumentException("Id unknown for profile variable: " + id);
        }
    }

    public int getVariableId() {
        return variableId;
    }

    public int getMaxValue() {
        return maxValue;
    }
}
