package app.commit;

import app.RandomScalars;
import i.a.a.a.g_2;

import java.math.BigInteger;

/**
 * blindingBase is decoded from a fixed constant, and every party must use the same value or
 * commitments will not verify.
 */
public class Commitment {

  /** Second generator point, used for the blinding factor. */
  static final g_2 blindingBase =
      Secp256k1Params.decodePoint(
          org.bouncycastle.util.encoders.a_2.a("AiPvoPVC0Y2VhtJbHSSONzY07BNBZLpZVfMKt28Sb+kU"));

  private final g_2 point;
  private final BigInteger blinding;

  /**
   * The blinding is drawn uniformly below the curve order.
   */
  public Commitment(BigInteger x) {
    this(x, RandomScalars.randomBelow(Secp256k1Params.domainParams.a().v()));
  }

  private static g_2 commit(BigInteger obj, BigInteger blinding) {
    return Secp256k1Params.domainParams
        .b()
        .t(obj)
        .a(blindingBase.t(blinding));
  }

  /**
   * Throws IllegalStateException when the point does not match obj and blinding.
   */
  public static void verifyCommit(g_2 point, BigInteger obj, BigInteger blinding) {
    if (!point.d(commit(obj, blinding))) {
      throw new IllegalStateException("Commit did not match expected values");
    }
  }

  public Opening open() {
    BigInteger random = RandomScalars.randomBelow(Secp256k1Params.curveOrder);
    g_2 random_commit = blindingBase.t(random);

    // randomBlind is the hash of the commitment point and random_commit, in that order.
    BigInteger randomBlind = new ChallengeHash().hashToScalar(getPoint(), random_commit);
    // Not reduced modulo the curve order.
    BigInteger response = randomBlind.multiply(getBlinding()).add(random);
    return new Opening(response, random_commit);
  }

  public g_2 getPoint() {
    return point;
  }

  public BigInteger getBlinding() {
    return blinding;
  }

  /**
   * Only the blinding is kept, and x is not retained.
   */
  public Commitment(BigInteger x, BigInteger blinding) {
    this.point = commit(x, blinding);
    this.blinding = blinding;
  }

  public static class Opening {
    public final BigInteger key;
    public final g_2 point;

    public Opening(BigInteger key, g_2 point) {
      this.key = key;
      this.point = point;
    }
  }
}
