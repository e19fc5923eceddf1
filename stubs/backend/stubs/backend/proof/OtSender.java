package stubs.backend.proof;

import app.ByteArrays;
import app.RandomScalars;
import app.circuit.AesCounterRandom;
import app.commit.Secp256k1Params;
import app.net.Channel;
import org.bouncycastle.math.ec.ECPoint;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

/**
 * Stands in for the server's sender of the oblivious transfers that app.ot.OtExtension receives:
 * it plays the receiver of the base transfers with a secret choice row s, then answers the IKNP
 * extension with both messages of every transfer, masked by H(j, q_j) and H(j, q_j XOR s).
 */
public final class OtSender {

  private static final int BASE_COUNT = 128;
  private static final int MESSAGE_BYTES = 32;

  private final byte[] secretRow = new byte[BASE_COUNT / 8];
  private final byte[][] seeds = new byte[BASE_COUNT][];

  /** Reads A, answers with B_i = b_i*G (s_i = 0) or A + b_i*G (s_i = 1) and keeps H(i, A, B_i, b_i*A). */
  public OtSender(Channel channel) {
    new SecureRandom().nextBytes(secretRow);
    byte[] encodedA = channel.receive();
    ECPoint pointA = Secp256k1Params.decodePoint(encodedA);
    byte[] points = new byte[BASE_COUNT * encodedA.length];
    for (int i = 0; i < BASE_COUNT; i++) {
      BigInteger secret = RandomScalars.randomBelow(Secp256k1Params.curveOrder);
      ECPoint pointB = Secp256k1Params.domainParams.getG().multiply(secret);
      if (bit(secretRow, i)) {
        pointB = pointB.add(pointA);
      }
      byte[] encodedB = pointB.getEncoded(true);
      System.arraycopy(encodedB, 0, points, i * encodedA.length, encodedA.length);
      seeds[i] = hash(i, encodedA, encodedB, pointA.multiply(secret).getEncoded(true));
    }
    channel.send(points);
  }

  /** Transfer j offers zeros[j] and ones[j], 32 bytes each; the receiver gets the one it chose. */
  public void send(Channel channel, byte[][] zeros, byte[][] ones) {
    int columnBytes = (zeros.length + 7) / 8;
    byte[] masked = channel.receive();
    byte[][] columns = new byte[BASE_COUNT][];
    for (int i = 0; i < BASE_COUNT; i++) {
      // q_i = G(seed_i) XOR s_i * u_i = t_i XOR s_i * choices.
      columns[i] = expand(seeds[i], columnBytes);
      if (bit(secretRow, i)) {
        ByteArrays.xorInPlace(columns[i], Arrays.copyOfRange(masked, i * columnBytes, (i + 1) * columnBytes));
      }
    }
    byte[] reply = new byte[2 * MESSAGE_BYTES * zeros.length];
    for (int j = 0; j < zeros.length; j++) {
      byte[] row = row(columns, j);
      byte[] zero = ByteArrays.xorCopy(zeros[j], hash(j, row));
      byte[] one = ByteArrays.xorCopy(ones[j], hash(j, ByteArrays.xorCopy(row, secretRow)));
      System.arraycopy(zero, 0, reply, 2 * j * MESSAGE_BYTES, MESSAGE_BYTES);
      System.arraycopy(one, 0, reply, (2 * j + 1) * MESSAGE_BYTES, MESSAGE_BYTES);
    }
    channel.send(reply);
  }

  private static boolean bit(byte[] bits, int index) {
    return (bits[index / 8] >> (index % 8) & 1) != 0;
  }

  private static byte[] row(byte[][] columns, int j) {
    byte[] row = new byte[BASE_COUNT / 8];
    for (int i = 0; i < BASE_COUNT; i++) {
      if (bit(columns[i], j)) {
        row[i / 8] |= 1 << (i % 8);
      }
    }
    return row;
  }

  private static byte[] expand(byte[] seed, int length) {
    AesCounterRandom random = new AesCounterRandom(seed);
    byte[] out = new byte[length];
    for (int k = 0; k < length; k += 16) {
      System.arraycopy(random.nextBlock(), 0, out, k, Math.min(16, length - k));
    }
    return out;
  }

  private static byte[] hash(int index, byte[]... parts) {
    try {
      MessageDigest digest = MessageDigest.getInstance("SHA-256");
      digest.update(ByteBuffer.allocate(4).putInt(index).array());
      for (byte[] part : parts) {
        digest.update(part);
      }
      return digest.digest();
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }
}
