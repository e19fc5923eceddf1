// Stands in for the app's backend (its servers); see Backend.java.
package stubs.backend;

import java.math.BigDecimal;
import java.time.Duration;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Base64;

/**
 * Stands in for the app's backend: the data it starts with. A few users (see the table below), the
 * coins and wallets, chain producers, posts, a chat, friends, and activities of every type
 * (polls with their questions, an ICO, a referral, a panel registration, external surveys, receipts),
 * profile categories and questions, receipt categories, redeem codes.
 *
 * <pre>
 * e-mail               password    account        state
 * alice@example.com    Alice123!   alicewallet1   e-mail confirmed, KYC passed (profile values set), USA
 * bob@example.com      Bob12345!   bobthebuildr   e-mail confirmed, KYC not verified, Brazil
 * carol@example.com    Carol123!   carolsantos1   e-mail confirmed, KYC pending (scan read), Philippines
 * dave@example.com     Dave1234!   (none)         e-mail not confirmed, no chain account yet
 * </pre>
 */
final class Seed {

    /** A 1x1 PNG: the picture behind every seeded avatar, cover, coin logo and activity image. */
    static final byte[] PIXEL = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII=");

    private Seed() {}

    static void fill(State s) {
        Instant now = Instant.now().truncatedTo(ChronoUnit.SECONDS);
        s.reservedAccounts.add("eosio");
        s.reservedAccounts.add("eosio.token");
        s.reservedAccounts.add("prirenia");

        // Receive shows the user's chain account, so only the chain's own coin turns it on.
        coin(s, "INSTAR", "Instar", "insights-network", "0.0123", "2.35", "3690000", "300000000", "300000000", "15400", false, 0, 0, true, true, true);
        coin(s, "BTC", "Bitcoin", "bitcoin", "43250.12", "-1.20", "847000000000", "21000000", "19580000", "21300000000", true, 0.5, 1000, true, false, false);
        coin(s, "ETH", "Ethereum", "ethereum", "2280.55", "0.85", "274000000000", "0", "120150000", "9800000000", true, 0.5, 1000, true, false, false);
        coin(s, "USDT", "Tether", "tether", "1.0001", "0.01", "91000000000", "0", "91000000000", "38000000000", false, 0, 0, true, true, false);
        coin(s, "DOGE", "Dogecoin", "dogecoin", "0.0812", "3.10", "11600000000", "0", "142000000000", "520000000", true, 0.25, 500, false, false, false);
        coin(s, "SOL", "Solana", "solana", "98.40", "4.75", "42600000000", "0", "433000000", "2100000000", true, 0.25, 500, false, false, false);
        coin(s, "AXS", "Axie Infinity", "axie-infinity", "7.12", "-2.40", "980000000", "270000000", "137000000", "61000000", false, 0, 0, false, false, false);
        coin(s, "SHIB", "Shiba Inu", "shiba-inu", "0.00000952", "1.05", "5610000000", "0", "589000000000000", "180000000", false, 0, 0, false, false, false);
        coin(s, "ADA", "Cardano", "cardano", "0.5120", "-0.65", "18000000000", "45000000000", "35200000000", "390000000", false, 0, 0, false, false, false);
        coin(s, "LTC", "Litecoin", "litecoin", "71.30", "0.40", "5300000000", "84000000", "74000000", "350000000", false, 0, 0, false, false, false);
        State.Coin btc = s.coins.get("BTC");
        btc.currentVotes = 120;
        btc.createAccountMessage = "Bitcoin transfers open soon";
        btc.mandatoryAddress = "bc1qprireniadeposit0000000000000000000000";
        s.coins.get("ETH").currentVotes = 87;
        s.coins.get("USDT").mandatoryAddress = "0xprirenia0000000000000000000000000000000";

        media(s, "pixel.png");
        for (State.Coin c : s.coins.values()) {
            media(s, "coin-" + c.slug + ".png");
        }

        State.User alice = user(s, "alice@example.com", "Alice123!", "Alice", "Walker", "alicewallet1", 840, now.minus(Duration.ofDays(400)));
        alice.kycStatus = State.KYC_PASSED;
        alice.balances.put("INSTAR", new BigDecimal("1000.0000"));
        alice.balances.put("BTC", new BigDecimal("0.0500"));
        alice.balances.put("ETH", new BigDecimal("1.2000"));
        alice.balances.put("USDT", new BigDecimal("25.0000"));
        alice.cpuStaked = new BigDecimal("50.0000");
        alice.netStaked = new BigDecimal("10.0000");
        alice.ramQuota = 8192;
        alice.ramUsage = 3120;
        alice.votes.add("prodalpha111");
        alice.votes.add("prodbeta1111");
        alice.scanGender = 1;
        alice.scanCountry = 840;
        alice.scanYearOfBirth = 90;
        alice.values.put(State.VAR_GENDER, new State.ProfileValue("1", s.newRandom()));
        alice.values.put(State.VAR_BIRTH_YEAR, new State.ProfileValue("90", s.newRandom()));
        alice.values.put(State.VAR_COUNTRY, new State.ProfileValue("840", s.newRandom()));
        alice.values.put(101, new State.ProfileValue("1", null));
        alice.values.put(103, new State.ProfileValue("1", null));
        for (int d = 5; d >= 1; d--) {
            alice.stakeRewards.add(new State.RewardEntry(now.minus(Duration.ofDays(d)), new BigDecimal("0.0074")));
        }

        State.User bob = user(s, "bob@example.com", "Bob12345!", "Bob", "Builder", "bobthebuildr", 76, now.minus(Duration.ofDays(200)));
        bob.balances.put("INSTAR", new BigDecimal("250.0000"));
        bob.balances.put("ETH", new BigDecimal("0.1000"));
        bob.cpuStaked = new BigDecimal("5.0000");
        bob.netStaked = new BigDecimal("5.0000");
        bob.ramQuota = 4096;
        bob.ramUsage = 2996;

        State.User carol = user(s, "carol@example.com", "Carol123!", "Carol", "Santos", "carolsantos1", 608, now.minus(Duration.ofDays(30)));
        carol.kycStatus = State.KYC_PENDING;
        carol.scanGender = 0;
        carol.scanCountry = 608;
        carol.scanYearOfBirth = 98;
        carol.balances.put("INSTAR", new BigDecimal("40.0000"));
        carol.ramQuota = 4096;
        carol.ramUsage = 2996;

        State.User dave = user(s, "dave@example.com", "Dave1234!", "Dave", "Miller", null, 840, now.minus(Duration.ofDays(1)));
        dave.emailConfirmed = false;

        // chain producers
        producer(s, "prodalpha111", "https://alpha.example", 840, "812000000.0000", now);
        producer(s, "prodbeta1111", "https://beta.example", 76, "640500000.0000", now);
        producer(s, "prodgamma111", "https://gamma.example", 608, "433250000.0000", now);
        producer(s, "proddelta111", "https://delta.example", 276, "250000000.0000", now);
        producer(s, "prodepsilon1", "https://epsilon.example", 392, "98000000.0000", now);

        // history
        transfer(s, "prirenia", "alicewallet1", "5.0000", "poll 104", now.minus(Duration.ofDays(20)));
        transfer(s, "alicewallet1", "carolsantos1", "1.0000", "lunch", now.minus(Duration.ofDays(200)));
        transfer(s, "alicewallet1", "bobthebuildr", "12.5000", "concert tickets", now.minus(Duration.ofDays(2)));
        transfer(s, "bobthebuildr", "alicewallet1", "3.0000", "coffee", now.minus(Duration.ofHours(3)));

        // friends, requests, a chat
        s.friendships.add(State.friendKey(alice.id, bob.id));
        s.friendRequests.add(carol.id + "|" + alice.id);
        State.Chat chat = new State.Chat();
        chat.id = "chat-1";
        chat.members.add(alice.id);
        chat.members.add(bob.id);
        message(s, chat, alice, "Hi Bob, did the tickets arrive?", now.minus(Duration.ofHours(5)));
        message(s, chat, bob, "Yes! Sent you a coffee for it.", now.minus(Duration.ofHours(3)));
        s.chats.put(chat.id, chat);

        // posts
        State.Post p1 = post(s, alice, "Just staked some INSTAR for the new producers. Who else is voting?", null, now.minus(Duration.ofHours(30)), 0);
        State.Post p2 = post(s, bob, "Sunset over Rio today.", s.mediaBase + "/media/pixel.png", now.minus(Duration.ofHours(20)), 0);
        post(s, carol, "Hello from Manila! First post here.", null, now.minus(Duration.ofHours(12)), 0);
        State.Post p4 = post(s, alice, "Tip: receipts from restaurants earn 1.5x this month.", null, now.minus(Duration.ofHours(6)), 0);
        post(s, bob, "Great tip, thanks!", null, now.minus(Duration.ofHours(5)), p4.id);
        post(s, carol, "Trying it tonight.", null, now.minus(Duration.ofHours(4)), p4.id);
        post(s, bob, "Anyone up for a chat about SOL?", null, now.minus(Duration.ofHours(2)), 0);
        p1.tips.put(bob.id, new BigDecimal("0.1000"));
        p1.tipCount = 1;
        p2.tips.put(alice.id, new BigDecimal("0.5000"));
        p2.tipCount = 1;

        fillActivities(s, now, alice, bob);
        fillProfile(s);
        fillReceipts(s, now, bob);

        s.redeemCodes.put("WELCOME10", new BigDecimal("10.0000"));
        s.redeemUses.put("WELCOME10", 1000);
        s.redeemCodes.put("PRIRENIA-2024", new BigDecimal("25.0000"));
        s.redeemUses.put("PRIRENIA-2024", 1);
    }

