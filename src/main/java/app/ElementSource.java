/*
 * Supplies the element at a given integer position.
 */
package app;

public interface ElementSource<T> {

  T elementAt(int index);
}
