/*
 * Uploads a user's feedback as a multipart form: text fields from a FeedbackData plus any photos
 * that can be loaded, then reports through FeedbackCallback. submit starts a FeedbackTask with the
 * data; doInBackground builds and sends the form, treats a non-empty error_desc in the JSON reply
 * as a failure, and otherwise passes the raw first reply line to onSuccess. The url and response
 * fields are kept so a JSON parse failure can be reported with them.
 */
package app.offers.request;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;

import app.offers.core.error.ErrorBuilder;
import app.offers.core.image.cache.ImageLoader;
import app.offers.core.model.FeedbackData;
import app.offers.core.model.type.OfferSource;
import app.offers.core.network.MultipartForm;
import app.offerwall.url.OfferUrls;
import app.offers.core.util.BitmapScaler;
import app.offers.core.util.Logger;

import com.offertoro.sdk.exception.ErrorLevel;
import com.offertoro.sdk.exception.OTException;
import com.offertoro.sdk.sdk.ErrorReporter;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackRequest extends BaseRequest {

    public interface FeedbackCallback {
        void onSuccess(String message);

        void onError(OTException e);
    }

    public class FeedbackTask extends AsyncTask<FeedbackData, String, FeedbackTask.FeedbackResult> {
        private FeedbackCallback callback;
        private String url;
        private String response;

        public FeedbackTask(FeedbackCallback callback) {
            this.callback = callback;
        }

        @Override
        protected FeedbackResult doInBackground(FeedbackData... data) {
            try {
                FeedbackData feedback = data[0];
                url = OfferUrls.getMissingUrl();
                MultipartForm multipart = new MultipartForm(url, "UTF-8");

                multipart.addHeader("User-Agent", "ExampleAndroidSdk");
                multipart.addField("wU", feedback.getWu());
                multipart.addField("app_id", feedback.getAppId());
                // The offer id is a long and is turned into text here, since form fields are added
                // as strings.
                multipart.addField("offer_id", Long.toString(feedback.getOfferId()));
                multipart.addField("username", feedback.getUsername());
                multipart.addField("email", feedback.getEmail());
                multipart.addField("description", feedback.getDescription());

                // The fields' query string is appended to url; this extended url is used only in
                // the invalid-response report, while the form still posts to the URL string
                // MultipartForm was given.
                url += multipart.toQueryString();

                // Attach photos, scaling down anything larger than 1200px
                ArrayList<String> photos = feedback.getPhotos();
                for (int j = 0; j < photos.size(); j++) {
                    String photoFile = photos.get(j);
                    // A null bitmap is skipped without error, so the index in a file name can have
                    // gaps; for example if photo 1 yields null, the parts are named photo_file+0
                    // and photo_file+2.
                    Bitmap photo = ImageLoader.getInstance().loadBitmap(photoFile);

                    if (photo != null) {
                        // Scaling applies when either side exceeds 1200, so a 3000x800 photo is
                        // scaled even though only its width is over the limit.
                        if (photo.getHeight() > 1200 || photo.getWidth() > 1200) {
                            photo = BitmapScaler.scale(1200, photo);
                        }
                        multipart.addFile("photo_files[]", "photo_file" + "+" + j, photo);
                    }
                }
                List<String> response = multipart.send();
                if (response != null && response.size() > 0) {
                    // Stored before parsing so the JSONException handler can report the raw reply.
                    this.response = response.get(0);
                    JSONObject obj = new JSONObject(response.get(0));
                    String error = obj.optString("error_desc");
                    // optString yields an empty string when error_desc is absent, so only a
                    // present, non-empty value becomes error 1000 carrying the server's own text.
                    if (!TextUtils.isEmpty(error)) {
                        return new FeedbackResult(ErrorBuilder.build(1000, error, ErrorLevel.ERROR));
                    }
                    return new FeedbackResult(this.response);
                }
                throw new Exception();
            } catch (UnknownHostException e) {
                return new FeedbackResult(ErrorBuilder.build(1005, "Connection failed. Please check your internet connection.", ErrorLevel.ERROR));
            } catch (SocketTimeoutException e) {
                return new FeedbackResult(ErrorBuilder.build(1006, "Connection closed due to timeout. Please check your internet connection.", ErrorLevel.ERROR));
            } catch (JSONException e) {
                // Parse failures from this task are reported under the fixed REWARDED_VIDEO
                // source.
                ErrorReporter.getInstance().reportInvalidResponse(OfferSource.REWARDED_VIDEO, url, response);
                return new FeedbackResult(ErrorBuilder.build(1007, "The request did not succeed, unable to parse the response", ErrorLevel.ERROR));
            } catch (Exception e) {
                Logger.log(e.getMessage());
                return new FeedbackResult(ErrorBuilder.build(1000, "Sorry, something went wrong. We've been notified about this issue and we'll take a look at it shortly.", ErrorLevel.ERROR));
            }
        }

        @Override
        protected void onPostExecute(FeedbackResult result) {
            if (result.getError() == null) {
                callback.onSuccess(result.getBody());
            } else {
                callback.onError(result.getError());
            }
        }

        class FeedbackResult {
            private String body;
            private OTException error;

            public FeedbackResult(String body) {
                this.body = body;
            }

            public FeedbackResult(OTException error) {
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

    public FeedbackTask submit(FeedbackData feedback, FeedbackCallback callback) {
        FeedbackTask task = new FeedbackTask(callback);
        task.execute(feedback);
        return task;
    }
}
