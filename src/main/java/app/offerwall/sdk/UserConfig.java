package app.offerwall.sdk;

/**
 * Credentials of the non-incentivised wall and the impressions of every source but the SDK wall: the
 * app id and secret key of that placement, and the id of the user. The app sets them once with init().
 */
public class UserConfig {

    private static final UserConfig INSTANCE = new UserConfig();

    private String appId;
    private String secretKey;
    private String userId;

    public static UserConfig getInstance() {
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
