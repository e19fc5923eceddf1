// Stands in for the app's backend (its servers); see Backend.java.
package stubs.backend;

import com.google.gson.JsonObject;
import com.prirenia.wallet.data.models.Country;
import com.prirenia.wallet.utils.CountryCodes;

import java.math.BigDecimal;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static stubs.backend.Http.obj;
import static stubs.backend.LoginService.str;
import static stubs.backend.WalletService.intParam;

/**
 * Stands in for the app's backend: the wallet service's social side (host wallet-service.example):
 * profiles of other users, user search, friends, posts (multipart), the feed, comments, tips, flags,
 * a user's media, and the chats' REST half (the socket half is {@link ChatSocket}).
 */
final class SocialService {

    /** Balances from this many INSTAR on make an author an "influencer" (the feed's premium filter -1). */
    static final BigDecimal PREMIUM = new BigDecimal("250");

    private SocialService() {}

    static void routes(Backend backend, Http.Router r) {
        State s = backend.state;

        r.add("GET", "/user/profile/{account}", (req, p) -> {
            State.User me = Auth.require(s, req);
            State.User u = s.userByAccount(p.get("account"));
            if (u == null || (u != me && s.blockedEither(me, u))) {
                throw Http.fail(404, "No such user");
            }
            int friends = 0;
            for (String key : s.friendships) {
                if (key.startsWith(u.id + "|") || key.endsWith("|" + u.id)) {
                    friends++;
                }
            }
            // A request either way is PENDING; requestedFriend tells whether the viewer sent it.
            boolean sent = s.friendRequests.contains(me.id + "|" + u.id);
            String status = s.friendships.contains(State.friendKey(me.id, u.id)) ? "FRIEND"
                    : sent || s.friendRequests.contains(u.id + "|" + me.id) ? "PENDING" : "NOT_FRIEND";
            List<Object> interests = new ArrayList<>();
            for (State.Interest in : s.interests.values()) {
                State.ProfileValue v = u.values.get(in.variable);
                if (v != null && "1".equals(v.value)) {
                    interests.add(obj("icon", in.icon, "text", in.text, "variable", in.variable, "selected", true));
                }
            }
            return Http.json(obj("first_name", u.firstName, "last_name", u.lastName, "country", country(u.countryNumeric),
                    "numFriends", friends, "totalBalance", totalBalance(s, u).doubleValue(), "profileUrl", u.profilePicture,
                    "friendStatus", status, "requestedFriend", sent,
                    "coverUrl", u.coverUrl, "interests", interests));
        });

        r.add("GET", "/users", (req, p) -> {
            State.User me = Auth.require(s, req);
            String q = req.query("searchQuery") == null ? "" : req.query("searchQuery").trim().toLowerCase(Locale.ROOT);
            int page = Math.max(1, req.query("page") == null ? 1 : intParam(req.query("page")));
            int size = Math.max(1, req.query("size") == null ? 20 : intParam(req.query("size")));
            List<State.User> found = new ArrayList<>();
            for (State.User u : s.users.values()) {
                if (u == me || u.account == null || s.blockedEither(me, u)) {
                    continue;
                }
                String text = (u.account + " " + u.fullName()).toLowerCase(Locale.ROOT);
                if (text.contains(q)) {
                    found.add(u);
                }
            }
            List<Object> results = new ArrayList<>();
            for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
                State.User u = found.get(i);
                results.add(obj("eosAccountName", u.account, "firstName", u.firstName, "lastName", u.lastName,
                        "profilePictureUrl", u.profilePicture));
            }
            return Http.json(obj("results", results, "count", found.size()));
        });

        // ------------------------------------------------------------ friends

        // Accepts the request the named user sent.
        r.add("POST", "/friends/request/{account}", (req, p) -> {
            State.User me = Auth.require(s, req);
            State.User other = s.userByAccount(p.get("account"));
            if (other == null || !s.friendRequests.remove(other.id + "|" + me.id)) {
                throw Http.fail(404, "No friend request from this user");
            }
            s.friendships.add(State.friendKey(me.id, other.id));
            return Http.ok();
        });

        r.add("POST", "/friends/request", (req, p) -> {
            befriend(s, Auth.require(s, req), str(req.json(), "friendAccountName"));
            return Http.ok();
        });

