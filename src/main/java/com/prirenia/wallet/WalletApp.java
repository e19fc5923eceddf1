package com.prirenia.wallet;

import android.os.Looper;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.prirenia.wallet.data.api.interceptors.AuthInterceptor;
import com.prirenia.wallet.data.api.interceptors.LocaleInterceptor;
import com.prirenia.wallet.data.api.interceptors.UnauthorizedInterceptor;
import com.prirenia.wallet.model.Survey;
import com.prirenia.wallet.utils.ActivityDeserializer;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.socket.client.IO;

import okhttp3.ConnectionSpec;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.TlsVersion;
import okhttp3.logging.HttpLoggingInterceptor;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Process-wide holder of the shared HTTP client and both Retrofit instances; every getter returns
 * null until onCreate has run.
 */
public class WalletApp extends androidx.multidex.MultiDexApplication {

    private static WalletApp instance;

    private boolean foreground;
    private final LifecycleObserver lifecycleObserver = new AppLifecycleObserver();

    private Retrofit loginService;
    private Retrofit walletService;
    private OkHttpClient httpClient;

    public static WalletApp getInstance() {
        return instance;
    }

    public Retrofit getLoginService() {
        return loginService;
    }

    public Retrofit getWalletService() {
        return walletService;
    }

    public OkHttpClient getHttpClient() {
        return httpClient;
    }

    public boolean isForeground() {
        return foreground;
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    /**
     * The one host setting: a request to any host ending in ".example" goes to the scheme, host and
     * port of the system property wallet.backend (default http://127.0.0.1:8080), with its path and
     * query kept and the original host name in the Host header. Other requests pass unchanged.
     */
    static Request toBackend(Request request) {
        HttpUrl url = request.url();
        if (!url.host().endsWith(".example")) {
            return request;
        }
        return redirect(request);
    }

    /**
     * Sends a request, whatever its host, to the scheme, host and port of wallet.backend, with its
     * path and query kept and the original host name in the Host header (toBackend, and every image
     * load through WalletGlideModule).
     */
    static Request redirect(Request request) {
        HttpUrl url = request.url();
        HttpUrl backend = HttpUrl.get(System.getProperty("wallet.backend", "http://127.0.0.1:8080"));
        HttpUrl target = url.newBuilder()
                .scheme(backend.scheme())
                .host(backend.host())
                .port(backend.port())
                .build();
        return request.newBuilder()
                .url(target)
                .header("Host", url.host())
                .build();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Set before the observer is registered, so lifecycle callbacks can always reach
        // getInstance().
        instance = this;

        ProcessLifecycleOwner.get().getLifecycle().addObserver(lifecycleObserver);

        // The true flag makes main-thread work post as asynchronous messages, which are not held
        // behind sync barriers.
        RxAndroidPlugins.setInitMainThreadSchedulerHandler(callable -> AndroidSchedulers.from(Looper.getMainLooper(), true));
        AnalyticsHelper.init(this);
        io.branch.referral.Branch.getAutoInstance(this);

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Level NONE keeps traffic out of the log; raising it logs every call of both services,
        // since they share this client.
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);

        ConnectionSpec.Builder spec = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS);
        spec.tlsVersions(TlsVersion.TLS_1_2);
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        httpClientBuilder.connectionSpecs(Arrays.asList(spec.build(), ConnectionSpec.CLEARTEXT));
        // These two 90-second limits apply to every call of both services.
        httpClientBuilder.readTimeout(90, TimeUnit.SECONDS);
        httpClientBuilder.writeTimeout(90, TimeUnit.SECONDS);
        // Application interceptors run in the order added: logging, then auth, then unauthorized
        // handling, then locale.
        httpClientBuilder.addInterceptor(logging);
        httpClientBuilder.addInterceptor(new AuthInterceptor());
        httpClientBuilder.addInterceptor(new UnauthorizedInterceptor());
        httpClientBuilder.addInterceptor(new LocaleInterceptor());
        // Added last, so the interceptors above still see the hosts written in the code.
        httpClientBuilder.addInterceptor(chain -> chain.proceed(toBackend(chain.request())));

        httpClient = httpClientBuilder.build();
        // The chat socket goes through the same client, and so through the same host setting.
        IO.setDefaultOkHttpCallFactory(httpClient);
        IO.setDefaultOkHttpWebSocketFactory(httpClient);

        // One Gson serves both services, so Survey is always parsed by ActivityDeserializer.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Survey.class, new ActivityDeserializer())
                .create();

        Retrofit.Builder walletServiceBuilder = new Retrofit.Builder();
        walletServiceBuilder.baseUrl("https://wallet-service.example");
        walletServiceBuilder.addConverterFactory(retrofit2.converter.scalars.ScalarsConverterFactory.create());
        // Retrofit asks converter factories in order and uses the first that accepts a type, so
        // the factory added above is consulted before Gson.
        walletServiceBuilder.addConverterFactory(GsonConverterFactory.create(gson));
        walletServiceBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        walletServiceBuilder.client(httpClient);

        walletService = walletServiceBuilder.build();

        Retrofit.Builder loginServiceBuilder = new Retrofit.Builder();
        loginServiceBuilder.baseUrl("https://login-service.example/");
        loginServiceBuilder.addConverterFactory(retrofit2.converter.scalars.ScalarsConverterFactory.create());
        loginServiceBuilder.addConverterFactory(GsonConverterFactory.create(gson));
        loginServiceBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        loginServiceBuilder.client(httpClient);

        loginService = loginServiceBuilder.build();
    }

}