    private static void fillActivities(State s, Instant now, State.User alice, State.User bob) {
        // 101: a poll paid in USDT with every question type, a disqualifying rule and an early end.
        State.Activity poll = activity(s, State.TYPE_POLL, 101, "Your coffee habits",
                "Six questions about coffee, two minutes.");
        poll.reward = new BigDecimal("0.5000");
        poll.rewardSymbol = "USDT";
        poll.sha = "a3f1c2d4e5b60718293a4b5c6d7e8f901a2b3c4d5e6f708192a3b4c5d6e7f801";
        poll.confirmMessage = "Submit your answers?";
        poll.requesterName = "Bean Research";
        poll.requesterId = 71;
        poll.requesterRating = 4;
        State.Question q1 = question(poll, 1, State.Q_MULTIPLE_CHOICE, "How often do you drink coffee?");
        q1.choices.add(new State.Choice(11, "0", "Every day"));
        q1.choices.add(new State.Choice(12, "1", "A few times a week"));
        q1.choices.add(new State.Choice(13, "2", "Rarely"));
        q1.choices.add(new State.Choice(14, "3", "Never"));
        State.Question q2 = question(poll, 2, State.Q_CHECKBOX, "Which do you drink?");
        q2.choices.add(new State.Choice(21, "0", "Espresso"));
        q2.choices.add(new State.Choice(22, "1", "Latte"));
        q2.choices.add(new State.Choice(23, "2", "Filter"));
        q2.choices.add(new State.Choice(24, "3", "Cold brew"));
        State.Question q3 = question(poll, 3, State.Q_LINEAR_SCALE, "How much do you like your usual café?");
        q3.choices.add(new State.Choice(31, "1", "Not at all"));
        q3.choices.add(new State.Choice(35, "5", "Very much"));
        State.Question q4 = question(poll, 4, State.Q_SHORT_ANSWER, "Your favourite café?");
        q4.maxLength = 40;
        State.Question q5 = question(poll, 5, State.Q_PARAGRAPH, "Describe your perfect cup.");
        q5.maxLength = 200;
        State.Question q6 = question(poll, 6, State.Q_SORT_ITEM, "Sort by importance");
        q6.choices.add(new State.Choice(61, "0", "Taste"));
        q6.choices.add(new State.Choice(62, "1", "Price"));
        q6.choices.add(new State.Choice(63, "2", "Distance"));
        poll.logic.add(new State.Logic(1, "EQUAL", -2, 14));
        poll.logic.add(new State.Logic(1, "ANY", 2, null));

        // 102: an INSTAR poll for women in the USA, Brazil or the Philippines (checked through the attribute proof);
        // "Cash only" ends it and disqualifies.
        State.Activity instar = activity(s, State.TYPE_POLL, 102, "Mobile wallets in your country",
                "Two questions for wallet users.");
        instar.reward = new BigDecimal("5.0000");
        instar.sha = "5b2e9d0c7a8f61e4d3c2b1a0f9e8d7c6b5a493827160f5e4d3c2b1a09f8e7d6c";
        instar.confirmMessage = "Send your encrypted answers?";
        instar.requesterName = "Fintech Lab";
        instar.requesterId = 72;
        instar.requesterRating = 5;
        instar.criteria.add(new int[] {State.VAR_GENDER, 2, 1});
        instar.criteria.add(new int[] {State.VAR_COUNTRY, 3, 840, 76, 608});
        State.Question i1 = question(instar, 1, State.Q_MULTIPLE_CHOICE, "Which wallet do you use most?");
        i1.choices.add(new State.Choice(111, "0", "A bank app"));
        i1.choices.add(new State.Choice(112, "1", "A crypto wallet"));
        i1.choices.add(new State.Choice(113, "2", "Cash only"));
        State.Question i2 = question(instar, 2, State.Q_LINEAR_SCALE, "How safe does it feel?");
        i2.choices.add(new State.Choice(121, "1", "Unsafe"));
        i2.choices.add(new State.Choice(125, "5", "Safe"));
        instar.logic.add(new State.Logic(1, "EQUAL", -2, 113));

        // 104: a short USDT poll alice already answered.
        State.Activity done = activity(s, State.TYPE_POLL, 104, "Weekend plans", "One question.");
        done.reward = new BigDecimal("0.2000");
        done.rewardSymbol = "USDT";
        done.sha = "0c1d2e3f405162738495a6b7c8d9eaf00112233445566778899aabbccddeeff0";
        done.confirmMessage = "Submit?";
        done.requesterName = "Bean Research";
        done.requesterId = 71;
        done.requesterRating = 4;
        State.Question d1 = question(done, 1, State.Q_MULTIPLE_CHOICE, "Staying in or going out?");
        d1.choices.add(new State.Choice(141, "0", "In"));
        d1.choices.add(new State.Choice(142, "1", "Out"));
        alice.answered.put(104, now.minus(Duration.ofDays(20)));

        State.Activity ico = activity(s, State.TYPE_ICO, 201, "Prirenia Token Sale",
                "Subscribe to the first PRN token sale and get a bonus.");
        ico.reward = new BigDecimal("3.0000");
        ico.confirmMessage = "Subscribe to the PRN token sale?";
        ico.status = 1;

        State.Activity referral = activity(s, State.TYPE_REFERRAL, 301, "Invite friends",
                "Earn INSTAR for every friend who joins.");
        referral.reward = s.referralReward;
        referral.shareMessage = "Join me on Prirenia and earn crypto for your opinions:";
        referral.subtitle = "10 INSTAR per friend";

        State.Activity panel = activity(s, State.TYPE_PANEL_REGISTRATION, 401, "Join the survey panel",
                "Register once and get survey invitations.");
        panel.pseudoId = "CINTPANEL";

        State.Activity router = activity(s, State.TYPE_EXTERNAL_SURVEY, 501, "Partner surveys",
                "Surveys from our partners.");
        router.pseudoId = "CINTSURVEYROUTER";
        router.reward = new BigDecimal("1.5000");
        State.Activity pollfish = activity(s, State.TYPE_EXTERNAL_SURVEY, 502, "Quick surveys",
                "Short surveys, instant reward.");
        pollfish.pseudoId = "POLLFISHSURVEYPANEL";
        pollfish.reward = new BigDecimal("0.8000");
    }

