package app.offerwall.sdk;

/**
 * App-wide switches of the offer wall. useProxy adds proxystop=0 to the wall URLs.
 */
public class AppConfig {

    public static boolean useProxy = false;
}
