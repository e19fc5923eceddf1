/*
 * Exposes the secp256k1 domain parameters loaded from BouncyCastle's named curves, the curve
 * order, and a helper that decodes encoded points on that curve for the commitment and proof
 * classes.
 */
package app.commit;

import java.math.BigInteger;

import org.bouncycastle.crypto.ec.CustomNamedCurves;

public class Secp256k1Params {
  private static final org.bouncycastle.asn1.x9.X9ECParameters curveOid = CustomNamedCurves.getByName("secp256k1");
  public static final org.bouncycastle.crypto.params.ECDomainParameters domainParams =
      new org.bouncycastle.crypto.params.ECDomainParameters(curveOid.getCurve(), curveOid.getG(), curveOid.getN(), curveOid.getH());

  public static final BigInteger curveOrder = domainParams.getCurve().getOrder();

  public static org.bouncycastle.math.ec.ECPoint decodePoint(byte[] data) {
    return domainParams.getCurve().decodePoint((data));
  }
}
