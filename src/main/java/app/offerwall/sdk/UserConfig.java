package app.offerwall.sdk;

/**
 * Credentials of the non-incentivised wall and the impressions of every source but the SDK wall: the
 * app id and secret key of that placement, and the id of the user. The app sets them once with init().
 */
public class UserConfig extends SdkConfig {

    private static final UserConfig INSTANCE = new UserConfig();

    public static UserConfig getInstance() {
        return INSTANCE;
    }
}
