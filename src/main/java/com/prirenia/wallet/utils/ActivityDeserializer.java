/*
 * Gson deserializer that chooses the concrete Survey subclass from the integer "type" field of
 * each JSON object. The value is mapped through ActivityType.fromValue, and the same JSON is
 * handed back to Gson's context for the matching class. UNKNOWN yields a bare Survey carrying the
 * raw type. Objects without a type field, and kinds that have no case, yield a Survey with -1.
 */
package com.prirenia.wallet.utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.prirenia.wallet.common.state.ActivityType;
import com.prirenia.wallet.model.ActivityDetail;
import com.prirenia.wallet.model.Activity2;
import com.prirenia.wallet.model.ActivityInfo;
import com.prirenia.wallet.model.ActivityQuestion;
import com.prirenia.wallet.model.ActivitySummary;
import com.prirenia.wallet.model.CompletedSurvey;
import com.prirenia.wallet.model.Survey;

import java.lang.reflect.Type;

public class ActivityDeserializer implements JsonDeserializer<Survey> {

    @Override
    public Survey deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        // getAsJsonObject throws if the element is not an object, for example an array.
        JsonObject object = json.getAsJsonObject();
        if (object.has("type")) {
            // getAsInt throws if the field is not numeric.
            int type = object.get("type").getAsInt();
            ActivityType activityType = ActivityType.fromValue(type);
            switch (activityType) {
                case UNKNOWN:
                    return new Survey(type);
                case ICO:
                    return context.deserialize(json, ActivityDetail.class);
                case POLL:
                    return context.deserialize(json, ActivityQuestion.class);
                case REFERRAL:
                    return context.deserialize(json, Activity2.class);
                case PANEL_REGISTRATION:
                    return context.deserialize(json, ActivitySummary.class);
                case EXTERNAL_SURVEY:
                    return context.deserialize(json, ActivityInfo.class);
                case RECEIPT:
                    return context.deserialize(json, CompletedSurvey.class);
                // No return here, so unlisted kinds fall through to the -1 result below.
                default:
            }
        }

        return new Survey(-1);
    }
}
