package app.commit;

import java.math.BigInteger;

import org.bouncycastle.crypto.a.a_2;

/**
 * Shared parameters for the curve named secp256k1. Every commitment and proof class uses them, so
 * all parties must agree on them.
 */
public class Secp256k1Params {
  private static final org.bouncycastle.asn1.s.b_2 curveOid = a_2.h("secp256k1");
  public static final org.bouncycastle.crypto.b.a_2 domainParams =
      new org.bouncycastle.crypto.b.a_2(curveOid.f(), curveOid.g(), curveOid.i(), curveOid.h());

  public static final BigInteger curveOrder = domainParams.a().v();

  public static i.a.a.a.g_2 decodePoint(byte[] data) {
    return domainParams.a().j((data));
  }
}
