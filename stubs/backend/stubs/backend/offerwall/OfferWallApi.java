// Stand-in for the offer-wall network's reward API (host www.reward-api.example), the server that the
// library in app.offers.request and app.offerwall.url calls. It answers from memory: the offers of the
// wall, the surveys, the clicks (impressions) and each user's credits, and keeps the missing-credit
// reports and error logs it receives. One app (app id and secret key) is known; other credentials get
// an error reply. Register it as a com.sun.net.httpserver handler, or call answer() with a request.
package stubs.backend.offerwall;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class OfferWallApi implements HttpHandler {

    public static final String HOST = "www.reward-api.example";

    /** One impression the app registered: who, which offer (null when none was named) and its id. */
    public static final class Click {
        public final String userId;
        public final String offerId;
        public final String clickId;

        Click(String userId, String offerId, String clickId) {
            this.userId = userId;
            this.offerId = offerId;
            this.clickId = clickId;
        }
    }

    /** A status code and a JSON body. */
    public static final class Reply {
        public final int status;
        public final String body;

        Reply(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }

    private final String appId;
    private final String secretKey;
    private final JsonArray offers = new JsonArray();
    private final JsonArray surveys = new JsonArray();
    private final List<Click> clicks = new CopyOnWriteArrayList<>();
    private final Map<String, double[]> credits = new ConcurrentHashMap<>();
    private final List<Map<String, String>> missingReports = new CopyOnWriteArrayList<>();
    private final List<Map<String, String>> errorLogs = new CopyOnWriteArrayList<>();

    public OfferWallApi(String appId, String secretKey) {
        this.appId = appId;
        this.secretKey = secretKey;
    }

    public synchronized void addOffer(long id, String title, String description, String imageUrl, double payout) {
        JsonObject offer = new JsonObject();
        offer.addProperty("id", id);
        offer.addProperty("title", title);
        offer.addProperty("description", description);
        offer.addProperty("image_url", imageUrl);
        offer.addProperty("payout", payout);
        offers.add(offer);
    }

    public synchronized void addSurvey(String id, String title, double reward, String link) {
        JsonObject survey = new JsonObject();
        survey.addProperty("id", id);
        survey.addProperty("title", title);
        survey.addProperty("reward", reward);
        survey.addProperty("link", link);
        surveys.add(survey);
    }

    /** Credits a user: the amount adds to both the total earned and the balance. */
    public void credit(String userId, double amount) {
        credits.compute(userId, (k, v) -> v == null ? new double[]{amount, amount} : new double[]{v[0] + amount, v[1] + amount});
    }

    public List<Click> clicks() {
        return clicks;
    }

    public List<Map<String, String>> missingReports() {
        return missingReports;
    }

    public List<Map<String, String>> errorLogs() {
        return errorLogs;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        Reply reply = answer(exchange.getRequestMethod(), exchange.getRequestURI(),
                exchange.getRequestHeaders().getFirst("Content-Type"), body);
        byte[] bytes = reply.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The reply to one request. The URI may be in origin form (/api/...) or absolute (http://host/api/...). */
    public synchronized Reply answer(String method, URI uri, String contentType, byte[] body) {
        String path = uri.getPath();
        Map<String, String> query = parseQuery(uri.getRawQuery());
        switch (path) {
            case "/api/missing":
                return missing(parseForm(contentType, body));
            case "/surveys_api/v1/log_error":
                errorLogs.add(parseForm(contentType, body));
                return ok(status("success"));
            case "/api":
            case "/api/usertotals":
            case "/api/register_impression":
            case "/api/app_init":
            case "/api/userinfo":
                if (!secretKey.equals(query.get("secretkey")) || !appId.equals(query.get("appid"))) {
                    JsonObject error = status("error");
                    error.addProperty("error_desc", "Invalid app id or secret key");
                    return ok(error);
                }
                return account(path, query);
            default:
                return new Reply(404, "{\"status\":\"error\",\"error_desc\":\"Not found\"}");
        }
    }

    private Reply account(String path, Map<String, String> query) {
        String userId = query.get("USER_ID");
        JsonObject response = new JsonObject();
        switch (path) {
            case "/api/app_init":
                response.addProperty("app_id", appId);
                response.addProperty("monetization_tool", query.get("monetization_tool"));
                response.addProperty("offer_count", offers.size());
                break;
            case "/api":
                response.addProperty("text", "Complete an offer to earn coins");
                response.addProperty("count", offers.size());
                response.add("offers", offers.deepCopy());
                break;
            case "/api/userinfo":
                response.addProperty("summary", surveys.size() + " surveys available");
                response.add("surveys", surveys.deepCopy());
                break;
            case "/api/usertotals": {
                double[] totals = credits.getOrDefault(userId, new double[]{0, 0});
                response.addProperty("credits", totals[0]);
                response.addProperty("balance", totals[1]);
                break;
            }
            default: {
                Click click = new Click(userId, query.get("offer_id"), "click-" + (clicks.size() + 1));
                clicks.add(click);
                response.addProperty("click_id", click.clickId);
            }
        }
        JsonObject reply = status("success");
        reply.add("response", response);
        return ok(reply);
    }

    // A report names an offer; the reply's error_desc carries the message shown to the user.
    private Reply missing(Map<String, String> form) {
        if (form.get("offer_id") == null || form.get("description") == null) {
            JsonObject error = status("error");
            error.addProperty("error_desc", "An offer id and a description are required");
            return ok(error);
        }
        missingReports.add(form);
        return ok(status("success"));
    }

    private static JsonObject status(String status) {
        JsonObject json = new JsonObject();
        json.addProperty("status", status);
        return json;
    }

    private static Reply ok(JsonObject json) {
        return new Reply(200, json.toString());
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new LinkedHashMap<>();
        if (rawQuery == null) return query;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }

    // multipart/form-data: text fields by name; a file part is kept as "filename (N bytes)", files of
    // one name joined by ", ".
    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("[; ]filename=\"([^\"]*)\"");

    private static Map<String, String> parseForm(String contentType, byte[] body) {
        Map<String, String> form = new LinkedHashMap<>();
        if (contentType == null || !contentType.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) return form;
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String headers = part.substring(0, split);
            String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            Matcher name = NAME.matcher(headers);
            if (!name.find()) continue;
            Matcher file = FILE_NAME.matcher(headers);
            String fileName = file.find() ? file.group(1) : null;
            String value = fileName == null
                    ? new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8)
                    : fileName + " (" + content.length() + " bytes)";
            form.merge(name.group(1), value, (a, b) -> a + ", " + b);
        }
        return form;
    }
}
