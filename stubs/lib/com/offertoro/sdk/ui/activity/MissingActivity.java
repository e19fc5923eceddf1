// Stand-in for com.offertoro.sdk.ui.activity.MissingActivity of the OfferToro offer-wall SDK (no registry
// serves it): the SDK's missing-credit form. Only its launcher: start() opens it for one click, with the
// click's currency, offer, title and click id as extras.
package com.offertoro.sdk.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class MissingActivity extends Activity {

    public static void start(Context context, String currency, long offerId, String title, String clickId) {
        Intent intent = new Intent(context, MissingActivity.class);
        intent.putExtra("currency", currency);
        intent.putExtra("offer_id", offerId);
        intent.putExtra("title", title);
        intent.putExtra("click_id", clickId);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
