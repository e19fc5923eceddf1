// Stands in for the app's backend (its servers); see Backend.java.
package stubs.backend.proof;

import app.attribute.proof.Attribute;
import app.attribute.proof.Domain;
import app.commit.Commitment;
import app.net.Channel;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.backend.Backend;
import stubs.backend.State;

/**
 * Stands in for the requester service's attribute-proof WebSocket (wss://requester-service.example/):
 * the wallet sends the JSON of ActivityAuthRequest {accountName, activityId, sha, authToken} as one
 * binary frame; the answer is "F" (unknown token, poll or account, or a criterion without a committed
 * value), "P" (an INSTAR poll without criteria) or "C", after which {@link AttributeProofServer} runs
 * the poll's rule against the user's committed profile values. A verdict of true is recorded in
 * {@link State#provenPolls}, which POST /match requires of a poll with criteria.
 */
public final class AttributeProofPlugin {

    private static final Duration TIMEOUT = Duration.ofSeconds(60);

    public static void install(Backend backend) {
        backend.webSocket(Backend.PROOF_HOST, "/", connection -> serve(backend.state, backend, connection));
    }

    private static void serve(State state, Backend backend, Backend.Connection connection) throws Exception {
        Channel channel = new Channel() {
            @Override
            public void send(byte[] message) {
                connection.sendBinary(message);
            }

            @Override
            public byte[] receive() {
                try {
                    byte[] message = connection.receiveBinary(TIMEOUT);
                    if (message == null) {
                        throw new IllegalStateException("The wallet closed the proof socket");
                    }
                    return message;
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    throw new IllegalStateException(e);
                }
            }
        };
        JsonObject request = JsonParser.parseString(new String(channel.receive(), StandardCharsets.UTF_8)).getAsJsonObject();
        State.User user = backend.sessionUser(text(request, "authToken"));
        List<AttributeProofServer.Rule> rules = new ArrayList<>();
        String verdict;
        int pollId;
        synchronized (state) {
            State.Activity poll = request.has("activityId") ? state.activities.get(request.get("activityId").getAsInt()) : null;
            pollId = poll == null ? 0 : poll.id;
            if (user == null || poll == null || poll.type != State.TYPE_POLL || !poll.sha.equals(text(request, "sha"))
                    || !user.handle().equals(text(request, "accountName"))) {
                verdict = "F";
            } else {
                for (int[] criterion : poll.criteria) {
                    State.ProfileValue value = user.values.get(criterion[0]);
                    if (value == null || value.random == null) {
                        rules = null;
                        break;
                    }
                    // The wallet proves gender, birth year and country only and skips other criteria.
                    if (criterion[0] == State.VAR_GENDER || criterion[0] == State.VAR_BIRTH_YEAR || criterion[0] == State.VAR_COUNTRY) {
                        rules.add(rule(criterion, value));
                    }
                }
                verdict = rules == null ? "F" : rules.isEmpty() ? "P" : "C";
            }
        }
        channel.send(verdict.getBytes(StandardCharsets.UTF_8));
        boolean pass = "P".equals(verdict) || "C".equals(verdict) && new AttributeProofServer(rules).run(channel);
        if (pass) {
            synchronized (state) {
                state.provenPolls.add(user.id + "|" + pollId);
            }
        }
        // The wallet closes the socket once it has read the verdict; closing first could drop it.
        connection.receive(TIMEOUT);
    }

    /** criterion: variable, number of allowed values, the allowed values (for birth year: lowest, highest). */
    private static AttributeProofServer.Rule rule(int[] criterion, State.ProfileValue value) {
        int[] allowed = Arrays.copyOfRange(criterion, 2, criterion.length);
        Commitment commitment = new Commitment(new BigInteger(value.value), new BigInteger(value.random));
        switch (criterion[0]) {
            case State.VAR_GENDER:
                return new AttributeProofServer.Rule(Domain.UNARY, Attribute.GENDER, allowed, commitment.getPoint());
            case State.VAR_BIRTH_YEAR:
                return new AttributeProofServer.Rule(Domain.BINARY, Attribute.BIRTH_YEAR, allowed, commitment.getPoint());
            default:
                return new AttributeProofServer.Rule(Domain.of(criterion[1]), Attribute.NATIONALITY, allowed, commitment.getPoint());
        }
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }
}
