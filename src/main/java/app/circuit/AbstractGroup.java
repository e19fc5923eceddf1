/*
 * Holds the state shared by the label groups: an AES-ECB cipher under a fixed key and a 16-byte
 * counter used as a tweak. Subclasses mix two labels with xorMix, encrypt the mix, XOR the mix
 * back in, pick a row with pairIndex and call incrementCounter once per table. Two parties
 * therefore keep matching counters only by processing operations in the same order.
 */
package app.circuit;

import app.ByteArrays;
import app.Unchecked;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public abstract class AbstractGroup<T> {

  private final byte[] counter = new byte[16];
  private final Cipher cipher;
  private final byte[] key;

  AbstractGroup(byte[] key) {
    this.key = key;
    this.cipher = Unchecked.uncheckedCall(this::createCipher);
  }

  private byte[] encryptBlock(byte[] block) throws Exception {
    return cipher.doFinal(block);
  }

  private Cipher createCipher() throws Exception {
    Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
    cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
    return cipher;
  }

  /**
   * Low bits 1 and 0 give row 2, which is bytes 32 to 47.
   */
  int pairIndex(byte[] x, byte[] y) {
    return 2 * ByteArrays.lowestBit(x) + ByteArrays.lowestBit(y);
  }

  byte[] xorMix(byte[] x, byte[] y) {
    byte[] input = new byte[16];
    // Both inputs, shifted by one and two bits, mixed with the counter as tweak.
    ByteArrays.xorInPlace(input, ByteArrays.shiftBits(x, 1));
    ByteArrays.xorInPlace(input, ByteArrays.shiftBits(y, 2));
    ByteArrays.xorInPlace(input, counter);
    return input;
  }

  byte[] encrypt(byte[] block) {
    return Unchecked.uncheckedCall(() -> encryptBlock(block));
  }

  void incrementCounter() {
    ByteArrays.increment(counter);
  }

  public abstract T add(T x, T y);

  abstract T zeroElement();

  public abstract T negate(T x);

  public abstract T multiply(T x, T y);

  public abstract T combine(T x, T y);
}
