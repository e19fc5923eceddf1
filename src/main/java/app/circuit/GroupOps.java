package app.circuit;

import java.util.ArrayList;
import java.util.List;

public class GroupOps<T> extends BatchOps<T> {
  public GroupOps(AbstractGroup<T> group) {
    super(group);
  }

  public List<T> combineAll(List<T> xs, List<T> ys, boolean yLast) {
    return scanCombine(xs, ys, yLast);
  }

  /**
   * Empty lists throw, and ys must be at least as long as xs.
   */
  public T innerProduct(List<T> xs, List<T> ys) {
    T out = group.combine(xs.get(0), ys.get(0));
    for (int i = 0; i < xs.size(); i++) {
      T xy = group.combine(xs.get(i), ys.get(i));
      out = group.multiply(out, xy);
    }
    return group.negate(out);
  }

  /**
   * Adds xs to the element-wise negation of ys.
   *
   * @return the negated final carry of that addition
   */
  public T sumLast(List<T> xs, List<T> ys) {
    List<T> ninys = negateAll(ys);
    List<T> search = scanCombine(xs, ninys, true);
    // Index xs.size() holds the carry that scanCombine appends because yLast is true.
    return group.negate(search.get(xs.size()));
  }

  // Shift-and-add product of two bit vectors, least significant bit first.
  public List<T> expandCombine(List<T> xs, List<T> ys) {
    // For m >= 2 the output has m + n elements. For example, m = 2 and n = 3 give one fixed low
    // bit plus a final row of 4.
    int m = xs.size();
    int n = ys.size();
    List<T> search = new ArrayList<>(m + n);

    List<T> row1 = addToAll(xs.get(0), ys);
    for (int i = 1; i < m; i++) {
      T p1 = row1.get(0);
      search.add(p1);
      List<T> row2 = addToAll(xs.get(i), ys);
      // Padding gives row1 n + 1 entries, so subList(1, n + 1) lines up with the n entries of
      // row2.
      row1.add(group.zeroElement());
      // Remove the first element, which is already in the result.
      row1 = scanCombine(row1.subList(1, n + 1), row2, true);
    }
    search.addAll(row1);
    return search;
  }
}
