package app;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Random;

public class RandomScalars {

  /**
   * Shared by every call of randomBelow.
   */
  private static final SecureRandom secureRandom = new SecureRandom();

  /**
   * Return a random scalar below bound, using a shared secure random source. This function
   * repeatedly generates a random scalar with bound.bitLength() bits until one is found that is
   * less than the bound. As such, in rare cases it may not terminate, but that is incredibly
   * unlikely.
   *
   * @param bound the scalar bound to be below
   */
  public static BigInteger randomBelow(BigInteger bound) {
    return randomBelowWith(bound, secureRandom);
  }

  /**
   * Return a random scalar below bound. This version allows random source to be given explicitly.
   *
   * @param bound the scalar bound to be below
   * @param random random source
   */
  static BigInteger randomBelowWith(BigInteger bound, Random random) {
    while (true) {
      // Each draw has bound.bitLength() uniform bits, so it is accepted with probability above one
      // half, and rejection keeps the result uniform in [0, bound). bound must be positive, or no
      // draw is ever accepted.
      BigInteger result = new BigInteger(bound.bitLength(), random);
      if (result.compareTo(bound) < 0) {
        return result;
      }
    }
  }
}
