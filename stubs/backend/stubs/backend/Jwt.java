// Stands in for the app's backend (its servers); see Backend.java.
package stubs.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stands in for the app's backend: the JSON Web Tokens its login service issues (HS256,
 * header.payload.signature in base64url, as com.auth0:jwtdecode reads them). The login token carries
 * the claim "email" and stays under 501 bytes (the app encrypts it in one RSA block); the pending
 * session token carries "exp" in seconds.
 */
public final class Jwt {

    private static final Base64.Encoder ENC = Base64.getUrlEncoder().withoutPadding();
    private static final Base64.Decoder DEC = Base64.getUrlDecoder();

    private final byte[] secret = new byte[32];

    public Jwt() {
        new SecureRandom().nextBytes(secret);
    }

    public String sign(Map<String, Object> claims) {
        String header = ENC.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        String payload = ENC.encodeToString(Http.GSON.toJson(claims).getBytes(StandardCharsets.UTF_8));
        String signingInput = header + "." + payload;
        return signingInput + "." + ENC.encodeToString(mac(signingInput));
    }

    /** The claims of a token this server signed, or null for anything else (bad form, bad signature). */
    public JsonObject verify(String token) {
        if (token == null) {
            return null;
        }
        String[] pieces = token.trim().split("\\.");
        if (pieces.length != 3) {
            return null;
        }
        try {
            byte[] expected = mac(pieces[0] + "." + pieces[1]);
            if (!MessageDigest.isEqual(expected, DEC.decode(pieces[2]))) {
                return null;
            }
            return JsonParser.parseString(new String(DEC.decode(pieces[1]), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private byte[] mac(String input) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret, "HmacSHA256"));
            return mac.doFinal(input.getBytes(StandardCharsets.US_ASCII));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
