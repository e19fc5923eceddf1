// Stands in for the app's backend (its servers); see Backend.java.
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import static stubs.backend.Http.obj;
import static stubs.backend.LoginService.str;

/**
 * Stands in for the app's backend: the wallet service's account side (host wallet-service.example):
 * the user and its wallets, e-mail, two-factor codes and transfers, history by range, the chain
 * account and its resources (stake, unstake, refund, RAM, votes, names), profile values, questions,
 * categories and interests, document verification, pictures, blocking, the version gate, push tokens,
 * and the media it stores. Every route but /media, /email/confirm and /version/android needs the
 * pending session token.
 */
final class WalletService {

    static final Duration TWO_FACTOR_LIFETIME = Duration.ofMinutes(10);

    private WalletService() {}

    /** The image host the app's price list builds its coin icons on (TokenMapper). */
    static final String ICON_HOST = "crypto.com";

    /** The coin icons: GET /price/_next/image.png?url=<the icon's address, naming the coin's slug> → the coin's logo. */
    static void iconRoutes(Backend backend, Http.Router r) {
        State s = backend.state;
        r.add("GET", "/price/_next/image.png", (req, p) -> {
            String url = req.query("url") == null ? "" : req.query("url");
            for (State.Coin c : s.coins.values()) {
                State.Media m = s.media.get("coin-" + c.slug + ".png");
                if (m != null && url.contains("/icons/" + c.slug.toLowerCase(Locale.ROOT) + "/")) {
                    return new Http.Response(200, m.contentType, m.data);
                }
            }
            throw Http.fail(404, "No such icon");
        });
    }

