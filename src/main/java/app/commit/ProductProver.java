/*
 * Proves without interaction that commitment B holds factor*a + offset when A holds a, using a
 * Schnorr proof on blindingBase H. It sends the nonce point, then a response computed under a
 * challenge hashed from that point and the derived point.
 */
package app.commit;

import app.RandomScalars;
import app.net.Channel;
import org.bouncycastle.math.ec.ECPoint;

import java.math.BigInteger;

public class ProductProver {

  private final Commitment commitmentA;
  private final Commitment commitmentB;
  private final BigInteger factor;
  private final BigInteger offset;

  /** Prove commitment B commits to factor times the value of A plus offset. */
  public ProductProver(
      Commitment commitmentA, Commitment commitmentB, BigInteger factor, BigInteger offset) {
    this.commitmentA = commitmentA;
    this.commitmentB = commitmentB;
    this.factor = factor;
    this.offset = offset;
  }

  public void prove(Channel channel) {
    ECPoint pointA = commitmentA.getPoint();

    // With b = factor*a + offset the G terms cancel, leaving (factor*rA - rB)*H; for example,
    // factor 2, offset 3 and a = 5 give -13G + 10G + 3G = 0.
    ECPoint pointB =
        commitmentB
            .getPoint()
            .negate()
            .add(pointA.multiply(factor))
            .add(Secp256k1Params.domainParams.getG().multiply(offset));
    BigInteger secret =
        factor
            .multiply(commitmentA.getBlinding())
            .subtract(commitmentB.getBlinding())
            .mod(Secp256k1Params.curveOrder);

    BigInteger random = RandomScalars.randomBelow(Secp256k1Params.curveOrder);
    ECPoint commit = Commitment.blindingBase.multiply(random);
    channel.send(commit.getEncoded(true));

    BigInteger challenge = new ChallengeHash().hashToScalar(commit, pointB);
    BigInteger response = challenge.multiply(secret).add(random);
    channel.send(response.toByteArray());
  }
}
