/*
 * Reports whether bit index of value is set; shift counts wrap modulo 64.
 */
package app;

public class BitUtils {

  public static boolean testBit(long value, int index) {
    long selec = 1L << index;
    return (value & selec) != 0;
  }
}
