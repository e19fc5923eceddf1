/*
 * Runs the wallet's side of three protocols against server-side counterparts over the two ends of
 * an in-memory channel, with each side on its own thread. prove commits to three attribute values,
 * starts AttributeProofServer on one end with the rules and commitment points, runs
 * CircuitVerifier on the other end with the wallet's claimed values, and requires both sides to
 * reach the same verdict. The other tests check that OtExtension receives exactly the chosen
 * message of each pair, and that opening a commitment to a different value throws.
 */
package app.attribute.proof;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import app.commit.Commitment;
import app.commit.OpeningProver;
import app.commit.OpeningVerifier;
import app.ot.OtExtension;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CompletableFuture;

import org.junit.Test;

import stubs.backend.proof.AttributeProofServer;
import stubs.backend.proof.MemoryChannel;
import stubs.backend.proof.OtSender;

/** The wallet's attribute proof and oblivious transfers against the stand-in's server side. */
public class CircuitVerifierTest {

    /** Gender 1, birth year 90 in [18, 100], nationality in {7, 42, 300}; the wallet claims the given values. */
    private static boolean prove(int gender, int birthYear, int committedBirthYear, int nationality) {
        // The birth-year commitment holds committedBirthYear rather than birthYear, so when the
        // two differ the wallet claims a value its commitment does not hold; the server receives
        // only the points.
        Commitment g = new Commitment(BigInteger.valueOf(gender));
        Commitment b = new Commitment(BigInteger.valueOf(committedBirthYear));
        Commitment n = new Commitment(BigInteger.valueOf(nationality));
        // ends[0] is used by the wallet and ends[1] by the server.
        MemoryChannel[] ends = MemoryChannel.pair();
        // The server runs asynchronously because the two sides exchange messages. Its rules are
        // gender in the set {1}, birth year in the range [18, 100], and nationality in {7, 42,
        // 300}.
        CompletableFuture<Boolean> server = CompletableFuture.supplyAsync(() -> new AttributeProofServer(Arrays.asList(
                new AttributeProofServer.Rule(Domain.UNARY, Attribute.GENDER, new int[] {1}, g.getPoint()),
                new AttributeProofServer.Rule(Domain.BINARY, Attribute.BIRTH_YEAR, new int[] {18, 100}, b.getPoint()),
                new AttributeProofServer.Rule(Domain.of(3), Attribute.NATIONALITY, new int[] {7, 42, 300}, n.getPoint())))
                .run(ends[1]));
        boolean verdict = new CircuitVerifier(Arrays.asList(
                new CircuitVerifier.AttributeSpec(Domain.UNARY, Attribute.GENDER, gender, g),
                new CircuitVerifier.AttributeSpec(Domain.BINARY, Attribute.BIRTH_YEAR, birthYear, b),
                new CircuitVerifier.AttributeSpec(Domain.of(3), Attribute.NATIONALITY, nationality, n))).verify(ends[0]);
        // join waits for the server and rethrows any failure it had; the test also requires the
        // server's verdict to match the wallet's.
        assertEquals(verdict, server.join());
        return verdict;
    }

    /** J42: CircuitVerifier with OtExtension against the server side, over an in-memory channel. */
    @Test
    public void passesOnlyAttributesThatMeetTheRule() {
        // 90 lies inside [18, 100] and 42 is in the set, so this passes; 18 on the lower bound
        // with 300 passes too. Gender 0, birth year 101 (above 100) and nationality 41 each break
        // one rule.
        assertEquals(true, prove(1, 90, 90, 42));
        assertEquals(true, prove(1, 18, 18, 300));
        assertEquals(false, prove(0, 90, 90, 42));
        assertEquals(false, prove(1, 101, 101, 42));
        assertEquals(false, prove(1, 90, 90, 41));
        // A value other than the committed one is refused.
        assertEquals(false, prove(1, 90, 17, 42));
    }

    @Test
    public void transfersTheChosenMessages() {
        // The fixed seed 7 makes the choices and the 37 pairs of 32-byte messages the same on
        // every run.
        Random random = new Random(7);
        boolean[] choices = new boolean[37];
        byte[][] zeros = new byte[37][32];
        byte[][] ones = new byte[37][32];
        for (int j = 0; j < 37; j++) {
            choices[j] = random.nextBoolean();
            random.nextBytes(zeros[j]);
            random.nextBytes(ones[j]);
        }
        MemoryChannel[] ends = MemoryChannel.pair();
        // The sender offers both messages of every pair, and the receiver asks for one per choice.
        // Joining after receive surfaces any failure on the sender's side.
        CompletableFuture<Void> sender = CompletableFuture.runAsync(() -> new OtSender(ends[1]).send(ends[1], zeros, ones));
        List<byte[]> received = OtExtension.create(ends[0]).receive(ends[0], choices);
        sender.join();
        for (int j = 0; j < 37; j++) {
            // For each index, a true choice must yield the ones message and a false choice the
            // zeros message.
            assertArrayEquals(choices[j] ? ones[j] : zeros[j], received.get(j));
        }
    }

    @Test
    public void refusesAnOpeningOfAnotherValue() {
        Commitment commitment = new Commitment(BigInteger.valueOf(5));
        MemoryChannel[] ends = MemoryChannel.pair();
        // The prover claims 6 for a commitment to 5, and the verifier must throw
        // IllegalStateException when it checks that opening.
        CompletableFuture.runAsync(() -> new OpeningProver(BigInteger.valueOf(6), commitment).prove(ends[1]));
        assertThrows(IllegalStateException.class, () -> new OpeningVerifier(commitment.getPoint()).verify(ends[0]));
    }
}
