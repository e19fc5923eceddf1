// Stands in for the app's backend (its servers); see Backend.java.
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubs.backend.Http.obj;
import static stubs.backend.LoginService.str;
import static stubs.backend.WalletService.intParam;
import static stubs.backend.WalletService.rewardAmount;

/**
 * Stands in for the app's backend: activities and their rewards (host wallet-service.example, and
 * POST /match on requester-service.app.example): the Earn list (polls with their questions, the ICO,
 * the referral, the panel registration, external surveys, the user's receipts), poll answers (plain,
 * or encrypted with the one-time pad /match handed out), redeem codes, ICO subscriptions, the survey
 * router and Pollfish session, receipts, and coin prices with quotes by period and reactions.
 */
final class ActivityService {

    private ActivityService() {}

    static void matchRoutes(Backend backend, Http.Router r) {
        State s = backend.state;
        // A one-time pad for an INSTAR poll's encrypted answers; 404 unknown poll, 400 wrong account, answered or rule not proved.
        r.add("POST", "/match", (req, p) -> {
            State.User me = Auth.require(s, req);
            JsonObject body = req.json();
            State.Activity poll = null;
            for (State.Activity a : s.activities.values()) {
                if (a.type == State.TYPE_POLL && a.sha != null && a.sha.equals(str(body, "sha"))) {
                    poll = a;
                }
            }
            if (poll == null) {
                throw Http.fail(404, "No such poll");
            }
            if (me.account == null || !me.account.equals(str(body, "accountName"))) {
                throw Http.fail(400, "The account name is not yours");
            }
            if (me.answered.containsKey(poll.id)) {
                throw Http.fail(400, "You already answered this poll");
            }
            if (!poll.criteria.isEmpty() && !s.provenPolls.contains(me.id + "|" + poll.id)) {
                throw Http.fail(400, "Your attributes do not meet this poll's rule");
            }
            State.Match m = new State.Match();
            m.id = s.nextMatchId();
            m.user = me.id;
            m.activity = poll.id;
            m.otp = new byte[answerBits(poll) / 8 + 2];
            s.random.nextBytes(m.otp);
            s.matches.put(m.id, m);
            return Http.json(obj("matchId", m.id, "otp", Base64.getEncoder().encodeToString(m.otp),
                    "eosSurveyId", 700000L + poll.id));
        });
    }

