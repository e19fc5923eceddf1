package app.offers.core.network.parser;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusParser {

    // The text of one top-level member of a JSON reply, null when the reply lacks it. Text that
    // is not a JSON object throws JSONException.
    public String extract(String json, String key) throws JSONException {
        return new JSONObject(json).optString(key, null);
    }
}
