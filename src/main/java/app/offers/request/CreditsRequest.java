/*
 * Fetches the user's credit totals for an offer source with a GET, parses two numbers from the
 * body and hands them to CreditsCallback.onSuccess as credits and balance, or hands an OTException
 * to onError. requestCredits builds the URL on the caller thread, so a failure there is thrown to
 * the caller rather than reported through the callback. The task's url and response fields exist
 * so an unparsable body can be reported together with the source.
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
import java.util.ArrayList;

import org.json.JSONException;

public class CreditsRequest extends BaseRequest {

    public interface CreditsCallback {
        void onSuccess(double credits, double balance);

        void onError(OTException e);
    }

    /**
     * Read by a task only when it reports a JSONException, and overwritten by every requestCredits
     * call, so a task that fails after a newer call reports the newer source.
     */
    private OfferSource source;

    public CreditsRequest() {
    }

    public CreditsTask requestCredits(CreditsCallback callback, OfferSource source) throws OTException {
        this.source = source;
        String creditsUrl = OfferUrls.getUserTotalsUrl(source);
        CreditsTask task = new CreditsTask(callback);
        task.execute(creditsUrl);
        return task;
    }

    public class CreditsTask extends AsyncTask<String, String, CreditsTask.CreditsResult> {
        private CreditsCallback callback;
        private String url;
        private String response;

        CreditsTask(CreditsCallback callback) {
            this.callback = callback;
        }

        @Override
        protected CreditsResult doInBackground(String... strings) {
            try {
                String url = strings[0];
                // Kept in fields so the JSONException handler can report the URL and raw body;
                // response stays null if fetch itself threw.
                this.url = url;
                String responseJson = BaseRequest.fetch(url);
                response = responseJson;
                ArrayList<Double> credits = new ResponseParser().parseCredits(responseJson);
                // Index 0 is credits and index 1 is balance; a list with fewer than two entries
                // throws IndexOutOfBoundsException, which lands in the catch-all as code 1000.
                return new CreditsResult(credits.get(0), credits.get(1));
            } catch (UnknownHostException e) {
                return new CreditsResult(ErrorBuilder.build(1005, "Connection failed. Please check your internet connection.", ErrorLevel.ERROR));
            } catch (SocketTimeoutException e) {
                return new CreditsResult(ErrorBuilder.build(1006, "Connection closed due to timeout. Please check your internet connection.", ErrorLevel.ERROR));
            } catch (JSONException e) {
                ErrorReporter.getInstance().reportInvalidResponse(source, url, response);
                return new CreditsResult(ErrorBuilder.build(1007, "Sorry,  data about credits not found", ErrorLevel.ERROR));
            } catch (OTException e) {
                return new CreditsResult(e);
            } catch (Exception e) {
                Logger.log(e.getMessage());
                return new CreditsResult(ErrorBuilder.build(1000, "Sorry, something went wrong. We've been notified about this issue and we'll take a look at it shortly.", ErrorLevel.ERROR));
            }
        }

        @Override
        protected void onPostExecute(CreditsResult result) {
            // A successful result has a null error, since only the error constructor sets that
            // field.
            if (result.getError() == null) {
                callback.onSuccess(result.getCredits(), result.getBalance());
            } else {
                callback.onError(result.getError());
            }
        }

        class CreditsResult {
            private double credits;
            private OTException error;
            private double balance;

            public CreditsResult(double credits, double balance) {
                this.credits = credits;
                this.balance = balance;
            }

            public CreditsResult(OTException error) {
                this.error = error;
            }

            public double getCredits() {
                return credits;
            }

            public OTException getError() {
                return error;
            }

            public double getBalance() {
                return balance;
            }
        }
    }

}
