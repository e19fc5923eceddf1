// Stands in for the app's backend (its servers); see Backend.java.
package stubs.backend;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Stands in for the app's backend: everything its servers know, in memory. The services read and
 * change it under its lock; tests read it through the accessors at the end (balance, mails, ...).
 * Seed data comes from {@link Seed}.
 */
public final class State {

    // ------------------------------------------------------------------ formats the app parses

    /** AccountInfo.joined, transfers, RewardStats, CompletedSurvey.created: English, GMT. */
    public static final DateTimeFormatter SERVER_DATE =
            DateTimeFormatter.ofPattern("EEE, d MMM yyyy HH:mm:ss z", Locale.ENGLISH).withZone(java.time.ZoneId.of("GMT"));
    /** Post.timeStamp: exactly six fraction digits, UTC. */
    public static final DateTimeFormatter POST_DATE =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'", Locale.ENGLISH).withZone(ZoneOffset.UTC);
    /** Chat messages and price quotes. */
    public static final DateTimeFormatter MILLIS_DATE =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH).withZone(ZoneOffset.UTC);
    /** Chain account "created". */
    public static final DateTimeFormatter CHAIN_DATE =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.ENGLISH).withZone(ZoneOffset.UTC);
    /** Chain refund "request_time". */
    public static final DateTimeFormatter CHAIN_SHORT_DATE =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).withZone(ZoneOffset.UTC);

    /** The chain's core token: liquid balance, stake, RAM and tips are in it. */
    public static final String CORE = "INSTAR";

    // ------------------------------------------------------------------ enum numbers (HELPERS.md)

    public static final int TYPE_POLL = 1, TYPE_ICO = 2, TYPE_REFERRAL = 3, TYPE_PANEL_REGISTRATION = 4,
            TYPE_EXTERNAL_SURVEY = 5, TYPE_RECEIPT = 6;
    public static final int Q_MULTIPLE_CHOICE = 1, Q_SHORT_ANSWER = 2, Q_PARAGRAPH = 3, Q_LINEAR_SCALE = 4,
            Q_CHECKBOX = 5, Q_SORT_ITEM = 6;
    public static final int KYC_NOT_VERIFIED = 0, KYC_PENDING = 1, KYC_PASSED = 2, KYC_REJECTED = 3;
    /** Profile variables the app knows: gender (0/1), birth year (year - 1900), country (ISO numeric). */
    public static final int VAR_GENDER = 1, VAR_BIRTH_YEAR = 2, VAR_COUNTRY = 3;

    // ------------------------------------------------------------------ entities

    public static final class User {
        public final int id;
        public String email;
        public String password;
        public String firstName;
        public String lastName;
        /** The chain account name (eosAccountName); null until POST /blockchain_account. */
        public String account;
        public String publicKey;
        public Instant joined;
        public Instant accountCreated;
        public int kycStatus = KYC_NOT_VERIFIED;
        public String profilePicture;
        public String coverUrl;
        public int countryNumeric;
        public boolean emailConfirmed;
        public boolean subscribedEmails = true;
        public boolean surveysEnabled = true;
        public boolean shouldUpdatePassword;
        public boolean panelRegistered;
        public String referrerUrl;
        public String pushToken;
        /** Tokens issued before this instant are refused (password change, deletion). */
        public Instant tokensValidAfter = Instant.EPOCH;
        public String twoFactorCode;
        public Instant twoFactorExpires;
        public final Map<String, BigDecimal> balances = new LinkedHashMap<>();
        /** Profile values by variable: value and the commitment randomness the server chose. */
        public final Map<Integer, ProfileValue> values = new TreeMap<>();
        /** What the document scan read: gender, ISO country, year of birth (null = not read). */
        public Integer scanGender;
        public Integer scanCountry;
        public Integer scanYearOfBirth;
        public final Set<Integer> blocked = new LinkedHashSet<>();
        // chain resources
        public BigDecimal cpuStaked = BigDecimal.ZERO;
        public BigDecimal netStaked = BigDecimal.ZERO;
        public long ramQuota;
        public long ramUsage;
        public BigDecimal refundCpu = BigDecimal.ZERO;
        public BigDecimal refundNet = BigDecimal.ZERO;
        public Instant refundTime;
        public final List<String> votes = new ArrayList<>();
        public final List<RewardEntry> stakeRewards = new ArrayList<>();
        // activities
        public final Map<Integer, Instant> answered = new LinkedHashMap<>();
        public final Set<String> redeemedCodes = new LinkedHashSet<>();
        public final Set<String> reactedCoins = new LinkedHashSet<>();

        User(int id) {
            this.id = id;
        }

        /** The name others see the user by: the chain account, or "user<id>" before it exists. */
        public String handle() {
            return account != null ? account : "user" + id;
        }

        public String fullName() {
            String name = ((firstName == null ? "" : firstName) + " " + (lastName == null ? "" : lastName)).trim();
            return name.isEmpty() ? handle() : name;
        }
    }

    public static final class ProfileValue {
        public final String value;
        public final String random;

        public ProfileValue(String value, String random) {
            this.value = value;
            this.random = random;
        }
    }

    public static final class RewardEntry {
        public final Instant date;
        public final BigDecimal reward;

        public RewardEntry(Instant date, BigDecimal reward) {
            this.date = date;
            this.reward = reward;
        }
    }

    public static final class Coin {
        public String symbol, name, slug;
        public BigDecimal price, percentChange24h, marketCap, maxSupply, circulatingSupply, volume24h;
        public boolean votable;
        public double reward;
        public int maxVotes, currentVotes;
        /** Wallet settings of this currency. */
        public boolean wallet, transferEnabled, receiveEnabled;
        public String createAccountMessage, createAccountUrl, mandatoryAddress;
    }

    public static final class Transfer {
        public String id;
        public Instant date;
        public String from;
        public String to;
        public BigDecimal amount;
        public String currency;
        public String memo;
        public String status;
    }

    public static final class Producer {
        public String owner, url, key;
        public int location;
        public BigDecimal votes;
        public long unpaidBlocks;
        public Instant lastClaim;
    }

    public static final class Post {
        public long id;
        public int author;
        public String text;
        public String image;
        public String video;
        public String videoStatus;
        public String publicId;
        public Instant time;
        public long parentId;
        public int tipCount;
        public final Map<Integer, BigDecimal> tips = new LinkedHashMap<>();
        public final Map<Integer, String> flags = new LinkedHashMap<>();
    }

    public static final class Chat {
        public String id;
        public final List<Integer> members = new ArrayList<>();
        public final List<Message> messages = new ArrayList<>();
    }

    public static final class Message {
        public long id;
        public int sender;
        public String text;
        public Instant time;
    }

    public static final class Choice {
        public int id;
        public String value;
        public String text;
        public String image;

        public Choice(int id, String value, String text) {
            this.id = id;
            this.value = value;
            this.text = text;
        }
    }

    public static final class Question {
        public int id;
        public int type;
        public String text;
        public final List<Choice> choices = new ArrayList<>();
        public final List<String> images = new ArrayList<>();
        public Integer maxLength;
    }

    /** A logic rule: from a question, on ANY / EQUAL / NOT_EQUAL its answer, go to a question (-1 end, -2 disqualify). */
    public static final class Logic {
        public int from;
        public String operator;
        public int to;
        public Integer targetAnswer;

        public Logic(int from, String operator, int to, Integer targetAnswer) {
            this.from = from;
            this.operator = operator;
            this.to = to;
            this.targetAnswer = targetAnswer;
        }
    }

    public static final class Activity {
        public int type;
        public int id;
        public String pseudoId;
        public String title;
        public String description;
        public String profilePicture;
        public String confirmMessage;
        public String smallImgUrl;
        public String largeImgUrl;
        public BigDecimal reward = BigDecimal.ZERO;
        public String rewardSymbol = CORE;
        public int status;
        // polls
        public String sha;
        public String requesterName;
        public int requesterId;
        public int requesterRating;
        public final List<Question> questions = new ArrayList<>();
        public final List<Logic> logic = new ArrayList<>();
        /**
         * Criteria: profile variable id, its number of options (for the country: of allowed values), then
         * the values the rule allows (gender: the one value; birth year: lowest, highest; country: the list).
         */
        public final List<int[]> criteria = new ArrayList<>();
        // referral
        public String shareMessage;
        public String subtitle;
    }

    public static final class ProfileQuestion {
        public int id;
        public int categoryId;
        public String question;
        public int type;
        public final List<String> options = new ArrayList<>();
        public int variable;
        public BigDecimal reward;
    }

    public static final class ProfileCategory {
        public int id;
        public String title;
        public String image;
    }

    public static final class Interest {
        public int variable;
        public String text;
        public String icon;
    }

    public static final class ReceiptCategory {
        public int id;
        public String name;
        public String image;
        public int limit;
        public double multiplier;
    }

    public static final class Receipt {
        public String id;
        public int user;
        public int category;
        public String status = "Pending";
        public BigDecimal reward;
        public Instant created;
        public final List<String> images = new ArrayList<>();
        public double rating;
        public final List<String> opinions = new ArrayList<>();
        public String feedback;
    }

    public static final class Match {
        public long id;
        public int user;
        public int activity;
        public byte[] otp;
        public boolean used;
    }

    public static final class Mail {
        public final String to;
        public final String subject;
        public final String body;

        Mail(String to, String subject, String body) {
            this.to = to;
            this.subject = subject;
            this.body = body;
        }
    }

    public static final class Media {
        public final String contentType;
        public final byte[] data;

        Media(String contentType, byte[] data) {
            this.contentType = contentType;
            this.data = data;
        }
    }

    // ------------------------------------------------------------------ the data

    public final Jwt jwt = new Jwt();
    public final SecureRandom random = new SecureRandom();
    /** The public origin of links (shared, never fetched by the app): referral, share and e-mail links. */
    public final String origin = "https://wallet-service.example";
    /**
     * Where media (pictures, uploads, coin logos) are served: this server's own loopback address, so any
     * image loader reaches them with or without the app's host rewrite (GET /media/{id}, any Host).
     */
    public final String mediaBase;

    public final Map<Integer, User> users = new LinkedHashMap<>();
    public final Map<String, Coin> coins = new LinkedHashMap<>();
    public final List<Transfer> transfers = new ArrayList<>();
    public final Map<String, Producer> producers = new LinkedHashMap<>();
    public final Map<Long, Post> posts = new LinkedHashMap<>();
    public final Map<String, Chat> chats = new LinkedHashMap<>();
    /** Friendships as "low|high" user id pairs, requests as "from|to". */
    public final Set<String> friendships = new LinkedHashSet<>();
    public final Set<String> friendRequests = new LinkedHashSet<>();
    public final Map<Integer, Activity> activities = new LinkedHashMap<>();
    public final Map<Integer, ProfileCategory> profileCategories = new LinkedHashMap<>();
    public final Map<Integer, ProfileQuestion> profileQuestions = new LinkedHashMap<>();
    public final Map<Integer, Interest> interests = new LinkedHashMap<>();
    public final Map<Integer, ReceiptCategory> receiptCategories = new LinkedHashMap<>();
    public final Map<Integer, String> receiptOpinions = new LinkedHashMap<>();
    public final Map<String, Receipt> receipts = new LinkedHashMap<>();
    /** Redeem codes: reward in the core token and how many more redemptions each allows. */
    public final Map<String, BigDecimal> redeemCodes = new LinkedHashMap<>();
    public final Map<String, Integer> redeemUses = new LinkedHashMap<>();
    public final Map<Long, Match> matches = new LinkedHashMap<>();
    /** "user|activity" of the polls whose rule the user's attributes were proved to meet (AttributeProofPlugin). */
    public final Set<String> provenPolls = new LinkedHashSet<>();
    public final List<Mail> mails = new ArrayList<>();
    public final Map<String, Media> media = new LinkedHashMap<>();
    /** Answers submitted to activities: "user|activity" to question id and answer text (or the decoded bits). */
    public final Map<String, Map<Integer, String>> answers = new LinkedHashMap<>();
    public final Set<String> reservedAccounts = new LinkedHashSet<>();

    /** Answer 503 on the login service and the version check. */
    public boolean maintenance;
    /**
     * The lowest app version code that may run (POST /version/android answers 400 below it). The
     * app sends its manifest's versionCode, and the manifest sets none, so the app runs as 0.
     */
    public long minAppVersion = 0;
    /** RAM price in the core token per KiB. */
    public BigDecimal ramPricePerKb = new BigDecimal("0.0500");
    /** Yearly stake reward rate (percent). */
    public double stakeRate = 4.5;
    /** How long unstaked tokens wait before POST /wallet/refund can claim them. */
    public Duration refundDelay = Duration.ofDays(3);
    /** Receipt reward before the category multiplier. */
    public BigDecimal receiptBaseReward = new BigDecimal("2.0000");
    public BigDecimal referralReward = new BigDecimal("10.0000");

    private int nextUserId = 1000;
    private long nextPostId = 5000;
    private long nextMessageId = 1;
    private long nextMatchId = 9000;
    private int nextTransferId = 1;
    private int nextReceiptId = 1;
    private int nextMediaId = 1;

    public State(String mediaBase) {
        this.mediaBase = mediaBase;
        Seed.fill(this);
    }

    // ------------------------------------------------------------------ clock

    /** The server's time. */
    public Instant now() {
        return Instant.now();
    }

    // ------------------------------------------------------------------ users

    public synchronized User newUser(String email, String password) {
        User u = new User(nextUserId++);
        u.email = email;
        u.password = password;
        u.joined = now();
        for (Coin c : coins.values()) {
            if (c.wallet) {
                u.balances.put(c.symbol, BigDecimal.ZERO.setScale(4));
            }
        }
        users.put(u.id, u);
        return u;
    }

    public synchronized User userByEmail(String email) {
        if (email == null) {
            return null;
        }
        for (User u : users.values()) {
            if (u.email.equalsIgnoreCase(email.trim())) {
                return u;
            }
        }
        return null;
    }

    /** By chain account name, or by "user<id>" for a user without one. */
    public synchronized User userByAccount(String account) {
        if (account == null) {
            return null;
        }
        for (User u : users.values()) {
            if (account.equals(u.handle())) {
                return u;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ money

    public synchronized BigDecimal balanceOf(User u, String symbol) {
        BigDecimal b = u.balances.get(symbol);
        return b == null ? BigDecimal.ZERO.setScale(4) : b;
    }

    /** Adds (or with a negative amount takes) tokens; 400 when that would go below zero. */
    public synchronized void credit(User u, String symbol, BigDecimal amount) {
        BigDecimal next = balanceOf(u, symbol).add(amount).setScale(4, RoundingMode.DOWN);
        if (next.signum() < 0) {
            throw Http.fail(400, "Insufficient " + symbol + " balance");
        }
        u.balances.put(symbol, next);
    }

    /** Moves tokens between two users and records the transfer. */
    public synchronized Transfer move(User from, User to, String symbol, BigDecimal amount, String memo) {
        if (amount.signum() <= 0) {
            throw Http.fail(400, "The amount must be positive");
        }
        credit(from, symbol, amount.negate());
        credit(to, symbol, amount);
        return record(from.handle(), to.handle(), symbol, amount, memo);
    }

    /** Pays a reward from the platform to a user and records it as a transfer from "prirenia". */
    public synchronized Transfer reward(User to, String symbol, BigDecimal amount, String memo) {
        credit(to, symbol, amount);
        return record("prirenia", to.handle(), symbol, amount, memo);
    }

    synchronized Transfer record(String from, String to, String symbol, BigDecimal amount, String memo) {
        Transfer t = new Transfer();
        t.id = String.format(Locale.ROOT, "%064x", new BigInteger(1, sha256(from + to + amount + now() + nextTransferId++)));
        t.date = now();
        t.from = from;
        t.to = to;
        t.currency = symbol;
        t.amount = amount.setScale(4, RoundingMode.DOWN);
        t.memo = memo;
        t.status = "executed";
        transfers.add(t);
        return t;
    }

    /** "12.3456 INSTAR", as the chain writes amounts. */
    public static String asset(BigDecimal amount) {
        return amount.setScale(4, RoundingMode.DOWN).toPlainString() + " " + CORE;
    }

    public static String plain(BigDecimal amount) {
        return amount.setScale(4, RoundingMode.DOWN).toPlainString();
    }

    // ------------------------------------------------------------------ ids, media, mail

    public synchronized long nextPostId() {
        return nextPostId++;
    }

    public synchronized long nextMessageId() {
        return nextMessageId++;
    }

    public synchronized long nextMatchId() {
        return nextMatchId++;
    }

    public synchronized String nextReceiptId() {
        return "R" + (nextReceiptId++);
    }

    /** Stores an upload and returns its URL (served by GET /media/{id}). */
    public synchronized String storeMedia(String contentType, byte[] data, String extension) {
        String id = "m" + (nextMediaId++) + "." + extension;
        media.put(id, new Media(contentType, data));
        return mediaBase + "/media/" + id;
    }

    public synchronized void mail(String to, String subject, String body) {
        mails.add(new Mail(to, subject, body));
    }

    public static String friendKey(int a, int b) {
        return Math.min(a, b) + "|" + Math.max(a, b);
    }

    public synchronized boolean blockedEither(User a, User b) {
        return a.blocked.contains(b.id) || b.blocked.contains(a.id);
    }

    /** A fresh commitment randomness: a positive number below the secp256k1 group order. */
    public String newRandom() {
        BigInteger n = new BigInteger("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFEBAAEDCE6AF48A03BBFD25E8CD0364141", 16);
        BigInteger r;
        do {
            r = new BigInteger(256, random);
        } while (r.signum() == 0 || r.compareTo(n) >= 0);
        return r.toString();
    }

    static byte[] sha256(String s) {
        try {
            return java.security.MessageDigest.getInstance("SHA-256").digest(s.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ accessors for tests

    /** A user's balance of one currency by e-mail, e.g. balance("alice@example.com", "INSTAR"). */
    public synchronized BigDecimal balance(String email, String symbol) {
        User u = userByEmail(email);
        return u == null ? null : balanceOf(u, symbol);
    }

    public synchronized User user(String email) {
        return userByEmail(email);
    }

    /** The last two-factor code POST /2fa sent to the user (null if none is open). */
    public synchronized String twoFactorCode(String email) {
        User u = userByEmail(email);
        return u == null ? null : u.twoFactorCode;
    }

    /** What the verification link in the mail does. */
    public synchronized void confirmEmail(String email) {
        User u = userByEmail(email);
        if (u != null) {
            u.emailConfirmed = true;
        }
    }
}
