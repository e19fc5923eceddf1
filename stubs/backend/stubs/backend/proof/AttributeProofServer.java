package stubs.backend.proof;

import app.attribute.proof.Attribute;
import app.attribute.proof.Domain;
import app.circuit.GroupOps;
import app.circuit.Point;
import app.commit.ChallengeHash;
import app.commit.Commitment;
import app.commit.OpeningProver;
import app.commit.OpeningVerifier;
import app.commit.Secp256k1Params;
import app.net.Channel;
import org.bouncycastle.math.ec.ECPoint;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stands in for the requester service's side of the attribute proof that
 * app.attribute.proof.CircuitVerifier runs on the wallet. It garbles the rule (one Domain check per
 * attribute, AND-ed) in an output group and the masked values A*v + W in a wire group seeded by S,
 * hands the wallet its input labels by oblivious transfer, opens A and W and S once the wallet has
 * committed to its results, and sends the verdict {1} only if the wallet's output label is the
 * rule's "true" label and its commitments hold.
 */
public final class AttributeProofServer {

  /** Width of the random factor A; W has PREFIX_BITS + bitLength bits. */
  private static final int PREFIX_BITS = 40;

  private static final SecureRandom random = new SecureRandom();

  private final List<Rule> rules;

  public AttributeProofServer(List<Rule> rules) {
    this.rules = rules;
  }

  /** One checked attribute, in the order the wallet lists them. */
  public static final class Rule {
    final Domain domain;
    final int bitLength;
    final int[] candidates;
    final ECPoint commitment;

    /**
     * candidates: the value for UNARY, {lowest, highest} for BINARY, the allowed values for
     * Domain.of(n); commitment: the point of the wallet's commitment to its value.
     */
    public Rule(Domain domain, Attribute attribute, int[] candidates, ECPoint commitment) {
      this.domain = domain;
      // The widths of Attribute, which keeps them package-private.
      this.bitLength = attribute == Attribute.GENDER ? 1 : attribute == Attribute.BIRTH_YEAR ? 9 : 10;
      this.candidates = candidates;
      this.commitment = commitment;
    }
  }

  /** Runs the whole exchange on channel, sends the verdict and returns it. */
  public boolean run(Channel channel) {
    int valueBits = 0;
    int candidateBits = 0;
    int wireBits = 0;
    for (Rule rule : rules) {
      valueBits += rule.bitLength;
      candidateBits += rule.domain.getSize() * rule.bitLength;
      wireBits += 2 * PREFIX_BITS + rule.bitLength;
    }
    byte[] seed = randomBytes(32);
    Garbler output = new Garbler(randomBytes(32), valueBits + candidateBits);
    Garbler wires = new Garbler(seed, valueBits + wireBits);

    // Per rule the factor A and the offset W, committed to and proved openable.
    int count = rules.size();
    BigInteger[] masks = new BigInteger[2 * count];
    Commitment[] maskCommitments = new Commitment[2 * count];
    for (int i = 0; i < 2 * count; i++) {
      masks[i] = new BigInteger(PREFIX_BITS + (i % 2) * rules.get(i / 2).bitLength, random);
      maskCommitments[i] = new Commitment(masks[i]);
      channel.send(maskCommitments[i].getPoint().getEncoded(true));
      if (i % 2 == 1) {
        new OpeningProver(masks[i - 1], maskCommitments[i - 1]).prove(channel);
        new OpeningProver(masks[i], maskCommitments[i]).prove(channel);
      }
    }

    // The same calls, at the same offsets, as CircuitVerifier's combineLabels and collectLabels.
    Point verdict = null;
    List<Point> wireOutputs = new ArrayList<>();
    int candidateAt = valueBits;
    int wireAt = valueBits;
    int valueAt = 0;
    for (Rule rule : rules) {
      Point check = rule.domain.evaluate(output::pointAt, output, rule.bitLength, valueAt, candidateAt);
      verdict = verdict == null ? check : output.add(verdict, check);
      wireOutputs.addAll(maskedValue(wires, rule.bitLength, valueAt, wireAt));
      candidateAt += rule.domain.getSize() * rule.bitLength;
      wireAt += 2 * PREFIX_BITS + rule.bitLength;
      valueAt += rule.bitLength;
    }

    // The wallet's value bits: output label then wire label, 32 bytes per transfer.
    byte[][] zeros = new byte[valueBits][];
    byte[][] ones = new byte[valueBits][];
    for (int k = 0; k < valueBits; k++) {
      zeros[k] = concat(output.pointAt(k).getLeft(), wires.pointAt(k).getLeft());
      ones[k] = concat(output.pointAt(k).getRight(), wires.pointAt(k).getRight());
    }
    new OtSender(channel).send(channel, zeros, ones);

    sendTables(channel, output);
    sendTables(channel, wires);

    candidateAt = valueBits;
    for (Rule rule : rules) {
      for (int i = 0; i < rule.domain.getSize(); i++) {
        for (int j = 0; j < rule.bitLength; j++) {
          boolean bit = BigInteger.valueOf(rule.candidates[i]).testBit(j);
          channel.send(output.pointAt(candidateAt + i * rule.bitLength + j).pick(bit));
        }
      }
      candidateAt += rule.domain.getSize() * rule.bitLength;
    }
    wireAt = valueBits;
    for (int i = 0; i < count; i++) {
      int bitLength = rules.get(i).bitLength;
      sendBits(channel, wires, wireAt, PREFIX_BITS, masks[2 * i]);
      sendBits(channel, wires, wireAt + PREFIX_BITS, PREFIX_BITS + bitLength, masks[2 * i + 1]);
      wireAt += 2 * PREFIX_BITS + bitLength;
    }

    ECPoint outputPoint = Secp256k1Params.decodePoint(channel.receive());
    new OpeningVerifier(outputPoint).verify(channel);

    for (Point wire : wireOutputs) {
      channel.send(wire.getLeft());
      channel.send(wire.getRight());
    }
    List<ECPoint> results = new ArrayList<>();
    for (Rule rule : rules) {
      results.add(Secp256k1Params.decodePoint(channel.receive()));
    }
    for (int i = 0; i < 2 * count; i++) {
      channel.send(masks[i].toByteArray());
      channel.send(maskCommitments[i].getBlinding().toByteArray());
    }
    channel.send(seed);

    byte[] label = channel.receive();
    BigInteger blinding = new BigInteger(1, channel.receive());
    boolean pass = Arrays.equals(label, verdict.getRight()) && opens(outputPoint, new BigInteger(1, label), blinding);
    for (int i = 0; i < count; i++) {
      pass = productHolds(channel, rules.get(i).commitment, results.get(i), masks[2 * i], masks[2 * i + 1]) && pass;
    }
    channel.send(new byte[] {(byte) (pass ? 1 : 0)});
    return pass;
  }

