/*
 * Builds HTTPS request URLs for the reward API host, each with a fixed path under that host and
 * credentials sent as query parameters. Credentials come from the SdkConfig singleton, the
 * UserConfig singleton or method arguments, depending on the method and sometimes on the
 * OfferSource passed in. Most builders first pass the values to checkCredentials, which throws an
 * OTException before any URL is built. getMissingUrl and getLogErrorUrl skip that check and always
 * return a string. Uri.Builder percent-encodes each query value, so keys or ids with spaces or
 * symbols still give a valid URL.
 */
package app.offerwall.url;

import android.net.Uri;
import android.text.TextUtils;

import app.offerwall.sdk.AppConfig;
import app.offerwall.sdk.SdkConfig;
import app.offerwall.sdk.UserConfig;
import app.offerwall.sdk.error.ErrorBuilder;
import app.offers.core.model.type.OfferSource;

import com.offertoro.sdk.exception.OTException;

public class OfferUrls {

	/**
	 * The type argument is not read here, and credentials always come from SdkConfig whatever
	 * source is passed.
	 */
	public static String getUserTotalsUrl(OfferSource type) throws OTException {
		SdkConfig sdkConfig = SdkConfig.getInstance();

		String secretKey = sdkConfig.getSecretKey();
		String appId = sdkConfig.getAppId();
		String userId = sdkConfig.getUserId();

		checkCredentials(secretKey, appId, userId);

		Uri.Builder builder = new Uri.Builder();
		builder.scheme("https").authority("www.reward-api.example").appendPath("api")
				.appendPath("usertotals").appendQueryParameter("secretkey", secretKey)
				.appendQueryParameter("USER_ID", userId).appendQueryParameter("appid", appId);

		return builder.build().toString();
	}

	public static String getRegisterImpressionUrl(String offerId, OfferSource type) throws OTException {
		SdkConfig sdkConfig = SdkConfig.getInstance();
		String secretKey, appId, userId;
		// Only SDK_WALL reads SdkConfig; every other source, including a null type, reads
		// UserConfig.
		if (type == OfferSource.SDK_WALL) {
			secretKey = sdkConfig.getSecretKey();
			appId = sdkConfig.getAppId();
			userId = sdkConfig.getUserId();
		} else {
			secretKey = UserConfig.getInstance().getSecretKey();
			appId = UserConfig.getInstance().getAppId();
			userId = UserConfig.getInstance().getUserId();
		}

		checkCredentials(secretKey, appId, userId);

		Uri.Builder builder = new Uri.Builder();
		builder.scheme("https").authority("www.reward-api.example").appendPath("api")
				.appendPath("register_impression").appendQueryParameter("USER_ID", userId)
				.appendQueryParameter("secretkey", secretKey)
				.appendQueryParameter("appid", appId);
		// A null offerId leaves out the offer_id parameter completely, but an empty string is
		// still sent as "offer_id=".
		if (offerId != null) builder.appendQueryParameter("offer_id", offerId);

		return builder.build().toString();
	}

	public static String getAppInitUrl(String secretKey, String appId, int monetizationTool) throws OTException {

		// The literal "test" fills the user id slot so that only the secret key and app id are
		// checked, and no user id goes into this URL.
		checkCredentials(secretKey, appId, "test");

		Uri.Builder builder = new Uri.Builder();
		builder.scheme("https").authority("www.reward-api.example").appendPath("api")
				.appendPath("app_init").appendQueryParameter("platform", "mobile")
				.appendQueryParameter("secretkey", secretKey)
				.appendQueryParameter("appid", appId)
				.appendQueryParameter("monetization_tool", String.valueOf(monetizationTool));

		return builder.build().toString();
	}

	/**
	 * Takes no credentials and cannot throw, so it works before any config has been filled in.
	 */
	public static String getMissingUrl() {
		Uri.Builder builder = new Uri.Builder();
		builder.scheme("https").authority("www.reward-api.example").appendPath("api")
				.appendPath("missing");

		return builder.build().toString();
	}

