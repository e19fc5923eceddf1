/*
 * Fetches offer details with a GET to a URL built from an SDK key, an offer schema and the source
 * id, parses the body into a string and hands it to OfferCallback, or hands an OTException to
 * onError on failure. Unlike the other request classes, the source lives on the task itself rather
 * than on the outer object.
 */
package app.offers.request;

import android.os.AsyncTask;

import app.offers.core.error.ErrorBuilder;
import app.offers.core.model.type.OfferSource;
import app.offers.core.network.parser.ResponseParser;
import app.offerwall.url.OfferUrls;
import app.offers.core.util.Logger;

import com.offertoro.sdk.exception.ErrorLevel;
import com.offertoro.sdk.exception.OTException;
import com.offertoro.sdk.sdk.ErrorReporter;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

public class OfferRequest extends BaseRequest {

    public interface OfferCallback {
        void onSuccess(String wall);

        void onError(OTException e);
    }

    public OfferRequest() {
    }

    public OfferTask requestOffers(String offerSchema, String sdkKey, OfferSource source, OfferCallback callback) throws OTException {
        // source must be non-null here, since its id is read on the caller thread; URL-building
        // errors are thrown to the caller, not reported through the callback.
        String url = OfferUrls.getAppInitUrl(sdkKey, offerSchema, source.getId());
        OfferTask task = new OfferTask(callback);
        // Set before execute, so the background thread sees this source when it reports an
        // unparsable response; several tasks from one OfferRequest each keep their own source.
        task.source = source;
        task.execute(url);
        return task;
    }

    public class OfferTask extends AsyncTask<String, String, OfferTask.OfferResult> {
        private OfferCallback callback;
        private String url;
        private String response;
        private OfferSource source;

        OfferTask(OfferCallback callback) {
            this.callback = callback;
        }

        @Override
        protected OfferResult doInBackground(String... strings) {
            try {
                url = strings[0];
                String responseJson = BaseRequest.fetch(url);
                response = responseJson;
                // A JSONException from the parser is reported with the URL and raw response, then
                // shown to the user as a no-offers message with code 1007.
                String details = new ResponseParser().parse(responseJson);
                return new OfferResult(details);
            } catch (UnknownHostException e) {
                return new OfferResult(ErrorBuilder.build(1005, "Connection failed. Please check your internet connection.", ErrorLevel.ERROR));
            } catch (SocketTimeoutException e) {
                return new OfferResult(ErrorBuilder.build(1006, "Connection closed due to timeout. Please check your internet connection.", ErrorLevel.ERROR));
            } catch (JSONException e) {
                ErrorReporter.getInstance().reportInvalidResponse(source, url, response);
                return new OfferResult(ErrorBuilder.build(1007, "Sorry, there are no offers for your location at the moment, try again later", ErrorLevel.ERROR));
            } catch (OTException e) {
                return new OfferResult(e);
            } catch (Exception e) {
                Logger.log(e.getMessage());
                return new OfferResult(ErrorBuilder.build(1000, "Sorry, something went wrong. We've been notified about this issue and we'll take a look at it shortly.", ErrorLevel.ERROR));
            }
        }

        @Override
        protected void onPostExecute(OfferResult result) {
            // Only the error field decides the branch, so onSuccess receives whatever string the
            // parser returned.
            if (result.getError() == null) {
                callback.onSuccess(result.getBody());
            } else {
                callback.onError(result.getError());
            }
        }

        class OfferResult {
            private String body;
            private OTException error;

            public OfferResult(String body) {
                this.body = body;
            }

            public OfferResult(OTException error) {
                this.error = error;
            }

            public String getBody() {
                return body;
            }

            public OTException getError() {
                return error;
            }
        }
    }

}