  /** ValueCombiner.collectGroup: the bits of A*v + W, least significant first. */
  private static List<Point> maskedValue(Garbler group, int bitLength, int valueAt, int wireAt) {
    GroupOps<Point> ops = new GroupOps<>(group);
    List<Point> product = ops.expandCombine(points(group, wireAt, PREFIX_BITS), points(group, valueAt, bitLength));
    return ops.combineAll(product, points(group, wireAt + PREFIX_BITS, PREFIX_BITS + bitLength), true);
  }

  private static List<Point> points(Garbler group, int from, int count) {
    List<Point> points = new ArrayList<>(count);
    for (int i = 0; i < count; i++) {
      points.add(group.pointAt(from + i));
    }
    return points;
  }

  /** The key, every table, then an empty message. */
  private static void sendTables(Channel channel, Garbler group) {
    channel.send(group.key);
    for (byte[] table : group.getTables()) {
      channel.send(table);
    }
    channel.send(new byte[0]);
  }

  private static void sendBits(Channel channel, Garbler group, int from, int count, BigInteger value) {
    for (int i = 0; i < count; i++) {
      channel.send(group.pointAt(from + i).pick(value.testBit(i)));
    }
  }

  private static boolean opens(ECPoint point, BigInteger value, BigInteger blinding) {
    try {
      Commitment.verifyCommit(point, value, blinding);
      return true;
    } catch (IllegalStateException e) {
      return false;
    }
  }

  /**
   * Checks ProductProver's proof that result commits to A*v + W: with P = A*C - result + W*G and
   * e = SHA-256(R, P) mod n, z*H must equal e*P + R.
   */
  private static boolean productHolds(Channel channel, ECPoint commitment, ECPoint result, BigInteger factor, BigInteger offset) {
    ECPoint commit = Secp256k1Params.decodePoint(channel.receive());
    BigInteger response = new BigInteger(1, channel.receive());
    ECPoint point = result.negate()
        .add(commitment.multiply(factor))
        .add(Secp256k1Params.domainParams.getG().multiply(offset));
    BigInteger challenge = new BigInteger(1, new ChallengeHash().hashPoints(commit, point)).mod(Secp256k1Params.curveOrder);
    // H is the point of a commitment to 0 with blinding 1.
    ECPoint blindingBase = new Commitment(BigInteger.ZERO, BigInteger.ONE).getPoint();
    return blindingBase.multiply(response).equals(point.multiply(challenge).add(commit));
  }

  private static byte[] randomBytes(int count) {
    byte[] bytes = new byte[count];
    random.nextBytes(bytes);
    return bytes;
  }

  private static byte[] concat(byte[] first, byte[] second) {
    byte[] joined = Arrays.copyOf(first, first.length + second.length);
    System.arraycopy(second, 0, joined, first.length, second.length);
    return joined;
  }
}
