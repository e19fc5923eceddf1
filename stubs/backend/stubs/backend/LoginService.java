// Stands in for the app's backend (its servers); see Backend.java.
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.regex.Pattern;

/**
 * Stands in for the app's backend: the login service (host login-service.example, the app's
 * AccountApi). Sign up, log in, the pending session token, password change and reset, account deletion.
 * Tokens are answered as raw text (the app reads them with the Scalars converter).
 */
final class LoginService {

    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    private LoginService() {}

    static void routes(Backend backend, Http.Router r) {
        State s = backend.state;

        // 400 bad e-mail or password, 409 e-mail taken, 503 maintenance; else a login token.
        r.add("POST", "/signup", (req, p) -> {
            maintenance(s);
            JsonObject body = req.json();
            String email = str(body, "email");
            String password = str(body, "password");
            if (email == null || !EMAIL.matcher(email.trim()).matches()) {
                throw Http.fail(400, "Please enter a valid e-mail address");
            }
            if (!validPassword(password)) {
                throw Http.fail(400, "The password needs at least 8 characters with a letter and a digit");
            }
            if (s.userByEmail(email) != null) {
                throw Http.fail(409, "A user with this e-mail already exists");
            }
            State.User u = s.newUser(email.trim(), password);
            u.emailConfirmed = false;
            s.mail(u.email, "Confirm your e-mail", "Open " + s.origin + "/email/confirm?token="
                    + Auth.loginToken(s, u) + " to confirm your e-mail.");
            return Http.text(200, Auth.loginToken(s, u));
        });

        // 403 bad credentials, 503 maintenance.
        r.add("POST", "/login", (req, p) -> {
            maintenance(s);
            JsonObject body = req.json();
            State.User u = s.userByEmail(str(body, "email"));
            if (u == null || !u.password.equals(str(body, "password"))) {
                throw Http.fail(403, "Wrong e-mail or password");
            }
            return Http.text(200, Auth.loginToken(s, u));
        });

        // Bearer login token in, pending session token (with exp) out.
        r.add("POST", "/login/session", (req, p) -> {
            State.User u = loginUser(s, req);
            return Http.text(200, Auth.sessionToken(s, u));
        });

        r.add("POST", "/password/change", (req, p) -> {
            State.User u = loginUser(s, req);
            JsonObject body = req.json();
            if (!u.password.equals(str(body, "oldPassword"))) {
                throw Http.fail(400, "The current password is wrong");
            }
            String next = str(body, "newPassword");
            if (!validPassword(next)) {
                throw Http.fail(400, "The new password needs at least 8 characters with a letter and a digit");
            }
            u.password = next;
            u.shouldUpdatePassword = false;
            s.mail(u.email, "Your password was changed", "Your Prirenia password was changed.");
            return Http.ok();
        });

        // 404 for an unknown address; else a reset mail.
        r.add("POST", "/password/forgot", (req, p) -> {
            State.User u = s.userByEmail(req.query("email"));
            if (u == null) {
                throw Http.fail(404, "This e-mail does not exist");
            }
            s.mail(u.email, "Reset your password", "Open " + s.origin + "/password/reset?token="
                    + Auth.loginToken(s, u) + " to choose a new password.");
            return Http.ok();
        });

        // 400 wrong password; the account, its posts' authorship and its tokens are gone afterwards.
        r.add("POST", "/account/delete", (req, p) -> {
            State.User u = loginUser(s, req);
            if (!u.password.equals(str(req.json(), "password"))) {
                throw Http.fail(400, "The password is wrong");
            }
            s.users.remove(u.id);
            s.friendships.removeIf(k -> k.startsWith(u.id + "|") || k.endsWith("|" + u.id));
            s.friendRequests.removeIf(k -> k.startsWith(u.id + "|") || k.endsWith("|" + u.id));
            s.posts.values().removeIf(post -> post.author == u.id);
            return Http.ok();
        });
    }

    static boolean validPassword(String password) {
        return password != null && password.length() >= 8 && password.matches(".*[A-Za-z].*")
                && password.matches(".*[0-9].*");
    }

    private static void maintenance(State s) {
        if (s.maintenance) {
            throw Http.fail(503, "Down for maintenance");
        }
    }

    private static State.User loginUser(State s, Http.Request req) {
        State.User u = Auth.user(s, req.header("Authorization"), Auth.LOGIN);
        if (u == null) {
            throw Http.fail(401, "Unauthorized");
        }
        return u;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
