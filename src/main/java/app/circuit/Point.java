package app.circuit;

/** A pair of labels, one of which is selected by a boolean. */
public class Point {
  /**
   * The arrays are stored as given, not copied.
   */
  private final byte[] left, right;

  public Point(byte[] left, byte[] right) {
    this.left = left;
    this.right = right;
  }

  /**
   * true selects the right label and false the left.
   */
  public byte[] pick(boolean value) {
    if (value) {
      return getRight();
    } else {
      return getLeft();
    }
  }

  public byte[] getRight() {
    return right;
  }

  public byte[] getLeft() {
    return left;
  }
}