    private static void fillProfile(State s) {
        category(s, 1, "About you");
        category(s, 2, "Lifestyle");
        category(s, 3, "Money");
        profileQuestion(s, 1, 1, "What is your gender?", State.Q_MULTIPLE_CHOICE, State.VAR_GENDER, "1.0000", "Male", "Female");
        profileQuestion(s, 2, 1, "In which year were you born? (years since 1900)", State.Q_SHORT_ANSWER, State.VAR_BIRTH_YEAR, "1.0000");
        profileQuestion(s, 3, 1, "Which country do you live in? (ISO number)", State.Q_SHORT_ANSWER, State.VAR_COUNTRY, "1.0000");
        profileQuestion(s, 4, 2, "How do you eat?", State.Q_MULTIPLE_CHOICE, 10, "0.5000", "Everything", "Vegetarian", "Vegan");
        profileQuestion(s, 5, 2, "How often do you exercise?", State.Q_MULTIPLE_CHOICE, 11, "0.5000", "Never", "Weekly", "Daily");
        profileQuestion(s, 6, 3, "Your yearly income?", State.Q_MULTIPLE_CHOICE, 20, "0.7500", "Under 20k", "20k-60k", "Over 60k");
        profileQuestion(s, 7, 3, "Have you owned crypto before?", State.Q_MULTIPLE_CHOICE, 21, "0.7500", "No", "Yes");
        String[] names = {"Crypto", "Gaming", "Travel", "Music", "Sports", "Food", "Tech", "Fashion"};
        for (int i = 0; i < names.length; i++) {
            State.Interest in = new State.Interest();
            in.variable = 101 + i;
            in.text = names[i];
            in.icon = s.mediaBase + "/media/pixel.png";
            s.interests.put(in.variable, in);
        }
    }

