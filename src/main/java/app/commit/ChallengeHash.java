/*
 * Hashes the compressed encodings of curve points with SHA-256 and reduces the digest modulo the
 * curve order to get a challenge scalar. digest() resets the shared MessageDigest, and
 * synchronization keeps calls from interleaving.
 */
package app.commit;

import app.Unchecked;
import org.bouncycastle.math.ec.ECPoint;

import java.math.BigInteger;
import java.security.MessageDigest;

/** Hashes curve points with SHA-256 to derive a challenge. */
public class ChallengeHash {
  private final MessageDigest digest =
      Unchecked.uncheckedCall(() -> MessageDigest.getInstance("SHA-256"));

  BigInteger hashToScalar(ECPoint... points) {
    byte[] hash = hashPoints(points);
    return new BigInteger(1, hash).mod(Secp256k1Params.curveOrder);
  }

  public synchronized byte[] hashPoints(ECPoint... points) {
    for (ECPoint point : points) {
      digest.update(point.getEncoded(true));
    }
    return digest.digest();
  }
}