    static void routes(Backend backend, Http.Router r) {
        State s = backend.state;

        r.add("GET", "/media/{id}", (req, p) -> {
            State.Media m = s.media.get(p.get("id"));
            if (m == null) {
                throw Http.fail(404, "No such media");
            }
            return new Http.Response(200, m.contentType, m.data);
        });

        r.add("GET", "/email/confirm", (req, p) -> {
            State.User u = Auth.user(s, req.query("token"), Auth.LOGIN);
            if (u == null) {
                throw Http.fail(400, "This link is not valid");
            }
            u.emailConfirmed = true;
            return Http.text(200, "Your e-mail is confirmed.");
        });

        r.add("POST", "/version/android", (req, p) -> {
            if (s.maintenance) {
                throw Http.fail(503, "Down for maintenance");
            }
            JsonElement v = req.json().get("version");
            if (v == null || v.getAsLong() < s.minAppVersion) {
                throw Http.fail(400, "Please update the app");
            }
            return Http.ok();
        });

        // ------------------------------------------------------------ user

        r.add("GET", "/user", (req, p) -> Http.json(accountInfo(s, Auth.require(s, req))));

        r.add("PUT", "/user", (req, p) -> {
            State.User u = Auth.require(s, req);
            JsonObject body = req.json();
            if (str(body, "firstName") != null) {
                u.firstName = str(body, "firstName");
            }
            if (str(body, "lastName") != null) {
                u.lastName = str(body, "lastName");
            }
            String referrer = str(body, "referrerUrl");
            if (referrer != null && u.referrerUrl == null) {
                String handle = referrer.substring(referrer.lastIndexOf('/') + 1);
                State.User by = s.userByAccount(handle);
                if (by == null || by == u) {
                    throw Http.fail(400, "Unknown referral link");
                }
                u.referrerUrl = referrer;
                s.reward(by, State.CORE, s.referralReward, "referral " + u.handle());
            }
            return Http.ok();
        });

        r.add("GET", "/wallets", (req, p) -> {
            State.User u = Auth.require(s, req);
            List<Object> wallets = new ArrayList<>();
            for (State.Coin c : s.coins.values()) {
                if (!c.wallet) {
                    continue;
                }
                boolean chain = State.CORE.equals(c.symbol);
                boolean open = !chain || u.account != null;
                wallets.add(obj("balance", State.plain(s.balanceOf(u, c.symbol)), "currency", currency(s, c),
                        "transferEnabled", c.transferEnabled && open, "receiveEnabled", c.receiveEnabled && open,
                        "createAccountMessage", open ? c.createAccountMessage : "Create your account to use " + c.symbol,
                        "createAccountUrl", c.createAccountUrl, "mandatoryAddress", c.mandatoryAddress));
            }
            return Http.json(obj("wallets", wallets));
        });

        r.add("POST", "/email/verify", (req, p) -> {
            State.User u = Auth.require(s, req);
            String email = str(req.json(), "email");
            if (email == null || !email.equalsIgnoreCase(u.email)) {
                throw Http.fail(400, "This is not your e-mail");
            }
            if (u.emailConfirmed) {
                throw Http.fail(409, "Your e-mail is already confirmed");
            }
            s.mail(u.email, "Confirm your e-mail", "Open " + s.origin + "/email/confirm?token="
                    + Auth.loginToken(s, u) + " to confirm your e-mail.");
            return Http.ok();
        });

        r.add("POST", "/email/subscription", (req, p) -> {
            State.User u = Auth.require(s, req);
            JsonElement v = req.json().get("subscribeEmails");
            if (v == null) {
                throw Http.fail(400, "subscribeEmails is missing");
            }
            u.subscribedEmails = v.getAsBoolean();
            return Http.ok();
        });

        r.add("POST", "/upload/token", (req, p) -> {
            State.User u = Auth.require(s, req);
            String token = str(req.json(), "token");
            if (token == null || token.isEmpty()) {
                throw Http.fail(400, "The token is missing");
            }
            u.pushToken = token;
            return Http.ok();
        });

        r.add("POST", "/update/picture", (req, p) -> {
            State.User u = Auth.require(s, req);
            u.profilePicture = image(s, req, "image");
            return Http.ok();
        });

        r.add("POST", "/user/cover", (req, p) -> {
            State.User u = Auth.require(s, req);
            u.coverUrl = image(s, req, "image");
            return Http.ok();
        });

        r.add("POST", "/user/{account}/block", (req, p) -> {
            State.User u = Auth.require(s, req);
            State.User other = s.userByAccount(p.get("account"));
            if (other == null) {
                throw Http.fail(404, "No such user");
            }
            if (other == u) {
                throw Http.fail(400, "You cannot block yourself");
            }
            u.blocked.add(other.id);
            s.friendships.remove(State.friendKey(u.id, other.id));
            s.friendRequests.remove(u.id + "|" + other.id);
            s.friendRequests.remove(other.id + "|" + u.id);
            return Http.ok();
        });

        // ------------------------------------------------------------ two-factor code and transfers

        r.add("POST", "/2fa", (req, p) -> {
            State.User u = Auth.require(s, req);
            u.twoFactorCode = String.format(Locale.ROOT, "%06d", s.random.nextInt(1_000_000));
            u.twoFactorExpires = s.now().plus(TWO_FACTOR_LIFETIME);
            s.mail(u.email, "Your confirmation code", "Your code is " + u.twoFactorCode + ". It is valid for 10 minutes.");
            return Http.text(200, "A code was sent to your e-mail");
        });

        // 403 wrong or expired code, 404 unknown recipient, 400 bad amount or balance; 201 with a message.
        r.add("POST", "/transfer", (req, p) -> {
            State.User u = Auth.require(s, req);
            String code = req.header("Two-Factor-Token");
            if (u.twoFactorCode == null || code == null || !u.twoFactorCode.equals(code.trim())
                    || s.now().isAfter(u.twoFactorExpires)) {
                throw Http.fail(403, "The confirmation code is wrong or has expired");
            }
            JsonObject body = req.json();
            String symbol = str(body, "currency") == null ? State.CORE : str(body, "currency");
            State.Coin coin = s.coins.get(symbol);
            if (coin == null || !coin.wallet || !coin.transferEnabled) {
                throw Http.fail(400, symbol + " cannot be sent yet");
            }
            // The coin's mandatory address (its deposit address off the chain) takes the transfer too.
            String recipient = str(body, "recipientAddress");
            boolean mandatory = recipient != null && recipient.equals(coin.mandatoryAddress);
            State.User to = s.userByAccount(recipient);
            if (!mandatory && (to == null || to.accountCreated == null)) {
                throw Http.fail(404, "The recipient account does not exist");
            }
            if (to == u) {
                throw Http.fail(400, "You cannot send to yourself");
            }
            BigDecimal amount = amount(body, "amount");
            u.twoFactorCode = null;
            if (mandatory) {
                s.credit(u, symbol, amount.negate());
                s.record(u.handle(), recipient, symbol, amount, str(body, "memo"));
            } else {
                s.move(u, to, symbol, amount, str(body, "memo"));
            }
            return Http.text(201, "Sent " + State.plain(amount) + " " + symbol + " to " + recipient);
        });

        r.add("GET", "/transfers/history", (req, p) -> {
            State.User u = Auth.require(s, req);
            Duration range = range(req.query("range"));
            Instant from = s.now().minus(range);
            List<Object> list = new ArrayList<>();
            for (State.Transfer t : s.transfers) {
                if ((t.from.equals(u.handle()) || t.to.equals(u.handle())) && !t.date.isBefore(from)) {
                    list.add(obj("id", t.id, "date", State.SERVER_DATE.format(t.date), "sender_address", t.from,
                            "recipient_address", t.to, "amount", t.amount.doubleValue(), "status", t.status,
                            "attachment", t.memo == null ? "" : t.memo));
                }
            }
            return Http.json(obj("transfers", list));
        });

        // ------------------------------------------------------------ chain account and resources

        r.add("POST", "/blockchain_account", (req, p) -> {
            State.User u = Auth.require(s, req);
            JsonObject body = req.json();
            String name = str(body, "accountName");
            String key = str(body, "publicKey");
            if (u.account != null && u.accountCreated != null) {
                throw Http.fail(409, "You already have an account");
            }
            checkNewName(s, u, name);
            if (key == null || !(key.startsWith("EOS") || key.startsWith("PUB_K1_")) || key.length() < 50) {
                throw Http.fail(400, "The public key is not valid");
            }
            u.account = name;
            u.publicKey = key;
            u.accountCreated = s.now();
            u.ramQuota = 4096;
            u.ramUsage = 2996;
            return Http.ok();
        });

        r.add("GET", "/wallet/account", (req, p) -> Http.json(chainAccount(s, chainUser(s, Auth.require(s, req)))));

        r.add("GET", "/wallet/account/{account}", (req, p) -> {
            Auth.require(s, req);
            String name = p.get("account");
            State.User other = s.userByAccount(name);
            if (other != null && other.accountCreated != null) {
                return Http.json(chainAccount(s, other));
            }
            if ((other != null && name.equals(other.account)) || s.reservedAccounts.contains(name)
                    || s.producers.containsKey(name)) {
                return Http.json(obj("account_name", name));
            }
            throw Http.fail(404, "Account not found");
        });

        r.add("GET", "/wallet/ram/price", (req, p) -> {
            Auth.require(s, req);
            return Http.text(200, s.ramPricePerKb.toPlainString());
        });

        r.add("POST", "/wallet/ram/buy", (req, p) -> {
            State.User u = chainUser(s, Auth.require(s, req));
            JsonObject body = req.json();
            BigDecimal amount = amount(body, "amount");
            boolean inBytes = body.has("bytes") && body.get("bytes").getAsBoolean();
            long bytes;
            BigDecimal cost;
            if (inBytes) {
                bytes = amount.setScale(0, RoundingMode.DOWN).longValueExact();
                cost = s.ramPricePerKb.multiply(BigDecimal.valueOf(bytes)).divide(BigDecimal.valueOf(1024), 4, RoundingMode.UP);
            } else {
                cost = amount;
                bytes = amount.multiply(BigDecimal.valueOf(1024)).divide(s.ramPricePerKb, 0, RoundingMode.DOWN).longValue();
            }
            if (bytes <= 0) {
                throw Http.fail(400, "Buy at least one byte");
            }
            s.credit(u, State.CORE, cost.negate());
            u.ramQuota += bytes;
            s.record(u.handle(), "eosio.ram", State.CORE, cost, "buy ram " + bytes + " bytes");
            return Http.ok();
        });

        r.add("POST", "/wallet/ram/sell", (req, p) -> {
            State.User u = chainUser(s, Auth.require(s, req));
            long bytes = amount(req.json(), "amount").setScale(0, RoundingMode.DOWN).longValueExact();
            if (bytes <= 0) {
                throw Http.fail(400, "Sell at least one byte");
            }
            if (bytes > u.ramQuota - u.ramUsage) {
                throw Http.fail(400, "You can sell at most " + (u.ramQuota - u.ramUsage) + " bytes");
            }
            BigDecimal proceeds = s.ramPricePerKb.multiply(BigDecimal.valueOf(bytes)).divide(BigDecimal.valueOf(1024), 4, RoundingMode.DOWN);
            u.ramQuota -= bytes;
            s.credit(u, State.CORE, proceeds);
            s.record("eosio.ram", u.handle(), State.CORE, proceeds, "sell ram " + bytes + " bytes");
            return Http.ok();
        });

        r.add("POST", "/wallet/delegatebw", (req, p) -> {
            State.User u = chainUser(s, Auth.require(s, req));
            JsonObject body = req.json();
            BigDecimal net = nonNegative(body, "net");
            BigDecimal cpu = nonNegative(body, "cpu");
            if (net.add(cpu).signum() <= 0) {
                throw Http.fail(400, "Stake a positive amount");
            }
            accrueStakeRewards(s, u);
            s.credit(u, State.CORE, net.add(cpu).negate());
            u.netStaked = u.netStaked.add(net);
            u.cpuStaked = u.cpuStaked.add(cpu);
            return Http.ok();
        });

        r.add("POST", "/wallet/undelegatebw", (req, p) -> {
            State.User u = chainUser(s, Auth.require(s, req));
            JsonObject body = req.json();
            BigDecimal net = nonNegative(body, "net");
            BigDecimal cpu = nonNegative(body, "cpu");
            if (net.add(cpu).signum() <= 0) {
                throw Http.fail(400, "Unstake a positive amount");
            }
            if (net.compareTo(u.netStaked) > 0 || cpu.compareTo(u.cpuStaked) > 0) {
                throw Http.fail(400, "You cannot unstake more than you staked");
            }
            accrueStakeRewards(s, u);
            u.netStaked = u.netStaked.subtract(net);
            u.cpuStaked = u.cpuStaked.subtract(cpu);
            u.refundNet = u.refundNet.add(net);
            u.refundCpu = u.refundCpu.add(cpu);
            u.refundTime = s.now();
            return Http.ok();
        });

        r.add("POST", "/wallet/refund", (req, p) -> {
            State.User u = chainUser(s, Auth.require(s, req));
            if (u.refundTime == null) {
                throw Http.fail(400, "There is nothing to refund");
            }
            Instant due = u.refundTime.plus(s.refundDelay);
            if (s.now().isBefore(due)) {
                throw Http.fail(400, "The refund is available from " + State.SERVER_DATE.format(due));
            }
            BigDecimal total = u.refundNet.add(u.refundCpu);
            s.credit(u, State.CORE, total);
            u.refundNet = BigDecimal.ZERO;
            u.refundCpu = BigDecimal.ZERO;
            u.refundTime = null;
            State.Transfer t = s.record("eosio.stake", u.handle(), State.CORE, total, "refund");
            return Http.json(obj("transactionId", t.id));
        });

        r.add("POST", "/wallet/producer/vote", (req, p) -> {
            State.User u = chainUser(s, Auth.require(s, req));
            JsonElement list = req.json().get("producers");
            if (list == null || !list.isJsonArray()) {
                throw Http.fail(400, "producers is missing");
            }
            Set<String> chosen = new TreeSet<>();
            for (JsonElement e : list.getAsJsonArray()) {
                if (!s.producers.containsKey(e.getAsString())) {
                    throw Http.fail(400, "Unknown producer " + e.getAsString());
                }
                chosen.add(e.getAsString());
            }
            if (chosen.size() > 30) {
                throw Http.fail(400, "Vote for at most 30 producers");
            }
            if (!chosen.isEmpty() && u.cpuStaked.add(u.netStaked).signum() <= 0) {
                throw Http.fail(400, "Stake INSTAR before voting");
            }
            u.votes.clear();
            u.votes.addAll(chosen);
            return Http.ok();
        });

        r.add("GET", "/block_producers", (req, p) -> {
            Auth.require(s, req);
            List<State.Producer> list = new ArrayList<>(s.producers.values());
            list.sort((a, b) -> votes(s, b).compareTo(votes(s, a)));
            List<Object> result = new ArrayList<>();
            for (State.Producer pr : list) {
                result.add(obj("owner", pr.owner, "total_votes", votes(s, pr).toPlainString(), "producer_key", pr.key,
                        "is_active", 1, "url", pr.url, "location", pr.location,
                        "last_claim_time", State.CHAIN_DATE.format(pr.lastClaim), "unpaid_blocks", pr.unpaidBlocks));
            }
            return Http.json(obj("result", result));
        });

        // Rewards accrue once a day on the stake held then (rate percent a year); the history lists them.
        r.add("GET", "/stake_rewards", (req, p) -> {
            State.User u = Auth.require(s, req);
            accrueStakeRewards(s, u);
            BigDecimal lifetime = BigDecimal.ZERO;
            List<Object> history = new ArrayList<>();
            for (State.RewardEntry e : u.stakeRewards) {
                lifetime = lifetime.add(e.reward);
                if (e.reward.signum() > 0) {
                    history.add(obj("reward", State.plain(e.reward), "date", State.SERVER_DATE.format(e.date)));
                }
            }
            // The rate goes out as a fraction (4.5 percent is 0.045), as the app reads it.
            return Http.json(obj("now", State.SERVER_DATE.format(s.now()), "rate", s.stakeRate / 100,
                    "lifetimeReward", State.plain(lifetime), "history", history));
        });

        r.add("GET", "/total_staked", (req, p) -> {
            Auth.require(s, req);
            BigDecimal total = BigDecimal.ZERO;
            for (State.User u : s.users.values()) {
                total = total.add(u.cpuStaked).add(u.netStaked);
            }
            return Http.text(200, State.plain(total));
        });

        // ------------------------------------------------------------ profile

        r.add("GET", "/user/profile/values", (req, p) -> {
            State.User u = Auth.require(s, req);
            List<Object> values = new ArrayList<>();
            for (Map.Entry<Integer, State.ProfileValue> e : u.values.entrySet()) {
                values.add(obj("variable", e.getKey(), "random", e.getValue().random, "value", e.getValue().value));
            }
            return Http.json(obj("values", values));
        });

        r.add("POST", "/user/profile/values", (req, p) -> {
            State.User u = Auth.require(s, req);
            JsonObject body = req.json();
            JsonElement list = body.get("values");
            if (list == null || !list.isJsonArray()) {
                throw Http.fail(400, "values is missing");
            }
            // the edit form sends its hidden (empty) name field: no name given
            String name = str(body, "accountName");
            if (name != null && name.isEmpty()) {
                name = null;
            }
            if (name != null && !name.equals(u.account)) {
                if (u.account != null) {
                    throw Http.fail(400, "The account name cannot change");
                }
                checkNewName(s, u, name);
            }
            Map<Integer, String> given = new LinkedHashMap<>();
            for (JsonElement e : list.getAsJsonArray()) {
                JsonObject v = e.getAsJsonObject();
                int variable = v.get("variable").getAsInt();
                String value = str(v, "value");
                checkValue(s, variable, value);
                given.put(variable, new BigInteger(value).toString());
            }
            if (name != null) {
                u.account = name;
            }
            if (given.containsKey(State.VAR_GENDER) && given.containsKey(State.VAR_BIRTH_YEAR)
                    && given.containsKey(State.VAR_COUNTRY)) {
                // the profile form: it lists the selected interests, the others are unselected
                u.values.keySet().removeIf(s.interests::containsKey);
            }
            for (Map.Entry<Integer, String> e : given.entrySet()) {
                int variable = e.getKey();
                boolean committed = variable == State.VAR_GENDER || variable == State.VAR_BIRTH_YEAR || variable == State.VAR_COUNTRY;
                State.ProfileValue old = u.values.get(variable);
                if (committed && old != null && old.value.equals(e.getValue())) {
                    continue;
                }
                u.values.put(variable, new State.ProfileValue(e.getValue(), committed ? s.newRandom() : null));
                if (variable == State.VAR_COUNTRY) {
                    u.countryNumeric = Integer.parseInt(e.getValue());
                }
                if (old == null) {
                    for (State.ProfileQuestion q : s.profileQuestions.values()) {
                        if (q.variable == variable) {
                            s.reward(u, State.CORE, q.reward, "profile question " + q.id);
                        }
                    }
                }
            }
            return Http.ok();
        });

        r.add("GET", "/user/profile/categories", (req, p) -> {
            State.User u = Auth.require(s, req);
            List<Object> list = new ArrayList<>();
            for (State.ProfileCategory c : s.profileCategories.values()) {
                int answered = 0;
                int total = 0;
                BigDecimal available = BigDecimal.ZERO;
                for (State.ProfileQuestion q : s.profileQuestions.values()) {
                    if (q.categoryId == c.id) {
                        total++;
                        if (u.values.containsKey(q.variable)) {
                            answered++;
                        } else {
                            available = available.add(q.reward);
                        }
                    }
                }
                list.add(obj("id", c.id, "title", c.title, "image", c.image, "answeredCount", answered,
                        "totalQuestionsCount", total, "availableReward", available.doubleValue()));
            }
            return Http.json(obj("categories", list));
        });

        r.add("GET", "/user/profile/{categoryId}/questions", (req, p) -> {
            State.User u = Auth.require(s, req);
            int category = intParam(p.get("categoryId"));
            if (!s.profileCategories.containsKey(category)) {
                throw Http.fail(404, "No such category");
            }
            List<Object> list = new ArrayList<>();
            for (State.ProfileQuestion q : s.profileQuestions.values()) {
                if (q.categoryId == category) {
                    State.ProfileValue v = u.values.get(q.variable);
                    list.add(obj("id", q.id, "categoryId", q.categoryId, "question", q.question, "type", q.type,
                            "options", q.options, "variable", q.variable,
                            "answer", v == null ? null : Integer.valueOf(v.value), "reward", q.reward.doubleValue()));
                }
            }
            return Http.json(obj("questions", list));
        });

        r.add("GET", "/user/interests", (req, p) -> {
            State.User u = Auth.require(s, req);
            List<Object> list = new ArrayList<>();
            for (State.Interest in : s.interests.values()) {
                State.ProfileValue v = u.values.get(in.variable);
                list.add(obj("icon", in.icon, "text", in.text, "variable", in.variable,
                        "selected", v != null && "1".equals(v.value)));
            }
            return Http.json(obj("values", list));
        });

        r.add("GET", "/scan_data", (req, p) -> {
            State.User u = Auth.require(s, req);
            return Http.json(obj("documentScan", obj("gender", u.scanGender, "country", u.scanCountry,
                    "year_of_birth", u.scanYearOfBirth)));
        });

        // The commitments to the scanned values: each must open to what the scan read; then KYC passes.
        r.add("POST", "/provider/verify_commits", (req, p) -> {
            State.User u = Auth.require(s, req);
            JsonElement list = req.json().get("values");
            if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
                throw Http.fail(400, "values is missing");
            }
            Map<Integer, State.ProfileValue> verified = new LinkedHashMap<>();
            for (JsonElement e : list.getAsJsonArray()) {
                JsonObject v = e.getAsJsonObject();
                int variable = v.get("variable").getAsInt();
                Integer scanned = variable == State.VAR_GENDER ? u.scanGender
                        : variable == State.VAR_BIRTH_YEAR ? u.scanYearOfBirth
                        : variable == State.VAR_COUNTRY ? u.scanCountry : null;
                String value = str(v, "value");
                String random = str(v, "random");
                String commit = str(v, "commit");
                if (scanned == null || value == null || !String.valueOf(scanned).equals(value)) {
                    throw Http.fail(400, "Variable " + variable + " does not match the document");
                }
                if (random == null || !random.matches("[0-9]+") || commit == null || !commit.matches("[0-9a-fA-F]+")) {
                    throw Http.fail(400, "Variable " + variable + " has no valid commitment");
                }
                verified.put(variable, new State.ProfileValue(value, random));
            }
            u.values.putAll(verified);
            u.kycStatus = State.KYC_PASSED;
            return Http.ok();
        });

