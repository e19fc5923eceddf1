/*
 * Builds a Pedersen-style commitment x*G + r*H, with G the curve generator and H the fixed
 * blindingBase, and keeps r for later proofs. verifyCommit recomputes the point from a value and
 * blinding and throws on mismatch. open() returns a non-interactive proof whose challenge is
 * hashed from the commitment point and a random H-multiple.
 */
package app.commit;

import app.RandomScalars;
import org.bouncycastle.math.ec.ECPoint;

import java.math.BigInteger;

public class Commitment {

  /** Second generator point, used for the blinding factor. */
  static final ECPoint blindingBase =
      Secp256k1Params.decodePoint(
          org.bouncycastle.util.encoders.Base64.decode("AiPvoPVC0Y2VhtJbHSSONzY07BNBZLpZVfMKt28Sb+kU"));

  private final ECPoint point;
  private final BigInteger blinding;

  public Commitment(BigInteger x) {
    // The blinding factor is drawn uniformly below the curve order.
    this(x, RandomScalars.randomBelow(Secp256k1Params.domainParams.getCurve().getOrder()));
  }

  private static ECPoint commit(BigInteger obj, BigInteger blinding) {
    return Secp256k1Params.domainParams
        .getG()
        .multiply(obj)
        .add(blindingBase.multiply(blinding));
  }

  public static void verifyCommit(ECPoint point, BigInteger obj, BigInteger blinding) {
    if (!point.equals(commit(obj, blinding))) {
      throw new IllegalStateException("Commit did not match expected values");
    }
  }

  public Opening open() {
    BigInteger random = RandomScalars.randomBelow(Secp256k1Params.curveOrder);
    ECPoint random_commit = blindingBase.multiply(random);

    BigInteger randomBlind = new ChallengeHash().hashToScalar(getPoint(), random_commit);
    // response equals c*r + k, with challenge c, blinding r and random k, and is left unreduced
    // modulo the order.
    BigInteger response = randomBlind.multiply(getBlinding()).add(random);
    return new Opening(response, random_commit);
  }

  public ECPoint getPoint() {
    return point;
  }

  public BigInteger getBlinding() {
    return blinding;
  }

  public Commitment(BigInteger x, BigInteger blinding) {
    this.point = commit(x, blinding);
    this.blinding = blinding;
  }

  public static class Opening {
    public final BigInteger value;
    public final ECPoint point;

    public Opening(BigInteger key, ECPoint point) {
      this.value = key;
      this.point = point;
    }
  }
}