    private static void fillReceipts(State s, Instant now, State.User bob) {
        receiptCategory(s, 1, "Groceries", 5, 1.0);
        receiptCategory(s, 2, "Restaurants", 3, 1.5);
        receiptCategory(s, 3, "Electronics", 2, 2.0);
        s.receiptOpinions.put(1, "Good prices");
        s.receiptOpinions.put(2, "Friendly staff");
        s.receiptOpinions.put(3, "Fast checkout");
        s.receiptOpinions.put(4, "Clean store");
        State.Receipt approved = new State.Receipt();
        approved.id = s.nextReceiptId();
        approved.user = bob.id;
        approved.category = 1;
        approved.status = "Approved";
        approved.reward = new BigDecimal("2.0000");
        approved.created = now.minus(Duration.ofDays(6));
        approved.images.add(s.mediaBase + "/media/pixel.png");
        approved.rating = 4;
        approved.opinions.add("Good prices");
        approved.feedback = "Busy but quick.";
        s.receipts.put(approved.id, approved);
        State.Receipt pending = new State.Receipt();
        pending.id = s.nextReceiptId();
        pending.user = bob.id;
        pending.category = 2;
        pending.reward = new BigDecimal("3.0000");
        pending.created = now.minus(Duration.ofDays(1));
        pending.images.add(s.mediaBase + "/media/pixel.png");
        pending.rating = 5;
        pending.opinions.add("Friendly staff");
        pending.feedback = "Lovely dinner.";
        s.receipts.put(pending.id, pending);
    }

