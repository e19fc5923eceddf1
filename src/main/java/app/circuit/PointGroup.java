package app.circuit;

import app.ByteArrays;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the group operations on label pairs, recording one table for each operation that cannot
 * be resolved directly. Two distinct empty points act as the constants "zero" and "one".
 */
public class PointGroup extends AbstractGroup<Point> {

  /**
   * zero and one are compared by identity (==) only.
   */
  private static final Point zero = new Point(new byte[0], new byte[0]);
  private static final Point one = new Point(new byte[0], new byte[0]);
  // Tables recorded for add() and multiply().
  private final List<byte[]> tables = new ArrayList<>();
  private final ByteSource prg;
  private final byte[] tweak;
  private final List<Point> points;

  public PointGroup(ByteSource prg, int size) {
    // The first prg block becomes the AES key and the second the tweak. This read order fixes
    // every later label.
    super(prg.nextBlock());
    this.prg = prg;
    this.tweak = nextPrgBlock();
    this.tweak[15] |= 1; // Labels of a pair differ in their lowest bit.

    // size points are drawn up front, after the key and tweak.
    this.points = new ArrayList<>(size);
    for (int i = 0; i < size; i++) {
      points.add(randomPoint());
    }
  }

  private byte[] nextPrgBlock() {
    return prg.nextBlock();
  }

  /**
   * Generate a random point using the source prg. The right label is the left one XORed with the
   * tweak value.
   *
   * @return a new random point value
   */
  private Point randomPoint() {
    byte[] left = nextPrgBlock();
    return new Point(left, ByteArrays.xorCopy(left, tweak));
  }

  /**
   * Because paired labels differ in their lowest bit, the four rows land in distinct 16-byte
   * slots. Each row is E(mix) ^ mix ^ the result label.
   */
  private void accumulateProduct(byte[] output, byte[] x, byte[] y, byte[] result) {
    byte[] input = xorMix(x, y);
    byte[] encrypt = encrypt(input);
    ByteArrays.xorInPlace(encrypt, input);
    ByteArrays.xorInPlace(encrypt, result);
    System.arraycopy(encrypt, 0, output, 16 * pairIndex(x, y), 16);
  }

  @Override
  public Point add(Point a, Point b) {
    // "one" passes the other operand through, "zero" absorbs it.
    if (a == one) {
      return b;
    } else if (b == one) {
      return a;
    }

    // If either operand is zero the result is zero, and no table, prg block or counter step is
    // used.
    Point result = zero;
    if (a != zero && b != zero) {
      // Draws a prg block, so every table-producing operation shifts all later random labels.
      result = randomPoint();

      // One row per label combination; only both right labels map to the right result label.
      byte[] table = new byte[2 * 2 * 16];
      accumulateProduct(table, a.getLeft(), b.getLeft(), result.getLeft());
      accumulateProduct(table, a.getLeft(), b.getRight(), result.getLeft());
      accumulateProduct(table, a.getRight(), b.getLeft(), result.getLeft());
      accumulateProduct(table, a.getRight(), b.getRight(), result.getRight());
      tables.add(table);
      // The counter advances after recording, just as combineWithNext advances it after reading.
      incrementCounter();
    }
    return result;
  }

  @Override
  Point zeroElement() {
    return zero;
  }

  public Point pointAt(int index) {
    return points.get(index);
  }

  /**
   * Returns the tables recorded by add() and multiply(), in the order they were produced.
   */
  public List<byte[]> getTables() {
    return tables;
  }

  /**
   * Swapping keeps right = left ^ tweak, since XOR is symmetric, and costs no table.
   */
  @Override
  public Point negate(Point p) {
    if (p == one) {
      return zero;
    } else if (p == zero) {
      return one;
    } else {
      // Swap the two labels.
      return new Point(p.getRight(), p.getLeft());
    }
  }

  @Override
  public Point multiply(Point x, Point y) {
    if (x == one || y == one) {
      return one;
    } else if (y == zero) {
      return x;
    } else if (x == zero) {
      return y;
    }

    // Draws a prg block, like add.
    final Point result = randomPoint();

    // One row per label combination; only both left labels map to the left result label.
    byte[] table = new byte[2 * 2 * 16];
    accumulateProduct(table, x.getLeft(), y.getLeft(), result.getLeft());
    accumulateProduct(table, x.getLeft(), y.getRight(), result.getRight());
    accumulateProduct(table, x.getRight(), y.getLeft(), result.getRight());
    accumulateProduct(table, x.getRight(), y.getRight(), result.getRight());
    // store result
    tables.add(table);
    incrementCounter();

    return result;
  }

  /**
   * x.right = x.left ^ tweak, so the result keeps that invariant, and no table is used.
   */
  @Override
  public Point combine(Point x, Point y) {
    if (x == zero) {
      return y;
    } else if (y == zero) {
      return x;
    } else if (x == one) {
      return negate(y);
    } else if (y == one) {
      return negate(x);
    }
    // Both labels of x are XORed with the left label of y.
    return new Point(
        ByteArrays.xorCopy(x.getLeft(), y.getLeft()),
        ByteArrays.xorCopy(x.getRight(), y.getLeft()));
  }
}
