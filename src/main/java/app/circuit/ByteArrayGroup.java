package app.circuit;

import app.ByteArrays;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * Evaluates the group operations on single byte-array labels, reading one table from the given
 * list for each operation that cannot be resolved directly. Two distinct empty arrays act as the
 * constants "zero" and "one".
 */
public class ByteArrayGroup extends AbstractGroup<byte[]> {

  /**
   * zero and one are told apart by identity (==), not by contents. Any other empty array is an
   * ordinary label.
   */
  private static final byte[] zero = new byte[0];
  private static final byte[] one = new byte[0];
  /**
   * One table is consumed per combineWithNext, in the order PointGroup recorded them.
   * NoSuchElementException is thrown once they run out.
   */
  private final Iterator<byte[]> blockIterator;

  public ByteArrayGroup(byte[] key, List<byte[]> map) {
    super(Objects.requireNonNull(key));
    this.blockIterator = map.iterator();
  }

  private byte[] combineWithNext(byte[] x, byte[] y) {
    byte[] block = blockIterator.next();
    // The row is chosen by the labels' lowest bits. pairIndex 3 reads bytes 48..63.
    int index = 16 * pairIndex(x, y);
    byte[] mask = Arrays.copyOfRange(block, index, index + 16);
    byte[] input = xorMix(x, y);
    // Encrypt, XOR with input, XOR with the row, then advance the counter. This mirrors
    // accumulateProduct so the recorded label is recovered.
    byte[] result = encrypt(input);
    ByteArrays.xorInPlace(result, input);
    ByteArrays.xorInPlace(result, mask);
    incrementCounter();
    return result;
  }

  @Override
  public byte[] add(byte[] x, byte[] y) {
    // "one" passes the other operand through, "zero" absorbs it.
    if (x == one) {
      return y;
    } else if (y == one) {
      return x;
    } else if (x == zero || y == zero) {
      return zero;
    }

    return combineWithNext(x, y);
  }

  @Override
  byte[] zeroElement() {
    return zero;
  }

  @Override
  public byte[] negate(byte[] x) {
    if (x == one) {
      return zero;
    } else if (x == zero) {
      return one;
    } else {
      return x;
    }
  }

  @Override
  public byte[] multiply(byte[] x, byte[] y) {
    if (x == one || y == one) {
      return one;
    } else if (y == zero) {
      return x;
    } else if (x == zero) {
      return y;
    }

    return combineWithNext(x, y);
  }

  @Override
  public byte[] combine(byte[] x, byte[] y) {
    if (x == zero) {
      return y;
    } else if (y == zero) {
      return x;
    } else if (x == one) {
      return negate(y);
    } else if (y == one) {
      return negate(x);
    }
    // Uses no table and does not touch the counter.
    return ByteArrays.xorCopy(x, y);
  }
}