    static void routes(Backend backend, Http.Router r) {
        State s = backend.state;

        r.add("GET", "/activities", (req, p) -> {
            State.User me = Auth.require(s, req);
            List<Object> list = new ArrayList<>();
            for (State.Activity a : s.activities.values()) {
                Map<String, Object> json = activity(s, me, a);
                if (json != null) {
                    list.add(json);
                }
            }
            for (State.Receipt rc : s.receipts.values()) {
                if (rc.user == me.id) {
                    list.add(receipt(s, rc));
                }
            }
            return Http.json(obj("surveys", list));
        });

        r.add("GET", "/activity/{activityId}", (req, p) -> {
            State.User me = Auth.require(s, req);
            State.Activity a = s.activities.get(intParam(p.get("activityId")));
            Map<String, Object> json = a == null ? null : activity(s, me, a);
            if (json == null) {
                throw Http.fail(404, "No such activity");
            }
            return Http.json(json);
        });

        // Poll answers. 404 unknown poll or match, 409 answered, 412 disqualified, 400 bad answers.
        r.add("POST", "/v1/provider/data", (req, p) -> {
            State.User me = Auth.require(s, req);
            JsonObject body = req.json();
            State.Activity poll = body.has("activity_id") ? s.activities.get(body.get("activity_id").getAsInt()) : null;
            if (poll == null || poll.type != State.TYPE_POLL) {
                throw Http.fail(404, "No such poll");
            }
            if (me.answered.containsKey(poll.id)) {
                throw Http.fail(409, "You already answered this poll");
            }
            boolean disqualified = body.has("disqualify") && body.get("disqualify").getAsBoolean();
            Map<Integer, String> answers = new LinkedHashMap<>();
            if (State.CORE.equals(poll.rewardSymbol)) {
                State.Match m = body.has("match_id") ? s.matches.get(body.get("match_id").getAsLong()) : null;
                if (m == null || m.user != me.id || m.activity != poll.id || m.used) {
                    throw Http.fail(404, "Match not found");
                }
                String data = str(body, "encrypted_data");
                if (data == null) {
                    throw Http.fail(400, "encrypted_data is missing");
                }
                BigInteger packed;
                try {
                    packed = new BigInteger(Base64.getDecoder().decode(data)).xor(new BigInteger(m.otp));
                } catch (IllegalArgumentException e) {
                    throw Http.fail(400, "encrypted_data is not Base64");
                }
                m.used = true;
                answers.put(0, packed.toString(16));
            } else {
                JsonElement list = body.get("data");
                if (!disqualified && (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0)) {
                    throw Http.fail(400, "No answers");
                }
                if (list != null && list.isJsonArray()) {
                    for (JsonElement e : list.getAsJsonArray()) {
                        JsonObject a = e.getAsJsonObject();
                        int questionId = a.get("questionId").getAsInt();
                        String answer = str(a, "answer");
                        checkAnswer(poll, questionId, answer);
                        answers.put(questionId, answer);
                    }
                }
                disqualified |= disqualifies(poll, answers);
            }
            s.answers.put(me.id + "|" + poll.id, answers);
            me.answered.put(poll.id, s.now());
            if (disqualified) {
                throw Http.fail(412, "You do not qualify for this poll");
            }
            s.reward(me, poll.rewardSymbol, poll.reward, "poll " + poll.id);
            return Http.json(rewardAmount(s, poll.rewardSymbol, poll.reward));
        });

        r.add("POST", "/activity/redeem", (req, p) -> {
            State.User me = Auth.require(s, req);
            String code = str(req.json(), "code");
            String key = code == null ? null : code.trim().toUpperCase(java.util.Locale.ROOT);
            if (key == null || !s.redeemCodes.containsKey(key)) {
                throw Http.fail(404, "This code does not exist");
            }
            if (me.redeemedCodes.contains(key)) {
                throw Http.fail(409, "You already redeemed this code");
            }
            if (s.redeemUses.getOrDefault(key, 0) <= 0) {
                throw Http.fail(410, "This code has been used up");
            }
            s.redeemUses.merge(key, -1, Integer::sum);
            me.redeemedCodes.add(key);
            BigDecimal reward = s.redeemCodes.get(key);
            s.reward(me, State.CORE, reward, "redeem " + key);
            return Http.json(obj("reward", reward.doubleValue()));
        });

        // ICO subscription: pays the bonus once.
        r.add("POST", "/confirm/transaction", (req, p) -> {
            State.User me = Auth.require(s, req);
            JsonObject body = req.json();
            State.Activity ico = body.has("activityId") ? s.activities.get(body.get("activityId").getAsInt()) : null;
            if (ico == null || ico.type != State.TYPE_ICO) {
                throw Http.fail(404, "No such token sale");
            }
            if (me.answered.containsKey(ico.id)) {
                throw Http.fail(409, "You already subscribed");
            }
            me.answered.put(ico.id, s.now());
            s.reward(me, State.CORE, ico.reward, "token sale " + ico.id);
            return Http.ok();
        });

        r.add("POST", "/cint/survey_router", (req, p) -> {
            State.User me = Auth.require(s, req);
            if (!me.surveysEnabled) {
                throw Http.fail(403, "Surveys are not open for you");
            }
            return Http.json(obj("url", s.origin + "/cint/start?uid=" + me.handle()));
        });

        // The partner survey page is a fixed placeholder that only echoes the uid query value
        // back; it serves no questions and records nothing.
        r.add("GET", "/cint/start", (req, p) -> new Http.Response(200, "text/html; charset=utf-8",
                ("<html><body><h1>Partner survey</h1><p>Survey for " + req.query("uid") + "</p></body></html>")
                        .getBytes(java.nio.charset.StandardCharsets.UTF_8)));

        r.add("POST", "/cint/panel", (req, p) -> {
            State.User me = Auth.require(s, req);
            if (me.panelRegistered) {
                throw Http.fail(409, "You are already registered");
            }
            me.panelRegistered = true;
            return Http.ok();
        });

        r.add("POST", "/pollfish/session", (req, p) -> {
            State.User me = Auth.require(s, req);
            if (!me.surveysEnabled) {
                throw Http.fail(403, "Surveys are not open for you");
            }
            return Http.text(200, "pf-" + me.handle() + "-" + new BigInteger(64, s.random).toString(16));
        });

        // ------------------------------------------------------------ receipts

        r.add("GET", "/receipt/opinions", (req, p) -> {
            Auth.require(s, req);
            List<Object> list = new ArrayList<>();
            for (Map.Entry<Integer, String> e : s.receiptOpinions.entrySet()) {
                list.add(obj("id", e.getKey(), "value", e.getValue()));
            }
            return Http.json(obj("opinions", list));
        });

        r.add("GET", "/receipt/categories", (req, p) -> {
            State.User me = Auth.require(s, req);
            List<Object> list = new ArrayList<>();
            for (State.ReceiptCategory c : s.receiptCategories.values()) {
                list.add(obj("image", c.image, "id", c.id, "name", c.name, "remaining", remaining(s, me, c),
                        "multiplier", c.multiplier));
            }
            return Http.json(obj("categories", list));
        });

        // 408-411 identity or e-mail not verified, 403 no receipts left, 400 bad form; else the pending reward.
        r.add("POST", "/receipt", (req, p) -> {
            State.User me = Auth.require(s, req);
            if (!me.emailConfirmed) {
                throw Http.fail(411, "Confirm your e-mail first");
            }
            if (me.kycStatus == State.KYC_NOT_VERIFIED) {
                throw Http.fail(408, "Verify your identity first");
            }
            if (me.kycStatus == State.KYC_PENDING) {
                throw Http.fail(409, "Your identity check is still pending");
            }
            if (me.kycStatus == State.KYC_REJECTED) {
                throw Http.fail(410, "Your identity check failed");
            }
            Http.Part categoryPart = req.part("category");
            State.ReceiptCategory category = categoryPart == null ? null
                    : s.receiptCategories.get(intParam(categoryPart.text().trim()));
            if (category == null) {
                throw Http.fail(400, "Choose a category");
            }
            if (remaining(s, me, category) <= 0) {
                throw Http.fail(403, "You have no " + category.name + " receipts left this week");
            }
            State.Receipt rc = new State.Receipt();
            for (Http.Part part : req.parts()) {
                if (part.name != null && part.name.startsWith("receipt")) {
                    rc.images.add(WalletService.image(s, req, part.name));
                }
            }
            if (rc.images.isEmpty()) {
                throw Http.fail(400, "Add a photo of the receipt");
            }
            rc.id = s.nextReceiptId();
            rc.user = me.id;
            rc.category = category.id;
            rc.created = s.now();
            rc.reward = s.receiptBaseReward.multiply(BigDecimal.valueOf(category.multiplier)).setScale(4, java.math.RoundingMode.DOWN);
            Http.Part rating = req.part("rating");
            rc.rating = rating == null ? 0 : Double.parseDouble(rating.text().trim());
            Http.Part feedback = req.part("feedback");
            rc.feedback = feedback == null ? "" : feedback.text();
            Http.Part opinions = req.part("opinions");
            if (opinions != null && !opinions.text().trim().isEmpty()) {
                for (JsonElement e : JsonParser.parseString(opinions.text()).getAsJsonArray()) {
                    String value = s.receiptOpinions.get(e.getAsInt());
                    if (value == null) {
                        throw Http.fail(400, "Unknown opinion " + e.getAsInt());
                    }
                    rc.opinions.add(value);
                }
            }
            s.receipts.put(rc.id, rc);
            return Http.json(rewardAmount(s, State.CORE, rc.reward));
        });

        // ------------------------------------------------------------ prices

        r.add("GET", "/prices", (req, p) -> {
            int page = Math.max(1, req.query("page") == null ? 1 : intParam(req.query("page")));
            int size = Math.max(1, req.query("size") == null ? 100 : intParam(req.query("size")));
            List<State.Coin> coins = new ArrayList<>(s.coins.values());
            coins.sort((a, b) -> b.marketCap.compareTo(a.marketCap));
            List<Object> list = new ArrayList<>();
            for (int i = (page - 1) * size; i < Math.min(coins.size(), page * size); i++) {
                State.Coin c = coins.get(i);
                list.add(obj("symbol", c.symbol, "name", c.name, "price", c.price.toPlainString(),
                        "marketCap", c.marketCap.toPlainString(), "percentChange24h", c.percentChange24h.toPlainString(),
                        "slug", c.slug));
            }
            return Http.json(list);
        });

        r.add("GET", "/prices/{symbol}", (req, p) -> {
            State.User me = Auth.user(s, req.header("Authorization"), Auth.SESSION);
            State.Coin c = coin(s, p.get("symbol"));
            boolean canVote = c.votable && c.currentVotes < c.maxVotes && me != null && !me.reactedCoins.contains(c.symbol);
            return Http.json(obj("name", c.name, "symbol", c.symbol, "slug", c.slug,
                    "logo", s.mediaBase + "/media/coin-" + c.slug + ".png", "maxSupply", c.maxSupply.toPlainString(),
                    "circulatingSupply", c.circulatingSupply.toPlainString(), "volume24h", c.volume24h.toPlainString(),
                    "price", c.price.toPlainString(), "marketCap", c.marketCap.toPlainString(),
                    "percentChange24h", c.percentChange24h.toPlainString(), "votable", c.votable, "reward", c.reward,
                    "maxVotes", c.maxVotes, "currentVotes", c.currentVotes, "canVote", canVote));
        });

        r.add("GET", "/prices/{symbol}/quote/{period}", (req, p) -> {
            State.Coin c = coin(s, p.get("symbol"));
            return Http.json(quotes(s, c, p.get("period")));
        });

        // A reaction (vote) on a coin: once per user, up to maxVotes, paid with the coin's reward.
        r.add("POST", "/prices/{symbol}/react", (req, p) -> {
            State.User me = Auth.require(s, req);
            State.Coin c = coin(s, p.get("symbol"));
            // Any non-blank X-Recaptcha-Response header passes here. The token is never sent to
            // Google's reCAPTCHA verification endpoint, which is what actually validates such a
            // token.
            String captcha = req.header("X-Recaptcha-Response");
            if (captcha == null || captcha.trim().isEmpty()) {
                throw Http.fail(400, "The reCAPTCHA check failed");
            }
            if (!c.votable) {
                throw Http.fail(400, c.symbol + " takes no reactions");
            }
            if (!req.json().has("reaction")) {
                throw Http.fail(400, "reaction is missing");
            }
            if (me.reactedCoins.contains(c.symbol)) {
                throw Http.fail(409, "You already reacted to " + c.symbol);
            }
            if (c.currentVotes >= c.maxVotes) {
                throw Http.fail(403, "No more reactions for " + c.symbol);
            }
            me.reactedCoins.add(c.symbol);
            c.currentVotes++;
            if (c.reward > 0) {
                s.reward(me, State.CORE, BigDecimal.valueOf(c.reward), "reaction " + c.symbol);
            }
            return Http.ok();
        });
    }