    // ------------------------------------------------------------------ builders

    private static void coin(State s, String symbol, String name, String slug, String price, String change,
                             String cap, String max, String circ, String volume, boolean votable, double reward,
                             int maxVotes, boolean wallet, boolean transfer, boolean receive) {
        State.Coin c = new State.Coin();
        c.symbol = symbol;
        c.name = name;
        c.slug = slug;
        c.price = new BigDecimal(price);
        c.percentChange24h = new BigDecimal(change);
        c.marketCap = new BigDecimal(cap);
        c.maxSupply = new BigDecimal(max);
        c.circulatingSupply = new BigDecimal(circ);
        c.volume24h = new BigDecimal(volume);
        c.votable = votable;
        c.reward = reward;
        c.maxVotes = maxVotes;
        c.wallet = wallet;
        c.transferEnabled = transfer;
        c.receiveEnabled = receive;
        if (wallet && !transfer) {
            c.createAccountMessage = name + " transfers are coming soon";
            c.createAccountUrl = s.origin + "/help/" + slug;
        }
        s.coins.put(symbol, c);
    }

    private static void media(State s, String id) {
        s.media.put(id, new State.Media("image/png", PIXEL));
    }

    private static State.User user(State s, String email, String password, String first, String last,
                                   String account, int country, Instant joined) {
        State.User u = s.newUser(email, password);
        u.firstName = first;
        u.lastName = last;
        u.account = account;
        u.countryNumeric = country;
        u.joined = joined;
        u.emailConfirmed = true;
        u.profilePicture = s.mediaBase + "/media/pixel.png";
        u.coverUrl = s.mediaBase + "/media/pixel.png";
        if (account != null) {
            u.accountCreated = joined.plus(Duration.ofHours(1));
            u.publicKey = "EOS6MRyAjQq8ud7hVNYcfnVPJqcVpscN5So8BhtHuGYqET5GDW5CV";
        }
        return u;
    }

