// Stands in for the app's backend (its servers); see Backend.java.
package stubs.backend;

import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.Instant;

/**
 * Stands in for the app's backend: its two tokens. The login token (POST /signup, /login) opens the
 * login service; the pending session token (POST /login/session, one hour) opens everything else.
 * Expiry is checked against real time, as the app's jwtdecode does.
 */
final class Auth {

    static final String LOGIN = "login";
    static final String SESSION = "session";
    static final Duration SESSION_LIFETIME = Duration.ofHours(1);

    private Auth() {}

    static String loginToken(State s, State.User u) {
        return s.jwt.sign(Http.obj("sub", String.valueOf(u.id), "email", u.email, "scope", LOGIN,
                "iat", Instant.now().getEpochSecond()));
    }

    static String sessionToken(State s, State.User u) {
        long now = Instant.now().getEpochSecond();
        return s.jwt.sign(Http.obj("sub", String.valueOf(u.id), "email", u.email, "scope", SESSION,
                "iat", now, "exp", now + SESSION_LIFETIME.getSeconds()));
    }

    /** The user of a valid token of the given scope ("Bearer " prefix optional), else null. */
    static State.User user(State s, String authorization, String scope) {
        if (authorization == null) {
            return null;
        }
        String token = authorization.trim();
        if (token.regionMatches(true, 0, "Bearer ", 0, 7)) {
            token = token.substring(7).trim();
        }
        JsonObject claims = s.jwt.verify(token);
        if (claims == null || !claims.has("sub") || !claims.has("scope")
                || !scope.equals(claims.get("scope").getAsString())) {
            return null;
        }
        if (claims.has("exp") && claims.get("exp").getAsLong() <= Instant.now().getEpochSecond()) {
            return null;
        }
        State.User u;
        synchronized (s) {
            u = s.users.get(Integer.parseInt(claims.get("sub").getAsString()));
        }
        if (u == null || claims.get("iat").getAsLong() < u.tokensValidAfter.getEpochSecond()) {
            return null;
        }
        return u;
    }

    /**
     * The caller of a wallet-service request; 401 "Unauthorized" without a valid session token, or
     * a message saying the session ended when the user's tokens were revoked after this one was issued.
     */
    static State.User require(State s, Http.Request request) {
        State.User u = user(s, request.header("Authorization"), SESSION);
        if (u == null) {
            throw Http.fail(401, revoked(s, request.header("Authorization"))
                    ? "Your session has ended, please log in again" : "Unauthorized");
        }
        return u;
    }

    /** Whether the header holds a token this server signed for a user whose tokens were revoked since. */
    static boolean revoked(State s, String authorization) {
        if (authorization == null) {
            return false;
        }
        JsonObject claims = s.jwt.verify(authorization.trim().replaceFirst("(?i)^Bearer\\s+", ""));
        if (claims == null || !claims.has("sub") || !claims.has("iat")) {
            return false;
        }
        State.User u;
        synchronized (s) {
            u = s.users.get(Integer.parseInt(claims.get("sub").getAsString()));
        }
        return u != null && claims.get("iat").getAsLong() < u.tokensValidAfter.getEpochSecond();
    }
}
