/*
 * Builds bit-vector arithmetic from an AbstractGroup's add, combine and negate, so the same code
 * drives any group implementation. addToAll and negateAll map one operation over a list, and
 * scanCombine chains a carry through a ripple-carry sum.
 */
package app.circuit;

import java.util.ArrayList;
import java.util.List;

class BatchOps<T> {

  protected final AbstractGroup<T> group;

  BatchOps(AbstractGroup<T> group) {
    this.group = group;
  }

  protected List<T> addToAll(T x, List<T> ys) {
    List<T> result = new ArrayList<>();
    for (T y : ys) {
      result.add(group.add(x, y));
    }
    return result;
  }

  // Ripple-carry addition of two equally long bit vectors, least significant bit first.
  // If yLast is set, the final carry is appended to the result.
  List<T> scanCombine(List<T> xs, List<T> ys, boolean yLast) {
    // xs must be non-empty and ys at least as long; the capacity leaves room for the optional
    // carry, so the output has xs.size() or xs.size() + 1 entries.
    ArrayList<T> result = new ArrayList<>(xs.size() + 1);
    T x1 = xs.get(0);
    T y1 = ys.get(0);
    T first = group.combine(x1, y1);
    result.add(first);
    T prevT = group.add(x1, y1);
    for (int i = 1; i < xs.size(); i++) {
      T x = xs.get(i);
      T y = ys.get(i);
      T ti = group.combine(prevT, x);
      T xy = group.combine(x, y);
      T tisum = group.combine(prevT, xy);
      T txy = group.add(ti, xy);
      result.add(tisum);
      prevT = group.combine(x, txy);
    }
    if (yLast) {
      result.add(prevT);
    }
    return result;
  }

  protected List<T> negateAll(List<T> xs) {
    List<T> result = new ArrayList<>();
    for (T x : xs) {
      result.add(group.negate(x));
    }
    return result;
  }
}
