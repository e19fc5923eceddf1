package app.commit;

import app.RandomScalars;
import app.transport.Channel;
import i.a.a.a.g_2;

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
    g_2 pointA = commitmentA.getPoint();

    g_2 pointB =
        commitmentB
            .getPoint()
            .u()
            .a(pointA.t(factor))
            .a(Secp256k1Params.domainParams.b().t(offset));
    // The secret is factor * blindingA - blindingB mod order. For example, factor 2, blindingA 5
    // and blindingB 3 give 7.
    BigInteger secret =
        factor
            .multiply(commitmentA.getBlinding())
            .subtract(commitmentB.getBlinding())
            .mod(Secp256k1Params.curveOrder);

    // The challenge comes from hashing, not from the channel, so the exchange is only two writes
    // and no reads.
    BigInteger random = RandomScalars.randomBelow(Secp256k1Params.curveOrder);
    g_2 commit = Commitment.blindingBase.t(random);
    channel.write(commit.i(true));

    // A checker must hash commit and then pointB, in this order, to get the same challenge.
    BigInteger challenge = new ChallengeHash().hashToScalar(commit, pointB);
    // Not reduced modulo the curve order.
    BigInteger response = challenge.multiply(secret).add(random);
    channel.write(response.toByteArray());
  }
}