        r.add("POST", "/docver/images", (req, p) -> {
            State.User u = Auth.require(s, req);
            if (u.kycStatus == State.KYC_PASSED) {
                throw Http.fail(409, "Your identity is already verified");
            }
            if (req.part("front") == null || req.part("selfie") == null) {
                throw Http.fail(400, "The front of the document and a selfie are needed");
            }
            for (String side : new String[] {"front", "back", "selfie"}) {
                if (req.part(side) != null) {
                    image(s, req, side);
                }
            }
            u.kycStatus = State.KYC_PENDING;
            return Http.ok();
        });
    }

    // ------------------------------------------------------------------ JSON shapes

    static Map<String, Object> currency(State s, State.Coin c) {
        return obj("name", c.name, "symbol", c.symbol, "iconUrl", s.mediaBase + "/media/coin-" + c.slug + ".png");
    }

    static Map<String, Object> currency(State s, String symbol) {
        return currency(s, s.coins.get(symbol));
    }

    static Map<String, Object> rewardAmount(State s, String symbol, BigDecimal amount) {
        return obj("currency", currency(s, symbol), "amount", State.plain(amount), "reward", State.plain(amount));
    }

    static String referralLink(State s, State.User u) {
        return s.origin + "/r/" + u.handle();
    }

    static Map<String, Object> accountInfo(State s, State.User u) {
        boolean complete = true;
        for (State.ProfileQuestion q : s.profileQuestions.values()) {
            complete &= u.values.containsKey(q.variable);
        }
        Map<String, Object> referral = rewardAmount(s, State.CORE, s.referralReward);
        referral.put("referralMessage", "Join me on Prirenia and earn crypto for your opinions: " + referralLink(s, u));
        return obj("eosAccountName", u.account, "joined", State.SERVER_DATE.format(u.joined), "email", u.email,
                "kycStatus", u.kycStatus, "passportId", u.id, "profilePicture", u.profilePicture,
                "receiptReward", rewardAmount(s, State.CORE, s.receiptBaseReward), "referralLink", referralLink(s, u),
                "referralReward", referral, "activitiesTotal", u.answered.size(), "emailConfirmed", u.emailConfirmed,
                "profileComplete", complete, "subscribedEmails", u.subscribedEmails, "surveysEnabled", u.surveysEnabled,
                "shouldUpdatePassword", u.shouldUpdatePassword);
    }

    static Map<String, Object> chainAccount(State s, State.User u) {
        long actions = 0;
        for (State.Transfer t : s.transfers) {
            if (t.from.equals(u.handle())) {
                actions++;
            }
        }
        long cpuMax = u.cpuStaked.multiply(BigDecimal.valueOf(2000)).longValue() + 1000;
        long cpuUsed = Math.min(cpuMax, 250 * actions);
        long netMax = u.netStaked.multiply(BigDecimal.valueOf(10000)).longValue() + 5000;
        long netUsed = Math.min(netMax, 180 * actions);
        BigDecimal staked = u.cpuStaked.add(u.netStaked);
        Map<String, Object> account = obj("account_name", u.account, "created", State.CHAIN_DATE.format(u.accountCreated),
                "core_liquid_balance", State.asset(s.balanceOf(u, State.CORE)), "ram_quota", u.ramQuota,
                "net_limit", obj("used", netUsed, "available", netMax - netUsed),
                "cpu_limit", obj("used", cpuUsed, "available", cpuMax - cpuUsed),
                "ram_usage", u.ramUsage,
                "total_resources", obj("net_weight", State.asset(u.netStaked), "cpu_weight", State.asset(u.cpuStaked)),
                "voter_info", obj("producers", u.votes));
        if (staked.signum() > 0) {
            account.put("self_delegated_bandwidth", obj("net_weight", State.asset(u.netStaked), "cpu_weight", State.asset(u.cpuStaked)));
        }
        if (u.refundTime != null) {
            account.put("refund_request", obj("request_time", State.CHAIN_SHORT_DATE.format(u.refundTime),
                    "net_amount", State.asset(u.refundNet), "cpu_amount", State.asset(u.refundCpu)));
        }
        return account;
    }

    /** A producer's votes: its votes from outside plus the stake of every user voting for it. */
    static BigDecimal votes(State s, State.Producer p) {
        BigDecimal total = p.votes;
        for (State.User u : s.users.values()) {
            if (u.votes.contains(p.owner)) {
                total = total.add(u.cpuStaked).add(u.netStaked);
            }
        }
        return total.setScale(4, RoundingMode.DOWN);
    }

    // Pays each whole day since the last entry on the stake held now; the stake routes call it before each
    // change, so each day is paid on the stake held then (a day without stake gets 0, left out of the history).
    static void accrueStakeRewards(State s, State.User u) {
        BigDecimal staked = u.cpuStaked.add(u.netStaked);
        Instant last = u.stakeRewards.isEmpty() ? u.accountCreated : u.stakeRewards.get(u.stakeRewards.size() - 1).date;
        if (last == null) {
            return;
        }
        BigDecimal daily = staked.multiply(BigDecimal.valueOf(s.stakeRate)).divide(BigDecimal.valueOf(36500), 4, RoundingMode.DOWN);
        for (Instant next = last.plus(Duration.ofDays(1)); !next.isAfter(s.now()); next = next.plus(Duration.ofDays(1))) {
            u.stakeRewards.add(new State.RewardEntry(next, daily));
        }
    }

    // ------------------------------------------------------------------ checks

    private static State.User chainUser(State s, State.User u) {
        if (u.account == null || u.accountCreated == null) {
            throw Http.fail(404, "Create your account first");
        }
        return u;
    }

    /** A free name of 12 characters a-z and 1-5 (the chain's rule). */
    private static void checkNewName(State s, State.User u, String name) {
        if (name == null || !name.matches("[a-z1-5]{12}")) {
            throw Http.fail(400, "Account names have 12 characters: a-z and 1-5");
        }
        State.User owner = s.userByAccount(name);
        if ((owner != null && owner != u) || s.reservedAccounts.contains(name) || s.producers.containsKey(name)) {
            throw Http.fail(409, "This account name is taken");
        }
    }

    private static void checkValue(State s, int variable, String value) {
        if (value == null || !value.matches("-?[0-9]+")) {
            throw Http.fail(400, "Variable " + variable + " needs a whole number");
        }
        long v = Long.parseLong(value);
        boolean known = s.interests.containsKey(variable);
        for (State.ProfileQuestion q : s.profileQuestions.values()) {
            known |= q.variable == variable;
        }
        long max = variable == State.VAR_GENDER ? 1 : variable == State.VAR_BIRTH_YEAR ? 255
                : variable == State.VAR_COUNTRY ? 1023 : s.interests.containsKey(variable) ? 1 : 64;
        if (!known || v < 0 || v > max) {
            throw Http.fail(400, "Variable " + variable + " cannot be " + value);
        }
    }

    static BigDecimal amount(JsonObject body, String key) {
        JsonElement e = body.get(key);
        BigDecimal value;
        try {
            value = e == null || e.isJsonNull() ? null : new BigDecimal(e.getAsString());
        } catch (NumberFormatException ex) {
            value = null;
        }
        if (value == null || value.signum() <= 0) {
            throw Http.fail(400, "The amount must be positive");
        }
        return value.setScale(4, RoundingMode.DOWN);
    }

    private static BigDecimal nonNegative(JsonObject body, String key) {
        JsonElement e = body.get(key);
        BigDecimal value = e == null || e.isJsonNull() ? BigDecimal.ZERO : new BigDecimal(e.getAsString());
        if (value.signum() < 0) {
            throw Http.fail(400, key + " cannot be negative");
        }
        return value.setScale(4, RoundingMode.DOWN);
    }

    static int intParam(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            throw Http.fail(400, "Not a number: " + text);
        }
    }

    static Duration range(String range) {
        if (range == null) {
            throw Http.fail(400, "range is missing");
        }
        switch (range) {
            case "hour": return Duration.ofHours(1);
            case "day": return Duration.ofDays(1);
            case "week": return Duration.ofDays(7);
            case "month": return Duration.ofDays(31);
            case "year": return Duration.ofDays(366);
            default: throw Http.fail(400, "range is one of hour, day, week, month, year");
        }
    }

    /** Stores the image part and returns its URL; 400 when the part is missing or not an image. */
    static String image(State s, Http.Request req, String partName) {
        Http.Part part = req.part(partName);
        if (part == null || part.data.length == 0) {
            throw Http.fail(400, "The " + partName + " image is missing");
        }
        String type = part.contentType == null ? "image/jpeg" : part.contentType;
        if (!type.startsWith("image/")) {
            throw Http.fail(400, "The " + partName + " part is not an image");
        }
        String ext = type.substring(6).replaceAll("[^a-z0-9]", "");
        return s.storeMedia(type, part.data, ext.isEmpty() ? "jpg" : ext);
    }

    static Set<Integer> ints(String csv) {
        Set<Integer> set = new LinkedHashSet<>();
        if (csv != null) {
            for (String part : csv.split(",")) {
                if (!part.trim().isEmpty()) {
                    set.add(intParam(part.trim()));
                }
            }
        }
        return set;
    }
}
