package app.offers.core.network.parser;

import app.offerwall.sdk.model.Offer;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the API's replies, {"status": ..., "response": {...}}. A reply without the expected
 * members (an error reply too) throws JSONException.
 */
public class ResponseParser {

    // The reply's response object as JSON text.
    public String parse(String json) throws JSONException {
        return response(json).toString();
    }

    // [credits, balance] of the user's totals.
    public ArrayList<Double> parseCredits(String json) throws JSONException {
        JSONObject response = response(json);
        ArrayList<Double> credits = new ArrayList<>();
        credits.add(response.getDouble("credits"));
        credits.add(response.getDouble("balance"));
        return credits;
    }

    public ArrayList<Offer> parseOffers(String json) throws JSONException {
        JSONArray items = response(json).getJSONArray("offers");
        ArrayList<Offer> offers = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            offers.add(new Offer(item.getString("title"), item.optString("description"),
                    item.optString("image_url"), item.getDouble("payout")));
        }
        return offers;
    }

    // The wall's header text.
    public String parseText(String json) throws JSONException {
        return response(json).getString("text");
    }

    // The number of offers the wall has, as the server counts them.
    public int parseOfferCount(String json) throws JSONException {
        return response(json).getInt("count");
    }

    private JSONObject response(String json) throws JSONException {
        return new JSONObject(json).getJSONObject("response");
    }
}