	// GET OFFERS URL
	public static String getOffersUrl() throws OTException {
		UserConfig userConfig = UserConfig.getInstance();

		String secretKey = userConfig.getSecretKey();
		String appId = userConfig.getAppId();
		String userId = userConfig.getUserId();

		checkCredentials(secretKey, appId, userId);

		Uri.Builder builder = new Uri.Builder();
		// No endpoint segment follows "api", so the parameters alone select the offer list, here
		// fixed to CPI payouts from an Android device with HTML tags kept.
		builder.scheme("https").authority("www.reward-api.example").appendPath("api")
				.appendQueryParameter("secretkey", secretKey)
				.appendQueryParameter("USER_ID", userId)
				.appendQueryParameter("appid", appId).appendQueryParameter("platform", "mobile")
				.appendQueryParameter("show_html_tags", "1").appendQueryParameter("v", "4.0.1")
				.appendQueryParameter("device", "android")
				.appendQueryParameter("country", "unknown")
				.appendQueryParameter("payout_type", "cpi");

		// The proxystop parameter is added only while the global AppConfig.useProxy flag is set.
		if (AppConfig.useProxy) builder.appendQueryParameter("proxystop", "0");
		return builder.build().toString();
	}

	// GET VIDEO OFFERS URL
	public static String getRewardedVideoUrl(boolean rewardedVideoOnly) throws OTException {
		SdkConfig sdkConfig = SdkConfig.getInstance();

		String secretKey = sdkConfig.getSecretKey();
		String appId = sdkConfig.getAppId();
		String userId = sdkConfig.getUserId();

		checkCredentials(secretKey, appId, userId);

		Uri.Builder builder = new Uri.Builder();
		builder.scheme("https").authority("www.reward-api.example").appendPath("api")
				.appendQueryParameter("secretkey", secretKey)
				.appendQueryParameter("USER_ID", userId)
				.appendQueryParameter("appid", appId)
				.appendQueryParameter("platform", "mobile").appendQueryParameter("show_html_tags",
				"1")
				.appendQueryParameter("v", "4.0.1").appendQueryParameter("device", "android")
				.appendQueryParameter("country", "unknown");

		// Without rewardedVideoOnly the parameter is left out rather than sent as "0".
		if (rewardedVideoOnly) builder.appendQueryParameter("ShowRewardedVideoOnly", "1");
		if (AppConfig.useProxy) builder.appendQueryParameter("proxystop", "0");

		return builder.build().toString();
	}

	// log error
	public static String getLogErrorUrl(OfferSource type) throws OTException {
		SdkConfig sdkConfig = SdkConfig.getInstance();
		UserConfig userConfig = UserConfig.getInstance();
		// The values default to empty strings, so a source other than SDK_WALL or NON_INCENT_WALL
		// sends empty secretkey, USER_ID and appid values. No checkCredentials call follows, so
		// this URL is built even with missing credentials.
		String secretKey = "";
		String appId = "";
		String userId = "";
		if (type == OfferSource.SDK_WALL) {
			secretKey = sdkConfig.getSecretKey();
			appId = sdkConfig.getAppId();
			userId = sdkConfig.getUserId();
		} else if (type == OfferSource.NON_INCENT_WALL) {
			secretKey = userConfig.getSecretKey();
			appId = userConfig.getAppId();
			userId = userConfig.getUserId();
		}

		Uri.Builder builder = new Uri.Builder();
		builder.scheme("https").authority("www.reward-api.example").appendPath("surveys_api")
				.appendPath("v1").appendPath("log_error")
				.appendQueryParameter("secretkey", secretKey)
				.appendQueryParameter("USER_ID", userId)
				.appendQueryParameter("appid", appId);

		return builder.build().toString();
	}

	// GET USERINFO URL
	public static String getUserInfoUrl(String appId, String secretKey, String userId) throws OTException {
		// The arguments arrive as appId, secretKey, userId, but the check and the query take them
		// in a different order, so callers must keep the positions straight.
		checkCredentials(secretKey, appId, userId);

		Uri.Builder builder = new Uri.Builder();
		builder.scheme("https").authority("www.reward-api.example").appendPath("api")
				.appendPath("userinfo").appendQueryParameter("secretkey", secretKey)
				.appendQueryParameter("USER_ID", userId).appendQueryParameter("appid", appId);

		return builder.build().toString();
	}

	/**
	 * The checks run in a fixed order, and the first empty value decides the error: with both the
	 * app id and the user id empty, appIdMissing is thrown. TextUtils.isEmpty treats null and ""
	 * as empty, but a blank " " passes.
	 */
	private static void checkCredentials(String secretKey, String appId, String userId) throws OTException {

		if (TextUtils.isEmpty(secretKey))
			throw ErrorBuilder.secretKeyMissing();

		if (TextUtils.isEmpty(appId))
			throw ErrorBuilder.appIdMissing();

		if (TextUtils.isEmpty(userId))
			throw ErrorBuilder.userIdMissing();

	}
}
