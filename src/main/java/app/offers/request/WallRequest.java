/*
 * Fetches an offer wall with a GET and parses three things from the one body, a text, an offer
 * count and a list of Offer objects, then delivers them to WallCallback or delivers an OTException
 * on failure. Two entry points choose the URL and the OfferSource; both then follow the same
 * WallTask path, and the source is used only to label an unparsable response.
 */
package app.offers.request;

import android.os.AsyncTask;

import app.offers.core.error.ErrorBuilder;
import app.offerwall.sdk.model.Offer;
import app.offers.core.model.type.OfferSource;
import app.offers.core.network.parser.ResponseParser;
import app.offerwall.url.OfferUrls;
import app.offers.core.util.Logger;

import com.offertoro.sdk.exception.ErrorLevel;
import com.offertoro.sdk.exception.OTException;
import com.offertoro.sdk.sdk.ErrorReporter;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.json.JSONException;

public class WallRequest extends BaseRequest {

    public interface WallCallback {
        void onSuccess(String text, int offerCount, ArrayList<Offer> offers);

        void onError(OTException e);
    }

    /**
     * Shared by all tasks of this instance and read when a JSONException is reported, so if both
     * entry points are called back to back, a failing earlier task reports the later call's
     * source.
     */
    private OfferSource source;

    public WallRequest() {
    }

    public WallTask requestNonIncentWall(WallCallback callback) throws OTException {
        // Set before the URL is built; if OfferUrls throws, source has still changed even though
        // no task starts.
        source = OfferSource.NON_INCENT_WALL;
        String url = OfferUrls.getOffersUrl();
        WallTask task = new WallTask(callback);
        task.execute(url);
        return task;
    }

    public WallTask requestSdkWall(WallCallback callback) throws OTException {
        source = OfferSource.SDK_WALL;
        // This entry point passes false to getRewardedVideoUrl; the SDK_WALL tag set above is what
        // labels its parse failures.
        String url = OfferUrls.getRewardedVideoUrl(false);
        WallTask task = new WallTask(callback);
        task.execute(url);
        return task;
    }

    public class WallTask extends AsyncTask<String, String, WallTask.WallResult> {
        private WallCallback callback;
        private String url;
        private String response;

        WallTask(WallCallback callback) {
            this.callback = callback;
        }

        @Override
        protected WallResult doInBackground(String... strings) {
            try {
                String url = strings[0];
                this.url = url;
                String responseJson = BaseRequest.fetch(url);
                response = responseJson;
                ResponseParser parser = new ResponseParser();
                // Three parser calls over the same text, offers first, then text, then count; the
                // first one to throw decides the error, so no partial wall is delivered.
                ArrayList<Offer> data = parser.parseOffers(responseJson);
                String text = parser.parseText(responseJson);
                int offerCount = parser.parseOfferCount(responseJson);
                return new WallResult(text, offerCount, data);
            } catch (UnknownHostException e) {
                return new WallResult(ErrorBuilder.build(1005, "Connection failed. Please check your internet connection.", ErrorLevel.ERROR));
            } catch (SocketTimeoutException e) {
                return new WallResult(ErrorBuilder.build(1006, "Connection closed due to timeout. Please check your internet connection.", ErrorLevel.ERROR));
            } catch (JSONException e) {
                ErrorReporter.getInstance().reportInvalidResponse(source, url, response);
                return new WallResult(ErrorBuilder.build(1007, "Sorry, there are no offers for your location at the moment, try again later", ErrorLevel.ERROR));
            } catch (OTException e) {
                // OTException is caught before the general Exception so its own code and message
                // survive instead of becoming the generic code 1000.
                return new WallResult(e);
            } catch (Exception e) {
                Logger.log(e.getMessage());
                return new WallResult(ErrorBuilder.build(1000, "Sorry, something went wrong. We've been notified about this issue and we'll take a look at it shortly.", ErrorLevel.ERROR));
            }
        }

        @Override
        protected void onPostExecute(WallResult result) {
            if (result.getError() == null) {
                // Argument order is text, count, offers; offerCount is parsed separately rather
                // than taken from the size of the offers list.
                callback.onSuccess(result.getText(), result.getOfferCount(), result.getOffers());
            } else {
                callback.onError(result.getError());
            }
        }

        class WallResult {
            private String text;
            private int offerCount;
            private OTException error;
            private ArrayList<Offer> offers;

            public WallResult(String text, int offerCount, ArrayList<Offer> offers) {
                this.text = text;
                this.offerCount = offerCount;
                this.offers = offers;
            }

            public WallResult(OTException error) {
                this.error = error;
            }

            public ArrayList<Offer> getOffers() {
                return offers;
            }

            public String getText() {
                return text;
            }

            public OTException getError() {
                return error;
            }

            public int getOfferCount() {
                return offerCount;
            }
        }
    }

}