        r.add("DELETE", "/friends/{account}", (req, p) -> {
            State.User me = Auth.require(s, req);
            State.User other = s.userByAccount(p.get("account"));
            if (other == null) {
                throw Http.fail(404, "No such user");
            }
            boolean removed = s.friendships.remove(State.friendKey(me.id, other.id));
            removed |= s.friendRequests.remove(me.id + "|" + other.id);
            removed |= s.friendRequests.remove(other.id + "|" + me.id);
            if (!removed) {
                throw Http.fail(404, "You are not friends");
            }
            return Http.ok();
        });

        // ------------------------------------------------------------ posts

        r.add("POST", "/user_post", (req, p) -> {
            State.User me = Auth.require(s, req);
            Http.Part textPart = req.part("userPost");
            String text = textPart == null ? "" : textPart.text();
            Http.Part parentPart = req.part("parent_id");
            long parent = 0;
            if (parentPart != null && !parentPart.text().trim().isEmpty()) {
                parent = Long.parseLong(parentPart.text().trim());
                State.Post target = s.posts.get(parent);
                if (target == null) {
                    throw Http.fail(404, "No such post");
                }
                if (target.parentId != 0) {
                    throw Http.fail(400, "Comments cannot be commented");
                }
            }
            Http.Part image = req.part("image");
            Http.Part video = req.part("video");
            if (text.trim().isEmpty() && image == null && video == null) {
                throw Http.fail(400, "A post needs text, an image or a video");
            }
            State.Post post = new State.Post();
            post.id = s.nextPostId();
            post.author = me.id;
            post.text = text;
            post.parentId = parent;
            post.time = s.now().truncatedTo(java.time.temporal.ChronoUnit.SECONDS);
            if (image != null) {
                post.image = WalletService.image(s, req, "image");
            }
            if (video != null) {
                String type = video.contentType == null ? "video/mp4" : video.contentType;
                if (!type.startsWith("video/")) {
                    throw Http.fail(400, "The video part is not a video");
                }
                post.video = s.storeMedia(type, video.data, "mp4");
                post.videoStatus = "COMPLETED";
            }
            if (post.image != null || post.video != null) {
                post.publicId = "pub-" + post.id;
            }
            s.posts.put(post.id, post);
            return Http.json(post(s, me, post, true));
        });

        r.add("GET", "/user_post", (req, p) -> {
            State.User me = Auth.require(s, req);
            State.User author = null;
            if (req.query("accountName") != null && !req.query("accountName").isEmpty()) {
                author = s.userByAccount(req.query("accountName"));
                if (author == null || (author != me && s.blockedEither(me, author))) {
                    throw Http.fail(404, "No such user");
                }
            }
            Instant end = null;
            if (req.query("timeEnd") != null && !req.query("timeEnd").isEmpty()) {
                end = Instant.ofEpochMilli(new BigDecimal(req.query("timeEnd")).movePointRight(3).longValue());
            }
            Set<Integer> filter = WalletService.ints(req.query("filter"));
            int limit = req.query("limit") == null ? 20 : Math.min(100, Math.max(1, intParam(req.query("limit"))));
            List<State.Post> list = new ArrayList<>();
            for (State.Post post : s.posts.values()) {
                State.User by = s.users.get(post.author);
                if (post.parentId != 0 || by == null || (author != null && by != author)
                        || (by != me && s.blockedEither(me, by)) || post.flags.containsKey(me.id)
                        || (end != null && !post.time.isBefore(end))) {
                    continue;
                }
                if (!filter.isEmpty() && !(filter.contains(by.countryNumeric)
                        || (filter.contains(-1) && totalBalance(s, by).compareTo(PREMIUM) >= 0))) {
                    continue;
                }
                list.add(post);
            }
            list.sort(NEWEST_FIRST);
            List<Object> out = new ArrayList<>();
            for (State.Post post : list.subList(0, Math.min(limit, list.size()))) {
                out.add(post(s, me, post, true));
            }
            return Http.json(out);
        });

        r.add("GET", "/user_post/{postId}/comments", (req, p) -> {
            State.User me = Auth.require(s, req);
            State.Post post = s.posts.get((long) intParam(p.get("postId")));
            if (post == null) {
                throw Http.fail(404, "No such post");
            }
            long start = req.query("timeStart") == null ? 0 : Long.parseLong(req.query("timeStart"));
            int limit = req.query("limit") == null ? 15 : Math.max(1, intParam(req.query("limit")));
            List<Object> out = new ArrayList<>();
            for (State.Post c : comments(s, me, post)) {
                if (c.time.getEpochSecond() >= start && out.size() < limit) {
                    out.add(post(s, me, c, false));
                }
            }
            return Http.json(out);
        });

