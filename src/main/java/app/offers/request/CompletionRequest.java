/*
 * Posts a completion log entry, made of request text, response text and an offer id, as a
 * multipart form to a URL chosen by the offer source, then reports through CompletionCallback on
 * the main thread. sendCompletion stores its arguments in the outer fields, creates a
 * CompletionTask that copies them, and starts it; doInBackground sends the form and turns the
 * status of the first reply line, or any exception, into a CompletionResult, which onPostExecute
 * routes to onSuccess or onError.
 */
package app.offers.request;

import android.os.AsyncTask;

import app.offers.core.error.ErrorBuilder;
import app.offers.core.model.type.OfferSource;
import app.offers.core.network.MultipartForm;
import app.offers.core.network.parser.StatusParser;
import app.offerwall.url.OfferUrls;
import app.offers.core.util.Logger;

import com.offertoro.sdk.exception.ErrorLevel;
import com.offertoro.sdk.exception.OTException;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;

import org.json.JSONException;

public class CompletionRequest extends BaseRequest {

    public interface CompletionCallback {
        void onSuccess();

        void onError(OTException e);
    }

    private OfferSource source;
    /**
     * These fields are public and belong to this instance. Each task copies them when it is
     * created, so a later sendCompletion does not change what an earlier task sends.
     */
    public String request;
    public String response;
    public String offerId;

    public CompletionRequest() {
    }

    /**
     * Returns the started task so the caller can cancel it or keep a reference to it; each call
     * starts its own task.
     */
    public CompletionTask sendCompletion(OfferSource source, String request, String response, String offerId, CompletionCallback callback) {
        this.offerId = offerId;
        this.request = request;
        this.response = response;
        this.source = source;
        CompletionTask task = new CompletionTask(callback);
        // execute takes no arguments because the task copies the outer fields instead.
        task.execute();
        return task;
    }

    public class CompletionTask extends AsyncTask<Void, String, CompletionTask.CompletionResult> {
        private CompletionCallback callback;
        /**
         * These initializers run when the constructor runs, which is why sendCompletion must
         * assign the outer fields before it creates the task.
         */
        private final OfferSource source = CompletionRequest.this.source;
        private final String request = CompletionRequest.this.request;
        private final String response = CompletionRequest.this.response;
        private final String offerId = CompletionRequest.this.offerId;

        public CompletionTask(CompletionCallback callback) {
            this.callback = callback;
        }

        @Override
        protected CompletionResult doInBackground(Void... params) {
            try {
                String url = OfferUrls.getLogErrorUrl(source);
                MultipartForm multipart = new MultipartForm(url, "UTF-8");

                multipart.addField("request", request);
                multipart.addField("response", response);
                multipart.addField("offer_id", offerId);

                // This local list shadows the response field, which was already added to the
                // form above.
                List<String> response = multipart.send();

                // A null or empty reply falls through to the bare Exception below; its message is
                // null, so the catch-all reports code 1010 with the default text.
                if (response != null && response.size() > 0) {
                    // Only the first line of the reply is inspected for the status field.
                    String strStatus = new StatusParser().extract(response.get(0), "status");
                    return new CompletionResult(strStatus);
                }
                throw new Exception();
            } catch (UnknownHostException e) {
                return new CompletionResult(ErrorBuilder.build(1005, "Connection failed. Please check your internet connection.", ErrorLevel.ERROR));
            } catch (SocketTimeoutException e) {
                return new CompletionResult(ErrorBuilder.build(1006, "Connection closed due to timeout. Please check your internet connection.", ErrorLevel.ERROR));
            } catch (JSONException e) {
                return new CompletionResult(ErrorBuilder.build(1007, "The request did not succeed, unable to parse the response", ErrorLevel.ERROR));
            } catch (Exception e) {
                Logger.log(e.getMessage());
                String msg = "Sorry, something went wrong. We've been notified about this issue and we'll take a look at it shortly.";
                // Unlike the other request classes, this path forwards the exception's own message
                // when there is one, and falls back to the generic text only for a null message.
                if (e.getMessage() != null) {
                    msg = e.getMessage();
                }
                return new CompletionResult(ErrorBuilder.build(1010, msg, ErrorLevel.ERROR));
            }
        }

        @Override
        protected void onPostExecute(CompletionResult result) {
            // Runs on the main thread; a result carries either an error or a status, never both,
            // because each constructor sets just one field.
            if (result.getError() == null) {
                // A status other than "success", including null, calls onError.
                if ("success".equals(result.getStatus())) {
                    callback.onSuccess();
                } else {
                    callback.onError(ErrorBuilder.build(1010, "Sorry, something went wrong. We've been notified about this issue and we'll take a look at it shortly.", ErrorLevel.ERROR));
                }
            } else {
                callback.onError(result.getError());
            }
        }

        class CompletionResult {
            private String status;
            private OTException error;

            public CompletionResult(String status) {
                this.status = status;
            }

            public CompletionResult(OTException error) {
                this.error = error;
            }

            public OTException getError() {
                return error;
            }

            public String getStatus() {
                return status;
            }
        }
    }

}
