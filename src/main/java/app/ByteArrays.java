package app;

public class ByteArrays {

  /**
   * Increment an array of bytes by one. This is an unsigned increment that treats the array as a
   * single bit string with big-endian significance.
   */
  public static void increment(byte[] bytes) {
    // Carry moves toward index 0. Bytes equal to 0xFF (-1) roll over to zero, and an all-0xFF
    // array wraps to all zeros.
    for (int i = bytes.length - 1; i >= 0; i--) {
      if (bytes[i] != -1) {
        bytes[i] += 1;
        return;
      }
      bytes[i] = 0;
    }
  }

  /** Get the lowest significant bit of a byte array (interpreted as a big-endian integer). */
  public static int lowestBit(byte[] bytes) {
    // An empty array throws ArrayIndexOutOfBoundsException.
    return (int) bytes[bytes.length - 1] & 1;
  }

  /** Shifts the array left (towards index 0) by the given number of bits, filling with zeros. */
  public static byte[] shiftBits(byte[] bytes, int lower) {
    byte[] result = new byte[bytes.length];
    // For lower = 10, whole bytes move by one and the remaining bits by two. The mask is needed
    // because >>> on a byte first sign-extends it to int.
    int lowerBits = lower % 8;
    byte mask = (byte) ((1 << lowerBits) - 1);
    int shift = lower / 8;

    for (int i = 0; i < bytes.length; i++) {
      if (i + shift >= bytes.length) {
        result[i] = 0;
      } else {
        byte lowerByte = (byte) (bytes[i + shift] << lowerBits);
        if (i + shift + 1 < bytes.length) {
          byte upperByte = (byte) ((bytes[i + shift + 1] >>> (8 - lowerBits)) & mask);
          lowerByte |= upperByte;
        }
        result[i] = lowerByte;
      }
    }
    return result;
  }

  /**
   * mask must be at least as long as data, and extra mask bytes are ignored.
   */
  public static void xorInPlace(byte[] data, byte[] mask) {
    for (int i = 0; i < data.length; i++) {
      data[i] ^= mask[i];
    }
  }

  /**
   * Leaves data unchanged and returns the XOR in a new array.
   */
  public static byte[] xorCopy(byte[] data, byte[] mask) {
    byte[] result = data.clone();
    xorInPlace(result, mask);
    return result;
  }
}
