/*
 * Gives the request classes a blocking GET helper that returns the response body as one string,
 * plus cancel for an AsyncTask a subclass stores in task.
 */
package app.offers.request;

import android.os.AsyncTask;

import app.offers.core.network.Connections;
import app.offers.core.util.Logger;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class BaseRequest {

    protected AsyncTask task;

    // Performs a GET request and returns the whole response body as one string
    protected static String fetch(String url) throws Exception {
        URL obj = new URL(url);
        HttpURLConnection conn = Connections.open(obj);
        // optional default is GET
        conn.setRequestMethod("GET");

        // getResponseCode sends the request; for error status codes getInputStream then throws an
        // IOException, which the callers' catch blocks handle.
        int responseCode = conn.getResponseCode();
        Logger.log("Response Code : " + responseCode);

        BufferedReader in = new BufferedReader(
                new InputStreamReader(conn.getInputStream()));
        String inputLine;
        StringBuffer response = new StringBuffer();

        try {
            // readLine drops line breaks, so a multi-line body comes back joined into one line.
            while ((inputLine = in.readLine()) != null) {
                response.append(inputLine);
            }
        } finally {
            in.close();
        }

        Logger.log(response.toString());
        return response.toString();
    }

    public void cancel() {
        if (task != null && !task.isCancelled()) {
            task.cancel(true);
        }
    }
}
