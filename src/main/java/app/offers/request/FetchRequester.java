/*
 * Sends a GET to the URL that OfferUrls.getRegisterImpressionUrl builds from a user id and a
 * source, delivering the body to a ResultListener, or the literal string "error" on failure. It
 * does not extend BaseRequest but calls its protected static fetch, which same-package access
 * allows. requestSilently runs the same request with a listener that ignores both outcomes.
 */
package app.offers.request;

import android.os.AsyncTask;
import android.util.Log;

import app.offers.core.model.type.OfferSource;
import app.offerwall.url.OfferUrls;
import app.offers.core.util.Logger;

import com.offertoro.sdk.exception.OTException;
import com.offertoro.sdk.sdk.ErrorReporter;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

public class FetchRequester {

    public interface ResultListener {
        void onSuccess(String response);

        void onError(String response);
    }

    /**
     * Each task this instance starts copies this field when it is created and reports a parse error
     * under that copy; the field holds the source from the latest start call.
     */
    private OfferSource source;

    public FetchRequester() {

    }

    /**
     * URL construction can throw OTException on the caller thread before any task starts; the
     * source is stored before the task is built because the task copies it in a field initializer.
     */
    public FetchTask start(ResultListener listener, String wuId, OfferSource source) throws OTException {
        String url = OfferUrls.getRegisterImpressionUrl(wuId, source);
        this.source = source;
        FetchTask task = new FetchTask(listener);
        task.execute(url);
        return task;
    }

    public void requestSilently(String wuId, OfferSource source) {
        this.source = source;
        try {
            start(new ResultListener() {
                @Override
                public void onSuccess(String response) {
                }

                @Override
                public void onError(String response) {
                }
            }, wuId, source);
        } catch (OTException e) {
            e.printStackTrace();
        }
    }

    class FetchTask extends AsyncTask<String, String, String> {

        private ResultListener listener;
        private final OfferSource source = FetchRequester.this.source;
        private String url;
        private String response;

        FetchTask(ResultListener listener) {
            this.listener = listener;
        }

        // Returns the response body, or the literal "error" on any failure
        @Override
        protected String doInBackground(String... strings) {
            try {
                String url = strings[0];
                Log.w("1111", " requestUrl = " + url);
                this.url = url;
                String responseJson = BaseRequest.fetch(url);
                this.response = responseJson;
                Log.v("responseJson", "responseJson: " + responseJson);
                return responseJson;

            } catch (UnknownHostException |
                    SocketTimeoutException e) {
                return "error";
            } catch (JSONException e) {
                ErrorReporter.getInstance().reportInvalidResponse(source, url, response);
                return "error";
            } catch (OTException e) {

            } catch (Exception e) {
                Logger.log(e.getMessage());
            }
            return "error";
        }

        @Override
        protected void onPostExecute(String result) {
            // A body that is exactly the text error cannot be told apart from a failure and goes
            // to onError.
            if (!result.equals("error")) {
                listener.onSuccess(result);
            } else {
                listener.onError(result);
            }
        }
    }
}