    // ------------------------------------------------------------------ shapes

    /** One Earn entry as {@code me} sees it, or null when it is not offered to them. */
    static Map<String, Object> activity(State s, State.User me, State.Activity a) {
        Instant answeredAt = me.answered.get(a.id);
        String answerDate = answeredAt == null ? null : State.SERVER_DATE.format(answeredAt);
        switch (a.type) {
            case State.TYPE_POLL: {
                List<Object> questions = new ArrayList<>();
                for (State.Question q : a.questions) {
                    List<Object> choices = new ArrayList<>();
                    for (State.Choice c : q.choices) {
                        choices.add(obj("id", c.id, "value", c.value, "text", c.text, "image", c.image));
                    }
                    questions.add(obj("id", q.id, "type", q.type, "text", q.text, "offeredAnswers", choices,
                            "images", q.images, "maxLength", q.maxLength));
                }
                List<Object> logic = new ArrayList<>();
                for (State.Logic l : a.logic) {
                    logic.add(obj("from", l.from, "operator", l.operator, "to", l.to, "targetAnswer", l.targetAnswer));
                }
                List<Object> criteria = new ArrayList<>();
                for (int[] c : a.criteria) {
                    criteria.add(obj("id", c[0], "numOptions", c[1]));
                }
                return obj("type", a.type, "profilePicture", a.profilePicture, "sha", a.sha, "activityId", a.id,
                        "title", a.title, "description", a.description, "reward", rewardAmount(s, a.rewardSymbol, a.reward),
                        "confirmMessage", a.confirmMessage, "answerDate", answerDate, "answered", answeredAt != null,
                        "questions", questions, "logic", logic, "requesterName", a.requesterName,
                        "requesterId", a.requesterId, "requesterRating", a.requesterRating, "criteria", criteria);
            }
            case State.TYPE_ICO:
                return obj("type", a.type, "profilePicture", a.profilePicture, "activityId", a.id, "title", a.title,
                        "description", a.description, "confirmMessage", a.confirmMessage, "smallImgUrl", a.smallImgUrl,
                        "largeImgUrl", a.largeImgUrl, "answerDate", answerDate, "reward", a.reward.doubleValue(),
                        "answered", answeredAt == null ? 0 : 1, "status", a.status);
            case State.TYPE_REFERRAL:
                return obj("type", a.type, "profilePicture", a.profilePicture, "activityId", a.id, "title", a.title,
                        "reward", a.reward.doubleValue(), "description", a.description, "smallImgUrl", a.smallImgUrl,
                        "largeImgUrl", a.largeImgUrl, "shareMessage", a.shareMessage,
                        "uniqueShareUrl", WalletService.referralLink(s, me), "subtitle", a.subtitle);
            case State.TYPE_PANEL_REGISTRATION:
                return me.panelRegistered ? null : obj("type", a.type, "profilePicture", a.profilePicture,
                        "pseudoActivityId", a.pseudoId, "title", a.title, "description", a.description);
            case State.TYPE_EXTERNAL_SURVEY:
                return !me.surveysEnabled ? null : obj("type", a.type, "profilePicture", a.profilePicture,
                        "pseudoActivityId", a.pseudoId, "externalUserId", s.origin + "/cint/start?uid=" + me.handle(),
                        "title", a.title, "description", a.description, "reward", a.reward.doubleValue());
            default:
                return null;
        }
    }

