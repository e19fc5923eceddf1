// Stands in for the app's backend (its servers); see Backend.java.
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the app's backend: the plain request/response model every service of the stand-in
 * is written against, a small path router and a multipart reader.
 */
public final class Http {

    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private Http() {}

    /** One service: answers every request for its host. */
    public interface Handler {
        Response handle(Request request) throws Exception;
    }

    /** A route body: the request and the path parameters named in the pattern. */
    public interface Route {
        Response handle(Request request, Map<String, String> params) throws Exception;
    }

    /** Thrown by services to answer with a status and a raw text body. */
    public static final class Failure extends RuntimeException {
        public final int status;

        public Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    public static Failure fail(int status, String message) {
        return new Failure(status, message);
    }

    public static final class Request {
        public final String method;
        public final String path;
        private final Map<String, String> headers;
        private final Map<String, String> query;
        public final byte[] body;
        private List<Part> parts;

        public Request(String method, String path, String rawQuery, Map<String, String> headers, byte[] body) {
            this.method = method.toUpperCase(Locale.ROOT);
            this.path = path;
            this.headers = new LinkedHashMap<>();
            for (Map.Entry<String, String> e : headers.entrySet()) {
                this.headers.put(e.getKey().toLowerCase(Locale.ROOT), e.getValue());
            }
            this.query = parseQuery(rawQuery);
            this.body = body == null ? new byte[0] : body;
        }

        public String header(String name) {
            return headers.get(name.toLowerCase(Locale.ROOT));
        }

        public String query(String name) {
            return query.get(name);
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The JSON body as an object; 400 when it is not one. */
        public JsonObject json() {
            try {
                JsonElement element = JsonParser.parseString(text());
                if (element.isJsonObject()) {
                    return element.getAsJsonObject();
                }
            } catch (RuntimeException ignored) {
                // answered below
            }
            throw fail(400, "Malformed JSON body");
        }

        /** The multipart parts of a multipart/form-data body (empty for any other body). */
        public List<Part> parts() {
            if (parts == null) {
                parts = parseMultipart(header("content-type"), body);
            }
            return parts;
        }

        public Part part(String name) {
            for (Part p : parts()) {
                if (name.equals(p.name)) {
                    return p;
                }
            }
            return null;
        }
    }

    public static final class Part {
        public final String name;
        public final String contentType;
        public final byte[] data;

        Part(String name, String contentType, byte[] data) {
            this.name = name;
            this.contentType = contentType;
            this.data = data;
        }

        public String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    public static final class Response {
        public final int status;
        public final String contentType;
        public final byte[] body;

        public Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body == null ? new byte[0] : body;
        }
    }

    public static Response json(Object value) {
        return new Response(200, "application/json; charset=utf-8",
                GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
    }

    /** A raw text body, as the app's Scalars converter reads it. */
    public static Response text(int status, String text) {
        return new Response(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    public static Response ok() {
        return new Response(200, null, null);
    }

    /** An ordered JSON object: obj("a", 1, "b", "x"). Null values are left out, as Gson does. */
    public static Map<String, Object> obj(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (keyValues[i + 1] != null) {
                map.put((String) keyValues[i], keyValues[i + 1]);
            }
        }
        return map;
    }

    /** Routes by method and path pattern ("/user/{name}/block"); 404 for an unknown path, 405 for a known path with another method. */
    public static final class Router implements Handler {
        private static final class Entry {
            final String method;
            final Pattern pattern;
            final List<String> names;
            final Route route;

            Entry(String method, Pattern pattern, List<String> names, Route route) {
                this.method = method;
                this.pattern = pattern;
                this.names = names;
                this.route = route;
            }
        }

        private final List<Entry> entries = new ArrayList<>();

        public Router add(String method, String template, Route route) {
            List<String> names = new ArrayList<>();
            StringBuilder regex = new StringBuilder();
            Matcher m = Pattern.compile("\\{([a-zA-Z_]+)\\}").matcher(template);
            int last = 0;
            while (m.find()) {
                regex.append(Pattern.quote(template.substring(last, m.start()))).append("([^/]+)");
                names.add(m.group(1));
                last = m.end();
            }
            regex.append(Pattern.quote(template.substring(last)));
            entries.add(new Entry(method, Pattern.compile(regex.toString()), names, route));
            return this;
        }

        @Override
        public Response handle(Request request) throws Exception {
            boolean pathKnown = false;
            for (Entry e : entries) {
                Matcher m = e.pattern.matcher(request.path);
                if (!m.matches()) {
                    continue;
                }
                pathKnown = true;
                if (!e.method.equals(request.method)) {
                    continue;
                }
                Map<String, String> params = new LinkedHashMap<>();
                for (int i = 0; i < e.names.size(); i++) {
                    params.put(e.names.get(i), URLDecoder.decode(m.group(i + 1), StandardCharsets.UTF_8));
                }
                return e.route.handle(request, params);
            }
            return pathKnown ? text(405, "Method Not Allowed") : text(404, "Not Found");
        }
    }

    static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> map = new LinkedHashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return map;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    static List<Part> parseMultipart(String contentType, byte[] body) {
        List<Part> parts = new ArrayList<>();
        if (contentType == null || !contentType.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
            return parts;
        }
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!bm.find()) {
            return parts;
        }
        byte[] delimiter = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int end = next - 2; // CRLF before the next delimiter
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > end) {
                break;
            }
            String head = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            String name = null;
            String type = null;
            for (String line : head.split("\r\n")) {
                String lower = line.toLowerCase(Locale.ROOT);
                if (lower.startsWith("content-disposition:")) {
                    name = attribute(line, "name");
                } else if (lower.startsWith("content-type:")) {
                    type = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            data.write(body, headerEnd + 4, Math.max(0, end - headerEnd - 4));
            parts.add(new Part(name, type, data.toByteArray()));
            pos = next;
        }
        return parts;
    }

    private static String attribute(String line, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(line);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
