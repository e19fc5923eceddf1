/*
 * Fixed list of seven coin tickers; Arrays.asList rejects add and remove.
 */
package com.prirenia.wallet;

import java.util.Arrays;
import java.util.List;

public final class SupportedCoins {

    public static final List<String> supportedCoins = Arrays.asList(
            "BTC", "ETH", "INSTAR", "DOGE", "SOL", "AXS", "SHIB");

}
