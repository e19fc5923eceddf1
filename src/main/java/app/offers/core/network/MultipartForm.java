/*
 * Builds the multipart body in memory as fields and files are added. send() then closes it with
 * the final boundary and posts it through Connections.open. Each kept field is also remembered, so
 * toQueryString can render the same values as a URL query. Headers from addHeader are set after
 * the Content-Type, in insertion order.
 */
package app.offers.core.network;

import android.graphics.Bitmap;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A multipart/form-data POST: fields and JPEG images are added in order, send() posts them and
 * returns the reply's lines. A field without a value is left out. Network errors and error
 * statuses throw from send().
 */
public class MultipartForm {

    private static final String LINE = "\r\n";

    private final String url;
    private final String charset;
    private final String boundary = "----OfferWall" + System.currentTimeMillis();
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final List<String[]> fields = new ArrayList<>();
    /**
     * Parts are appended here in call order, so the order of addField and addFile calls is the
     * order the server receives them.
     */
    private final ByteArrayOutputStream body = new ByteArrayOutputStream();

    public MultipartForm(String url, String charset) {
        this.url = url;
        this.charset = charset;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public void addField(String name, String value) throws IOException {
        // A null value is skipped both in the body and in the query string. An empty string is
        // still sent.
        if (value == null) return;
        fields.add(new String[]{name, value});
        write("--" + boundary + LINE
                + "Content-Disposition: form-data; name=\"" + name + "\"" + LINE
                + "Content-Type: text/plain; charset=" + charset + LINE + LINE
                + value + LINE);
    }

    public void addFile(String name, String fileName, Bitmap image) throws IOException {
        write("--" + boundary + LINE
                + "Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + fileName + "\"" + LINE
                + "Content-Type: image/jpeg" + LINE + LINE);
        // The image is compressed straight into the body at quality 90, between its part header
        // and its trailing line break.
        image.compress(Bitmap.CompressFormat.JPEG, 90, body);
        write(LINE);
    }

    // The fields as a URL query, "?name=value&...", empty without fields.
    public String toQueryString() throws IOException {
        StringBuilder query = new StringBuilder();
        for (String[] field : fields) {
            // The first field gets "?" and later ones "&". For fields a=1 and b="x y" the result
            // is "?a=1&b=x+y", since URLEncoder turns a space into a plus.
            query.append(query.length() == 0 ? "?" : "&")
                    .append(URLEncoder.encode(field[0], charset)).append('=')
                    .append(URLEncoder.encode(field[1], charset));
        }
        return query.toString();
    }

    public List<String> send() throws IOException {
        // The closing boundary has to be in the body before the body is copied to the connection.
        write("--" + boundary + "--" + LINE);
        HttpURLConnection conn = Connections.open(new URL(url));
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            conn.setRequestProperty(header.getKey(), header.getValue());
        }
        try (OutputStream out = conn.getOutputStream()) {
            body.writeTo(out);
        }
        List<String> reply = new ArrayList<>();
        // An error status surfaces here, when the input stream is opened, as an IOException after
        // the body has already been written.
        try (BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), charset))) {
            String line;
            while ((line = in.readLine()) != null) {
                reply.add(line);
            }
        }
        return reply;
    }

    private void write(String text) throws IOException {
        body.write(text.getBytes(charset));
    }
}
