package app.ot;

import app.ByteArrays;
import app.RandomScalars;
import app.Unchecked;
import app.circuit.AesCounterRandom;
import app.commit.Secp256k1Params;
import app.net.Channel;
import org.bouncycastle.math.ec.ECPoint;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Receiver of 1-out-of-2 oblivious transfers of 32-byte messages. create runs BASE_COUNT base
 * transfers on secp256k1 in which this side plays the sender of random seed pairs; receive
 * stretches them to any number of transfers with the IKNP extension.
 */
public class OtExtension {

  /** Number of base transfers, and the bit width of every row of the extension matrix. */
  private static final int BASE_COUNT = 128;

  private static final int MESSAGE_BYTES = 32;

  private final byte[][] seeds0;
  private final byte[][] seeds1;

  private OtExtension(byte[][] seeds0, byte[][] seeds1) {
    this.seeds0 = seeds0;
    this.seeds1 = seeds1;
  }

  /**
   * Sends A = a*G and reads the sender's BASE_COUNT compressed points B_i in one message. Seed
   * pair i is H(i, A, B_i, a*B_i) and H(i, A, B_i, a*(B_i - A)); the sender, who chose B_i = b*G
   * or A + b*G, can compute only one of them as H(i, A, B_i, b*A).
   */
  public static OtExtension create(Channel channel) {
    BigInteger secret = RandomScalars.randomBelow(Secp256k1Params.curveOrder);
    ECPoint pointA = Secp256k1Params.domainParams.getG().multiply(secret);
    byte[] encodedA = pointA.getEncoded(true);
    channel.send(encodedA);

    byte[] points = channel.receive();
    int pointBytes = encodedA.length;
    byte[][] seeds0 = new byte[BASE_COUNT][];
    byte[][] seeds1 = new byte[BASE_COUNT][];
    for (int i = 0; i < BASE_COUNT; i++) {
      byte[] encodedB = Arrays.copyOfRange(points, i * pointBytes, (i + 1) * pointBytes);
      ECPoint pointB = Secp256k1Params.decodePoint(encodedB);
      seeds0[i] = hash(i, encodedA, encodedB, pointB.multiply(secret).getEncoded(true));
      seeds1[i] = hash(i, encodedA, encodedB, pointB.subtract(pointA).multiply(secret).getEncoded(true));
    }
    return new OtExtension(seeds0, seeds1);
  }

  /**
   * Column i of the matrix T is G(seed0_i); the message sent is every column XOR G(seed1_i) XOR
   * the packed choices, one after another. The sender replies with both masked messages of every
   * transfer (64 bytes each); message j is unmasked with H(j, row j of T).
   *
   * @return for each choice the 32-byte message it selects
   */
  public List<byte[]> receive(Channel channel, boolean[] choices) {
    int count = choices.length;
    int columnBytes = (count + 7) / 8;
    byte[] packed = new byte[columnBytes];
    for (int j = 0; j < count; j++) {
      if (choices[j]) {
        packed[j / 8] |= 1 << (j % 8);
      }
    }

    byte[][] columns = new byte[BASE_COUNT][];
    byte[] masked = new byte[BASE_COUNT * columnBytes];
    for (int i = 0; i < BASE_COUNT; i++) {
      columns[i] = expand(seeds0[i], columnBytes);
      byte[] column = ByteArrays.xorCopy(columns[i], expand(seeds1[i], columnBytes));
      ByteArrays.xorInPlace(column, packed);
      System.arraycopy(column, 0, masked, i * columnBytes, columnBytes);
    }
    channel.send(masked);

    byte[] reply = channel.receive();
    List<byte[]> chosen = new ArrayList<>(count);
    for (int j = 0; j < count; j++) {
      int offset = (2 * j + (choices[j] ? 1 : 0)) * MESSAGE_BYTES;
      byte[] message = Arrays.copyOfRange(reply, offset, offset + MESSAGE_BYTES);
      ByteArrays.xorInPlace(message, hash(j, row(columns, j)));
      chosen.add(message);
    }
    return chosen;
  }

  /** Bit i of the result is bit j of column i, both counted from the lowest bit of byte 0. */
  private static byte[] row(byte[][] columns, int j) {
    byte[] row = new byte[BASE_COUNT / 8];
    for (int i = 0; i < BASE_COUNT; i++) {
      if ((columns[i][j / 8] >> (j % 8) & 1) != 0) {
        row[i / 8] |= 1 << (i % 8);
      }
    }
    return row;
  }

  /** The first length bytes of the AES counter stream keyed by the 32-byte seed. */
  private static byte[] expand(byte[] seed, int length) {
    AesCounterRandom random = new AesCounterRandom(seed);
    byte[] out = new byte[length];
    for (int k = 0; k < length; k += 16) {
      System.arraycopy(random.nextBlock(), 0, out, k, Math.min(16, length - k));
    }
    return out;
  }

  /** SHA-256 of the index (4 bytes, big-endian) followed by the parts. */
  private static byte[] hash(int index, byte[]... parts) {
    MessageDigest digest = Unchecked.uncheckedCall(() -> MessageDigest.getInstance("SHA-256"));
    digest.update(ByteBuffer.allocate(4).putInt(index).array());
    for (byte[] part : parts) {
      digest.update(part);
    }
    return digest.digest();
  }
}