        r.add("GET", "/user_post/{account}/media", (req, p) -> {
            State.User me = Auth.require(s, req);
            State.User u = s.userByAccount(p.get("account"));
            if (u == null || (u != me && s.blockedEither(me, u))) {
                throw Http.fail(404, "No such user");
            }
            int page = Math.max(1, req.query("page") == null ? 1 : intParam(req.query("page")));
            int size = Math.max(1, req.query("size") == null ? 20 : intParam(req.query("size")));
            List<State.Post> list = new ArrayList<>();
            for (State.Post post : s.posts.values()) {
                if (post.author == u.id && (post.image != null || post.video != null)) {
                    list.add(post);
                }
            }
            list.sort(NEWEST_FIRST);
            List<Object> out = new ArrayList<>();
            for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) {
                State.Post post = list.get(i);
                out.add(obj("id", post.id, "tipCount", post.tipCount, "commentCount", comments(s, me, post).size(),
                        "mediaType", post.video != null ? "VIDEO" : "IMAGE", "publicId", post.publicId,
                        "thumbnailUrl", post.image != null ? post.image : s.mediaBase + "/media/pixel.png"));
            }
            return Http.json(obj("page", page, "posts", out));
        });

        // Tips move INSTAR from the tipper to the author (a post or a comment).
        r.add("POST", "/user_post/tip", (req, p) -> {
            State.User me = Auth.require(s, req);
            JsonObject body = req.json();
            State.Post post = body.has("postId") ? s.posts.get(body.get("postId").getAsLong()) : null;
            if (post == null || s.users.get(post.author) == null) {
                throw Http.fail(404, "No such post");
            }
            if (post.author == me.id) {
                throw Http.fail(400, "You cannot tip your own post");
            }
            BigDecimal amount = WalletService.amount(body, "amount");
            s.move(me, s.users.get(post.author), State.CORE, amount, "tip for post " + post.id);
            post.tips.merge(me.id, amount, BigDecimal::add);
            post.tipCount++;
            return Http.ok();
        });

        r.add("POST", "/user_post/{postId}/flag", (req, p) -> {
            State.User me = Auth.require(s, req);
            State.Post post = s.posts.get((long) intParam(p.get("postId")));
            if (post == null) {
                throw Http.fail(404, "No such post");
            }
            String reason = str(req.json(), "reason");
            if (reason == null || reason.trim().isEmpty()) {
                throw Http.fail(400, "A reason is needed");
            }
            post.flags.put(me.id, reason);
            return Http.ok();
        });

        // ------------------------------------------------------------ chats (REST)

        r.add("POST", "/chat/", (req, p) -> {
            State.User me = Auth.require(s, req);
            State.User other = s.userByAccount(str(req.json(), "recipientAccount"));
            if (other == null) {
                throw Http.fail(404, "No such user");
            }
            if (other == me) {
                throw Http.fail(400, "You cannot chat with yourself");
            }
            if (s.blockedEither(me, other)) {
                throw Http.fail(403, "You cannot chat with this user");
            }
            State.Chat chat = null;
            for (State.Chat c : s.chats.values()) {
                if (c.members.size() == 2 && c.members.contains(me.id) && c.members.contains(other.id)) {
                    chat = c;
                }
            }
            if (chat == null) {
                chat = new State.Chat();
                chat.id = "chat-" + (s.chats.size() + 1);
                chat.members.add(me.id);
                chat.members.add(other.id);
                s.chats.put(chat.id, chat);
            }
            return Http.json(chat(s, chat, me));
        });

        r.add("GET", "/chat/{chatId}/messages", (req, p) -> {
            State.User me = Auth.require(s, req);
            State.Chat chat = s.chats.get(p.get("chatId"));
            if (chat == null) {
                throw Http.fail(404, "No such chat");
            }
            if (!chat.members.contains(me.id)) {
                throw Http.fail(403, "This is not your chat");
            }
            List<Object> out = new ArrayList<>();
            for (State.Message m : chat.messages) {
                out.add(message(s, m));
            }
            return Http.json(out);
        });
    }

    // ------------------------------------------------------------------ shapes and helpers

    static final Comparator<State.Post> NEWEST_FIRST =
            Comparator.comparing((State.Post p) -> p.time).thenComparingLong(p -> p.id).reversed();

    /** A chat as {@code viewer} sees it: named after the other member. */
    static Map<String, Object> chat(State s, State.Chat chat, State.User viewer) {
        State.User other = null;
        for (int id : chat.members) {
            if (id != viewer.id && s.users.get(id) != null) {
                other = s.users.get(id);
            }
        }
        State.Message last = chat.messages.isEmpty() ? null : chat.messages.get(chat.messages.size() - 1);
        return obj("chatName", other == null ? "Deleted user" : other.fullName(),
                "accountName", other == null ? null : other.handle(),
                "profileImage", other == null ? null : other.profilePicture, "chatId", chat.id,
                "lastMessage", last == null ? null : message(s, last));
    }

    static Map<String, Object> message(State s, State.Message m) {
        State.User sender = s.users.get(m.sender);
        return obj("id", m.id, "senderAccount", sender == null ? "deleted" : sender.handle(),
                "profileImage", sender == null ? null : sender.profilePicture, "message", m.text,
                "timeStamp", State.MILLIS_DATE.format(m.time));
    }

    static Map<String, Object> post(State s, State.User viewer, State.Post p, boolean withComments) {
        State.User by = s.users.get(p.author);
        List<State.Post> comments = comments(s, viewer, p);
        List<Object> shown = new ArrayList<>();
        if (withComments) {
            for (State.Post c : comments.subList(0, Math.min(3, comments.size()))) {
                shown.add(post(s, viewer, c, false));
            }
        }
        return obj("postId", p.id, "accountName", by.handle(), "firstName", by.firstName, "lastName", by.lastName,
                "tipCount", p.tipCount, "userTipped", p.tips.containsKey(viewer.id), "profilePicture", by.profilePicture,
                "timeStamp", State.POST_DATE.format(p.time), "userPost", p.text, "image", p.image, "publicId", p.publicId,
                "commentCount", comments.size(), "totalBalance", totalBalance(s, by).doubleValue(), "comments", shown,
                "video", p.video, "videoStatus", p.videoStatus, "thread", new ArrayList<>(),
                "shareLink", s.origin + "/p/" + p.id);
    }

    /** A post's comments the viewer may see, newest first. */
    static List<State.Post> comments(State s, State.User viewer, State.Post post) {
        List<State.Post> list = new ArrayList<>();
        for (State.Post c : s.posts.values()) {
            State.User by = s.users.get(c.author);
            if (c.parentId == post.id && by != null && (by == viewer || !s.blockedEither(viewer, by))
                    && !c.flags.containsKey(viewer.id)) {
                list.add(c);
            }
        }
        list.sort(NEWEST_FIRST);
        return list;
    }

    /** Liquid plus staked INSTAR. */
    static BigDecimal totalBalance(State s, State.User u) {
        return s.balanceOf(u, State.CORE).add(u.cpuStaked).add(u.netStaked);
    }

    private static void befriend(State s, State.User me, String account) {
        State.User other = s.userByAccount(account);
        if (other == null) {
            throw Http.fail(404, "No such user");
        }
        if (other == me) {
            throw Http.fail(400, "You cannot befriend yourself");
        }
        if (s.blockedEither(me, other)) {
            throw Http.fail(403, "You cannot befriend this user");
        }
        if (s.friendships.contains(State.friendKey(me.id, other.id))) {
            throw Http.fail(409, "You are already friends");
        }
        if (s.friendRequests.remove(other.id + "|" + me.id)) {
            s.friendships.add(State.friendKey(me.id, other.id));
        } else {
            s.friendRequests.add(me.id + "|" + other.id);
        }
    }

    /** A country the sign-up form offers (CountryCodes), by its numeric code: its English name and alpha-2 code. */
    static Map<String, Object> country(int numeric) {
        for (Country c : CountryCodes.getCountries()) {
            for (String alpha2 : Locale.getISOCountries()) {
                if (c.getId() == numeric && new Locale("", alpha2).getISO3Country().equals(c.getCode())) {
                    return obj("name", new Locale("", alpha2).getDisplayCountry(Locale.ENGLISH),
                            "numeric", String.format(Locale.ROOT, "%03d", numeric), "alpha2", alpha2);
                }
            }
        }
        return obj("name", "Unknown", "numeric", String.format(Locale.ROOT, "%03d", numeric), "alpha2", "XX");
    }
}