    private static void producer(State s, String owner, String url, int location, String votes, Instant now) {
        State.Producer p = new State.Producer();
        p.owner = owner;
        p.url = url;
        p.location = location;
        p.key = "EOS5ProducerKey" + owner;
        p.votes = new BigDecimal(votes);
        p.unpaidBlocks = 120 + owner.length();
        p.lastClaim = now.minus(Duration.ofHours(location % 24));
        s.producers.put(owner, p);
    }

    private static void transfer(State s, String from, String to, String amount, String memo, Instant when) {
        State.Transfer t = s.record(from, to, State.CORE, new BigDecimal(amount), memo);
        t.date = when;
    }

    private static void message(State s, State.Chat chat, State.User sender, String text, Instant when) {
        State.Message m = new State.Message();
        m.id = s.nextMessageId();
        m.sender = sender.id;
        m.text = text;
        m.time = when;
        chat.messages.add(m);
    }

    private static State.Post post(State s, State.User author, String text, String image, Instant when, long parent) {
        State.Post p = new State.Post();
        p.id = s.nextPostId();
        p.author = author.id;
        p.text = text;
        p.image = image;
        p.publicId = image == null ? null : "pub-" + p.id;
        p.time = when;
        p.parentId = parent;
        s.posts.put(p.id, p);
        return p;
    }

    private static State.Activity activity(State s, int type, int id, String title, String description) {
        State.Activity a = new State.Activity();
        a.type = type;
        a.id = id;
        a.title = title;
        a.description = description;
        a.profilePicture = s.mediaBase + "/media/pixel.png";
        a.smallImgUrl = s.mediaBase + "/media/pixel.png";
        a.largeImgUrl = s.mediaBase + "/media/pixel.png";
        s.activities.put(id, a);
        return a;
    }

    private static State.Question question(State.Activity a, int id, int type, String text) {
        State.Question q = new State.Question();
        q.id = id;
        q.type = type;
        q.text = text;
        a.questions.add(q);
        return q;
    }

    private static void category(State s, int id, String title) {
        State.ProfileCategory c = new State.ProfileCategory();
        c.id = id;
        c.title = title;
        c.image = s.mediaBase + "/media/pixel.png";
        s.profileCategories.put(id, c);
    }

    private static void profileQuestion(State s, int id, int category, String text, int type, int variable,
                                        String reward, String... options) {
        State.ProfileQuestion q = new State.ProfileQuestion();
        q.id = id;
        q.categoryId = category;
        q.question = text;
        q.type = type;
        q.variable = variable;
        q.reward = new BigDecimal(reward);
        for (String o : options) {
            q.options.add(o);
        }
        s.profileQuestions.put(id, q);
    }

    private static void receiptCategory(State s, int id, String name, int limit, double multiplier) {
        State.ReceiptCategory c = new State.ReceiptCategory();
        c.id = id;
        c.name = name;
        c.image = s.mediaBase + "/media/pixel.png";
        c.limit = limit;
        c.multiplier = multiplier;
        s.receiptCategories.put(id, c);
    }
}
