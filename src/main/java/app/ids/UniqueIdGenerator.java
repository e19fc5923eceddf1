package app.ids;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Utility to generate unique strings.
 *
 * To ensure uniqueness, it encodes the current time in milliseconds, then a counter so multiple
 * calls in the same millisecond do not clash.
 *
 * The string is compact and only contains url-safe characters, including dots. It uses a base 64
 * encoding with a custom character set.
 */
public final class UniqueIdGenerator {

  // Characters used for encoding: digits, letters and the url-safe '-' and '_'.
  private static char[] alphabet =
      "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz-_".toCharArray();

  /**
   * Base is 64, so each encoded character carries six bits.
   */
  private static int base = alphabet.length;
  /**
   * Starts null, so the first call always takes the reset branch.
   */
  private static String lastTimestamp;
  private static int counter = 0;

  // Index of each character in the alphabet.
  private static Map<Character, Integer> digitIndex;

  static {
    digitIndex = new HashMap<>(base);
    for (int i = 0; i < base; i++) {
      digitIndex.put(alphabet[i], i);
    }
  }

  /**
   * Writes the most significant digit first, and zero encodes as "0". For example, 65 = 1*64 + 1
   * encodes as "11".
   */
  public static String encodeLong(long input) {
    StringBuilder result = new StringBuilder();
    do {
      result.insert(0, alphabet[(int) (input % base)]);
      input = input / base;
    } while (input > 0);
    return result.toString();
  }

  /**
   * Generates a compact unique string.
   *
   * @return the generated string.
   */
  public static String generateId() {
    String timestamp = encodeLong(new Date().getTime());
    // A new millisecond resets the counter and returns the bare timestamp. Later calls in the same
    // millisecond append ".0", ".1", and so on.
    if (!timestamp.equals(lastTimestamp)) {
      counter = 0;
      lastTimestamp = timestamp;
      return timestamp;
    } else {
      return timestamp + "." + encodeLong(counter++);
    }
  }
}
