/*
 * Produces a stream of 16-byte pseudo-random blocks by AES-encrypting an incrementing counter
 * block. After 64 KiB of output, nextBlock calls rekey. rekey encrypts the counter to form the
 * next key and encrypts the incremented counter to form the next counter, so each key covers a
 * bounded amount of output. The constructor runs the same rekey step with a seed XORed in.
 */
package app.circuit;

import app.ByteArrays;
import app.Unchecked;

import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** Generates pseudo-random 16 byte blocks with AES over a counter, rekeying periodically. */
public class AesCounterRandom implements ByteSource {

  private long blockCounter = 0;
  private int bytesUsed = 0;
  private final Cipher cipher;
  private byte[] buffer;

  public AesCounterRandom(byte[] initKey) {
    Objects.requireNonNull(initKey);
    // The cipher starts under a placeholder key; rekey below replaces it before any block is
    // produced.
    this.cipher = Unchecked.uncheckedCall(this::createCipher);
    this.buffer = new byte[16];
    // The seed must hold at least 32 bytes: rekey XORs bytes 0 to 15 into the key and bytes 16 to
    // 31 into the counter.
    rekey(initKey);
  }

  private SecretKeySpec newKeySpec(byte[] seed) {
    return new SecretKeySpec(seed, "AES");
  }

  private void incrementBuffer() {
    ByteArrays.increment(buffer);
  }

  private Cipher createCipher() throws Exception {
    Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
    cipher.init(Cipher.ENCRYPT_MODE, newKeySpec(new byte[16]));
    return cipher;
  }

  private Integer encryptBuffer(byte[] output) throws Exception {
    return cipher.doFinal(buffer, 0, buffer.length, output, 0);
  }

  private Integer encryptCounter(byte[] block) throws Exception {
    return cipher.doFinal(buffer, 0, buffer.length, block, 0);
  }

  private Integer encryptInPlace() throws Exception {
    return cipher.doFinal(buffer, 0, buffer.length, buffer, 0);
  }

  private Object initKey(byte[] key) throws Exception {
    cipher.init(Cipher.ENCRYPT_MODE, newKeySpec(key));
    return null;
  }

  private void rekey(byte[] bytes) {
    checkCounter(blockCounter);
    byte[] mask = new byte[16];
    // Derive the next key and counter from the current state, mixed with the optional seed:
    // the first 16 seed bytes go into the key, the rest into the counter.
    Unchecked.uncheckedCall(() -> encryptCounter(mask));
    incrementBuffer();
    Unchecked.uncheckedCall(this::encryptInPlace);
    if (bytes != null) {
      for (int i = 0; i < 16; i++) {
        mask[i] ^= bytes[i];
      }
      for (int i = 0; i < buffer.length; i++) {
        buffer[i] ^= bytes[i + 16];
      }
    }
    Unchecked.uncheckedCall(() -> initKey(mask));
    blockCounter += 1;
    bytesUsed = 0;
  }

  @Override
  public byte[] nextBlock() {
    byte[] block = new byte[16];
    // Rekey after 64 KiB of output.
    if (bytesUsed >= (1 << 16)) {
      rekey(null);
    }
    Unchecked.uncheckedCall(() -> encryptBuffer(block));
    incrementBuffer();
    bytesUsed += 16;
    return block;
  }

  void checkCounter(long blockCounter) {
    // Caps the number of rekeys at 2^48; blockCounter rises by one per rekey.
    if (blockCounter >= (1L << 16) * (1L << 32)) {
      throw new RuntimeException("Ran out of AES values - should not happen");
    }
  }
}