    static Map<String, Object> receipt(State s, State.Receipt rc) {
        State.ReceiptCategory c = s.receiptCategories.get(rc.category);
        return obj("type", State.TYPE_RECEIPT, "profilePicture", c.image, "id", rc.id, "status", rc.status,
                "reward", rc.reward.doubleValue(), "created", State.SERVER_DATE.format(rc.created),
                "currency", WalletService.currency(s, State.CORE), "images", rc.images, "category", c.name,
                "rating", rc.rating, "opinions", rc.opinions, "feedback", rc.feedback);
    }

    /** Price points, oldest first, ending at today's price: d = 24 hourly, w = 42 four-hourly, m = 30 daily, y = 52 weekly. */
    static List<Object> quotes(State s, State.Coin c, String period) {
        int n;
        Duration step;
        double amplitude;
        switch (period) {
            case "d": n = 24; step = Duration.ofHours(1); amplitude = 0.02; break;
            case "w": n = 42; step = Duration.ofHours(4); amplitude = 0.05; break;
            case "m": n = 30; step = Duration.ofDays(1); amplitude = 0.10; break;
            case "3m": n = 45; step = Duration.ofDays(2); amplitude = 0.15; break;
            case "y": n = 52; step = Duration.ofDays(7); amplitude = 0.20; break;
            default: throw Http.fail(400, "period is one of d, w, m, 3m, y");
        }
        // Quotes are generated rather than recorded market prices. They follow a sine curve around
        // the coin's current price, with a phase taken from the symbol's hash. As a result, each
        // point lands exactly on the current price at i = 0, and the same symbol at the same
        // minute always yields the same series.
        double phase = (c.symbol.hashCode() & 0xffff) / 1000.0;
        Instant last = s.now().truncatedTo(java.time.temporal.ChronoUnit.MINUTES);
        List<Object> points = new ArrayList<>();
        for (int i = n - 1; i >= 0; i--) {
            double factor = 1 + amplitude * (Math.sin(phase + 0.7 * i) - Math.sin(phase));
            BigDecimal price = c.price.multiply(BigDecimal.valueOf(factor), new MathContext(8));
            points.add(obj("price", price.toPlainString(), "timestamp", State.MILLIS_DATE.format(last.minus(step.multipliedBy(i)))));
        }
        return points;
    }

