package app.offerwall.sdk;

/**
 * Credentials of the SDK wall (and of the credit totals): the app id and secret key the app got from
 * the network, and the id of the user the offers are for. The app sets them once with init().
 */
public class SdkConfig {

    private static final SdkConfig INSTANCE = new SdkConfig();

    private String appId;
    private String secretKey;
    private String userId;

    public static SdkConfig getInstance() {
        return INSTANCE;
    }

    public void init(String appId, String secretKey, String userId) {
        this.appId = appId;
        this.secretKey = secretKey;
        this.userId = userId;
    }

    public String getAppId() {
        return appId;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getUserId() {
        return userId;
    }
}
