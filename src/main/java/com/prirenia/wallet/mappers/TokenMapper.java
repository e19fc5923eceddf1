/*
 * Converts market-data models into Quote, Offer and BalanceSnapshot models. Numeric fields become
 * BigDecimal values, with null kept as null in the quote and offer conversions, and each quote
 * gets an icon address built from its slug by buildIconUrl. The list methods map element by
 * element, keeping order.
 */
package com.prirenia.wallet.mappers;

import com.prirenia.wallet.model.CoinSummary;
import com.prirenia.wallet.model.CryptoCurrency;
import com.prirenia.wallet.model.PricePoint;
import com.prirenia.wallet.data.models.BalanceSnapshot;
import com.prirenia.wallet.data.models.Offer;
import com.prirenia.wallet.data.models.Quote;
import com.prirenia.wallet.utils.DateUtils;
import com.prirenia.wallet.utils.KeyboardUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public final class TokenMapper {
    /**
     * Outer image address ending in the query parameter that receives the encoded icon address;
     * the size suffix is appended after it.
     */
    private static final String IMAGE_URL_BASE = "https://crypto.com/price/_next/image.png?url=";
    private static final String IMAGE_URL_SIZE = "&w=32&q=75";
    /**
     * Prefix and suffix around the lowercased slug, forming the inner icon address that gets
     * encoded.
     */
    private static final String IMAGE_URL_BASE1 = "https://static.crypto.com/token/icons/";
    private static final String IMAGE_URL_BASE2 = "/color_icon.png";

    /**
     * Fields cross over as written: name goes to symbol, symbol to id, slug to label, market cap
     * to spread, 24-hour change to ask, price to bid and the icon address to note.
     */
    private static Quote convertBalance(CoinSummary token) {
        BigDecimal marketCap = token.getMarketCap() != null ? new BigDecimal(token.getMarketCap()) : null;
        BigDecimal percentage = token.getPercentChange24h() != null ? new BigDecimal(token.getPercentChange24h()) : null;
        BigDecimal price = token.getPrice() != null ? new BigDecimal(token.getPrice()) : null;

        Quote.QuoteBuilder quote = new Quote.QuoteBuilder();
        quote.setSymbol(token.getName());
        quote.setId(token.getSymbol());
        quote.setLabel(token.getSlug());
        quote.setSpread(marketCap);
        quote.setAsk(percentage);
        quote.setBid(price);
        quote.setNote(buildIconUrl(token.getSlug()));

        return quote.build();
    }

    /**
     * The slug is lowercased and placed between the inner prefix and suffix, the whole inner
     * address is passed through KeyboardUtils.encodeUrl, and the result sits between the outer
     * base and the size suffix; a null slug throws NullPointerException.
     */
    private static String buildIconUrl(String slug) {
        return IMAGE_URL_BASE
                + KeyboardUtils.encodeUrl(IMAGE_URL_BASE1 + slug.toLowerCase() + IMAGE_URL_BASE2)
                + IMAGE_URL_SIZE;
    }

    /**
     * As in convertBalance, fields are assigned by position, not name, e.g. price goes to maximum
     * and circulating supply to cost; voting fields are copied unchanged.
     */
    public static Offer convertToken(CryptoCurrency crypto) {
        BigDecimal marketCap = crypto.getMarketCap() != null ? new BigDecimal(crypto.getMarketCap()) : null;
        BigDecimal percentage = crypto.getPercentChange24h() != null ? new BigDecimal(crypto.getPercentChange24h()) : null;
        BigDecimal price = crypto.getPrice() != null ? new BigDecimal(crypto.getPrice()) : null;
        BigDecimal maxSupply = crypto.getMaxSupply() != null ? new BigDecimal(crypto.getMaxSupply()) : null;
        BigDecimal volume24 = crypto.getVolume24h() != null ? new BigDecimal(crypto.getVolume24h()) : null;
        BigDecimal circulatingSupply = crypto.getCirculatingSupply() != null ? new BigDecimal(crypto.getCirculatingSupply()) : null;

        return new Offer.OfferBuilder().setId(crypto.getName())
                .setName(crypto.getSymbol())
                .setCode(crypto.getSlug())
                .setDiscount(marketCap)
                .setFee(percentage)
                .setMaximum(price)
                .setDescription(crypto.getLogo())
                .setPrice(maxSupply)
                .setMinimum(volume24)
                .setCost(circulatingSupply)
                .setActive(crypto.getVotable())
                .setWeight(crypto.getReward())
                .setQuantity(crypto.getMaxVotes())
                .setRank(crypto.getCurrentVotes())
                .setFeatured(crypto.getCanVote())
                .build();
    }

    /**
     * The price is converted without a null check, so it must be present.
     */
    private static BalanceSnapshot convertPrice(PricePoint price) {
        return new BalanceSnapshot(new BigDecimal(price.getPrice()), DateUtils.parsePriceDate(price.getTimestamp()));
    }

    public static List<BalanceSnapshot> convertPrices(List<PricePoint> prices) {
        List<BalanceSnapshot> items = new ArrayList<>();
        for (PricePoint token : prices) {
            items.add(convertPrice(token));
        }
        return items;
    }

    public static List<Quote> convertTokens(List<CoinSummary> tokens) {
        List<Quote> items = new ArrayList<>();
        for (CoinSummary token : tokens) {
            items.add(convertBalance(token));
        }
        return items;
    }

}