    // ------------------------------------------------------------------ checks

    private static State.Coin coin(State s, String symbol) {
        State.Coin c = s.coins.get(symbol == null ? null : symbol.toUpperCase(java.util.Locale.ROOT));
        if (c == null) {
            throw Http.fail(404, "No such coin");
        }
        return c;
    }

    private static int remaining(State s, State.User me, State.ReceiptCategory c) {
        Instant weekAgo = s.now().minus(Duration.ofDays(7));
        int used = 0;
        for (State.Receipt rc : s.receipts.values()) {
            if (rc.user == me.id && rc.category == c.id && rc.created.isAfter(weekAgo)) {
                used++;
            }
        }
        return Math.max(0, c.limit - used);
    }

    private static State.Question question(State.Activity poll, int id) {
        for (State.Question q : poll.questions) {
            if (q.id == id) {
                return q;
            }
        }
        return null;
    }

    /** Answers are the app's encoded values: whole numbers (a choice index for a multiple choice). */
    private static void checkAnswer(State.Activity poll, int questionId, String answer) {
        State.Question q = question(poll, questionId);
        if (q == null) {
            throw Http.fail(400, "Question " + questionId + " is not in this poll");
        }
        if (answer == null || !answer.matches("-?[0-9]+")) {
            throw Http.fail(400, "The answer to question " + questionId + " is not valid");
        }
        if (q.type == State.Q_MULTIPLE_CHOICE) {
            BigInteger index = new BigInteger(answer);
            if (index.signum() < 0 || index.compareTo(BigInteger.valueOf(q.choices.size())) >= 0) {
                throw Http.fail(400, "Question " + questionId + " has no choice " + answer);
            }
        }
    }

