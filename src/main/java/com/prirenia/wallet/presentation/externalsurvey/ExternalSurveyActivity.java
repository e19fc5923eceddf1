/*
 * Shows an external survey in a WebView. It reads the survey passed through newIntent, asks the
 * survey use case for a router value keyed by the survey id, and then loads the resulting address
 * in the page. A BehaviorSubject shared with the use case carries load states that show or hide
 * the full-screen progress bar, while the WebViewClient drives a second bar during page loads.
 * Every subscription sits in one CompositeDisposable that onDestroy clears. A warning dialog
 * appears on each creation, and use-case failures end in an error dialog.
 */
package com.prirenia.wallet.presentation.externalsurvey;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.prirenia.wallet.R;
import com.prirenia.wallet.base.ToolbarActivity;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.common.state.LoadState;
import com.prirenia.wallet.data.models.ExternalSurvey;
import com.prirenia.wallet.domain.usecase.SurveyProviderUseCase;
import com.prirenia.wallet.utils.KeyboardUtils;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

public class ExternalSurveyActivity extends ToolbarActivity {

    private final String TAG = "ExternalSurveyActivity";

    /**
     * Supplies the router response, and in observeState it also receives stateSubject as its state
     * listener.
     */
    private final SurveyProviderUseCase routerRepository = new SurveyProviderUseCase();

    /**
     * Holds the state and router subscriptions so that onDestroy can end both together.
     */
    private final CompositeDisposable disposables    = new CompositeDisposable();
    /**
     * Starts at IDLE. Because a BehaviorSubject replays its latest value, the first subscriber
     * hides the progress bar at once.
     */
    private final BehaviorSubject<LoadState> stateSubject  = BehaviorSubject.createDefault(LoadState.IDLE);

    private ExternalSurvey survey;

    private ProgressBar progressBar;
    private ProgressBar webProgressBar;
    private WebView webView;

    /**
     * The survey travels as a Serializable extra. Its key must match the one read in onCreate, so
     * both strings must change together.
     */
    public static Intent newIntent(Context context, ExternalSurvey survey) {
        Intent intent = new Intent(context, ExternalSurveyActivity.class);
        intent.putExtra("com.prirenia.wallet.extras.extra_external_survey", survey);
        return intent;
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_external_survey);
        setupDefaultToolbar(true);
        // The activity expects the extra set by newIntent. Without it, survey is null and setTitle
        // on the next line throws a NullPointerException.
        survey = (ExternalSurvey) getIntent().getSerializableExtra(
                "com.prirenia.wallet.extras.extra_external_survey");
        setTitle(survey.getTitle());
        progressBar = findViewById(R.id.progress_bar);
        webProgressBar = findViewById(R.id.progress_web);
        webView = findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // This client only toggles webProgressBar around page loads and inspects navigations. It
        // never cancels one.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                webProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                webProgressBar.setVisibility(View.VISIBLE);
            }

            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Both overloads check whether the last path segment of the navigation is exactly
                // Terminate and only log it. Returning the superclass result lets the WebView load
                // the address as usual, and the WebView calls whichever overload the platform
                // version supports.
                String lastPath = Uri.parse(url).getLastPathSegment();
                if ("Terminate".equals(lastPath)) {
                    Log.d(TAG, "Terminate event");
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Uri url = request.getUrl();
                if ("Terminate".equals(url.getLastPathSegment())) {
                    Log.d(TAG, "Terminate event");
                }
                return super.shouldOverrideUrlLoading(view, request);
            }
        });

        // Observation starts before the fetch, so any state the use case pushes during the request
        // already reaches updateLoading.
        observeState();
        fetchSurveyRouter();

        // The dialog opens while the router request may still be running, so it can sit above the
        // progress bar.
        showWarningDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear disposes both subscriptions, so no state or router result is delivered to this
        // destroyed activity.
        disposables.clear();
    }

    private void observeState() {
        // observeOn moves state handling onto the main thread, because updateLoading changes view
        // visibility.
        Disposable disposable = stateSubject.observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::updateLoading);
        // Handing the subject to the use case lets it push LoadState values, and the subscription
        // above turns them into progress-bar changes.
        routerRepository.setStateListener(stateSubject);
        disposables.add(disposable);
    }
    private void updateLoading(LoadState loadState) throws Exception {
        // Only LOADING shows the progress bar. IDLE, COMPLETE and ERROR all hide it.
        switch (loadState) {
            case IDLE:
            case COMPLETE:
            case ERROR:
                progressBar.setVisibility(View.GONE);
                break;

            case LOADING:
                progressBar.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void fetchSurveyRouter() {
        // A response goes to loadSurveyPage and a thrown error goes to onRouterError. The
        // subscription is kept so that onDestroy can dispose it.
        Disposable disposable = routerRepository.executeWith(survey.getId())
                .subscribe(this::loadSurveyPage,
                        this::onRouterError);
        disposables.add(disposable);
    }

    private void loadSurveyPage(ApiResponse<String> apiResponse) throws Exception {
        if (apiResponse.isSuccessful()) {
            // The full-screen bar is shown again while the WebView starts loading the page.
            progressBar.setVisibility(View.VISIBLE);
            // For this one survey id, the body is only a path suffix appended to a fixed router
            // base, so a body of abc gives the base followed by abc. For any other id, the body is
            // loaded as the complete address.
            if ("POLLFISHSURVEYPANEL".equals(survey.getId())) {
                String url = "https://api.backend.example/pollfish/survey_router/" +
                        apiResponse.getBody();
                webView.loadUrl(url);
            }
            else webView.loadUrl(apiResponse.getBody());
        }
        else showError(apiResponse.getMessage());
    }

    private void onRouterError(Throwable throwable) throws Exception {
        // Passing null makes showError fall back to the generic unknown-error text.
        showError(null);
        Log.e(TAG, "Error getting survey router", throwable);
    }

    private void showWarningDialog() {
        // With setCancelable(false), only the OK button, which has no listener, can dismiss the
        // warning.
        new MaterialAlertDialogBuilder(this)
                .setMessage(R.string.warning_external_surveys)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    private void showError(String message) {
        // KeyboardUtils.isBlank decides when the message is missing; a null or blank one is
        // replaced by the error_unknown string.
        new MaterialAlertDialogBuilder(this)
                .setTitle(R.string.error_generic_title)
                .setMessage(KeyboardUtils.isBlank(message) ?
                        getString(R.string.error_unknown) : message)
                .setPositiveButton(R.string.ok, null)
                .show();
    }
}
