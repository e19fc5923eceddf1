package app.offers.core.network;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

/**
 * Opens the offer-wall requests' connections. An address whose host ends in ".example" goes to
 * the server that the system property wallet.backend names (default http://127.0.0.1:8080), used
 * as an HTTP proxy, so path, query and the Host header keep the original host. Other addresses
 * are opened as they are.
 */
public class Connections {

    public static HttpURLConnection open(URL url) throws IOException {
        if (!url.getHost().endsWith(".example")) {
            return (HttpURLConnection) url.openConnection();
        }
        URL backend = new URL(System.getProperty("wallet.backend", "http://127.0.0.1:8080"));
        int port = backend.getPort() < 0 ? backend.getDefaultPort() : backend.getPort();
        Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(backend.getHost(), port));
        return (HttpURLConnection) new URL("http", url.getHost(), url.getFile()).openConnection(proxy);
    }
}
