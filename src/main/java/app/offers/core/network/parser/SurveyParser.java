/*
 * Each method parses the whole reply again and reads from its response object. A missing member or
 * a wrong type throws JSONException, so one bad survey entry fails the entire list.
 */
package app.offers.core.network.parser;

import app.offers.core.model.Survey;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the user-info reply: {"response": {"summary": text, "surveys": [...]}}.
 */
public class SurveyParser {

    public String parseSummary(String json) throws JSONException {
        return new JSONObject(json).getJSONObject("response").getString("summary");
    }

    public ArrayList<Survey> parseSurveys(String json) throws JSONException {
        JSONArray items = new JSONObject(json).getJSONObject("response").getJSONArray("surveys");
        ArrayList<Survey> surveys = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            // id, title and reward are required. A survey without a link gets an empty string from
            // optString.
            surveys.add(new Survey(item.getString("id"), item.getString("title"),
                    item.getDouble("reward"), item.optString("link")));
        }
        return surveys;
    }
}