    /** True when a rule sends an answer to -2 (end and disqualify). */
    private static boolean disqualifies(State.Activity poll, Map<Integer, String> answers) {
        for (State.Logic rule : poll.logic) {
            State.Question q = question(poll, rule.from);
            String answer = answers.get(rule.from);
            if (q == null || answer == null || rule.to != -2) {
                continue;
            }
            Integer chosen = null;
            if (q.type == State.Q_MULTIPLE_CHOICE) {
                chosen = q.choices.get(Integer.parseInt(answer)).id;
            }
            boolean match = "ANY".equals(rule.operator)
                    || ("EQUAL".equals(rule.operator) && chosen != null && chosen.equals(rule.targetAnswer))
                    || ("NOT_EQUAL".equals(rule.operator) && chosen != null && !chosen.equals(rule.targetAnswer));
            if (match) {
                return true;
            }
        }
        return false;
    }

    /** An upper bound of the bits the app packs for a poll: its questions' widths plus the three profile values. */
    private static int answerBits(State.Activity poll) {
        int bits = 1 + 8 + 10;
        for (State.Question q : poll.questions) {
            int n = Math.max(1, q.choices.size());
            switch (q.type) {
                case State.Q_SHORT_ANSWER:
                case State.Q_PARAGRAPH:
                    bits += 32 * (q.maxLength == null ? 100 : q.maxLength);
                    break;
                case State.Q_SORT_ITEM:
                    bits += 8 * (n - 1 + n * String.valueOf(n).length());
                    break;
                default:
                    bits += Math.max(n, 32 - Integer.numberOfLeadingZeros(n)) + 8;
            }
        }
        return bits;
    }
}
