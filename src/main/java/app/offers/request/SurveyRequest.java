/*
 * Requests survey data with a GET, parses a summary text and a list of Survey objects from the
 * same body, and delivers them to SurveyCallback, or delivers an OTException on failure. Unlike
 * the other request classes, it keeps the latest task in the inherited task field: each
 * requestSurveys call cancels the stored task first, then stores and starts a new one.
 */
package app.offers.request;

import android.os.AsyncTask;

import app.offers.core.error.ErrorBuilder;
import app.offers.core.model.Survey;
import app.offers.core.model.type.OfferSource;
import app.offers.core.network.parser.SurveyParser;
import app.offerwall.url.OfferUrls;
import app.offers.core.util.Logger;

import com.offertoro.sdk.exception.ErrorLevel;
import com.offertoro.sdk.exception.OTException;
import com.offertoro.sdk.sdk.ErrorReporter;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.json.JSONException;

public class SurveyRequest extends BaseRequest {

    public interface SurveyCallback {
        void onSuccess(String surveyText, ArrayList<Survey> surveys);

        void onError(OTException e);
    }

    /**
     * Read by a running task only when it reports a JSONException; since each call replaces it, a
     * task reports the source of the latest requestSurveys call.
     */
    private OfferSource source;

    public SurveyRequest() {
    }

    public void requestSurveys(SurveyCallback callback, String offerSchema, String offerToken, String sdkKey, OfferSource source) throws OTException {
        // Cancel any survey request still running before starting a new one
        cancel();
        this.source = source;
        String url = OfferUrls.getUserInfoUrl(offerSchema, offerToken, sdkKey);
        // The inherited field is a raw AsyncTask, hence the cast before execute; with no task
        // returned, callers stop the request through cancel().
        task = new SurveyTask(callback);
        ((SurveyTask) task).execute(url);
    }

    public class SurveyTask extends AsyncTask<String, String, SurveyTask.SurveyResult> {

        private SurveyCallback callback;
        private String url;
        private String response;

        public SurveyTask(SurveyCallback callback) {
            this.callback = callback;
        }

        @Override
        protected SurveyResult doInBackground(String... strings) {
            try {
                String url = strings[0];
                this.url = url;
                String responseJson = BaseRequest.fetch(url);
                response = responseJson;
                SurveyParser parser = new SurveyParser();
                // Both parsers read the same body; if either throws JSONException, no partial
                // result is returned and the failure becomes code 1007.
                String surveysText = parser.parseSummary(responseJson);
                ArrayList<Survey> surveys = parser.parseSurveys(responseJson);
                return new SurveyResult(surveysText, surveys);
            } catch (UnknownHostException e) {
                return new SurveyResult(ErrorBuilder.build(1005, "Connection failed. Please check your internet connection.", ErrorLevel.ERROR));
            } catch (SocketTimeoutException e) {
                return new SurveyResult(ErrorBuilder.build(1006, "Connection closed due to timeout. Please check your internet connection.", ErrorLevel.ERROR));
            } catch (JSONException e) {
                ErrorReporter.getInstance().reportInvalidResponse(source, url, response);
                return new SurveyResult(ErrorBuilder.build(1007, "The request did not succeed, unable to parse the response", ErrorLevel.ERROR));
            } catch (Exception e) {
                Logger.log(e.getMessage());
                return new SurveyResult(ErrorBuilder.build(1000, "Sorry, something went wrong. We've been notified about this issue and we'll take a look at it shortly.", ErrorLevel.ERROR));
            }
        }

        @Override
        protected void onPostExecute(SurveyResult result) {
            if (result.getError() == null) {
                callback.onSuccess(result.getSummary(), result.getSurveys());
            } else {
                callback.onError(result.getError());
            }
        }

        /**
         * Holds either a summary with its surveys or an error, never both, since each constructor
         * sets one side.
         */
        public class SurveyResult {
            private String summary;
            private OTException error;
            private ArrayList<Survey> surveys;

            public SurveyResult(String summary, ArrayList<Survey> surveys) {
                this.summary = summary;
                this.surveys = surveys;
            }

            public SurveyResult(OTException error) {
                this.error = error;
            }

            public String getSummary() {
                return summary;
            }

            public OTException getError() {
                return error;
            }

            public ArrayList<Survey> getSurveys() {
                return surveys;
            }
        }
    }

}
