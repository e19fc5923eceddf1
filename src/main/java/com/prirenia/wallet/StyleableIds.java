/*
 * Holds three public int arrays of attribute ids; final fixes each array reference, but any caller
 * can still change their elements.
 */
package com.prirenia.wallet;

public final class StyleableIds {

    public static final int[] attrIdsPrimary = {
            2130969048,
            2130969131,
            2130969223,
            2130969582
    };

    public static final int[] attrIdsSecondary = {
            16843296,
            2130969060,
            2130969061
    };

    public static final int[] attrIdsTertiary = {
            16842970,
            16842981,
            16842982,
            16843104,
            16843296,
            2130969040,
            2130969142,
            2130969144,
            2130969396
    };

}
