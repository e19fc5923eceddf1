package app.commit;

import app.RandomScalars;
import app.transport.Channel;
import i.a.a.a.g_2;

import java.math.BigInteger;

/** Proves knowledge of the opening of a commitment. */
public class OpeningProver {

  private final BigInteger value;
  private final Commitment commitment;

  public OpeningProver(BigInteger value, Commitment commitment) {
    this.value = value;
    this.commitment = commitment;
  }

  /**
   * Writes the commit, reads the challenge, then writes two responses. This order must match
   * OpeningVerifier.verify exactly.
   */
  public void prove(Channel channel) {
    BigInteger order = Secp256k1Params.curveOrder;
    BigInteger randomKey = RandomScalars.randomBelow(order);
    BigInteger randomBlind = RandomScalars.randomBelow(order);
    g_2 commit =
        Secp256k1Params.domainParams
            .b()
            .t(randomKey)
            .a(Commitment.blindingBase.t(randomBlind));
    channel.write(commit.i(true));
    BigInteger challenge = new BigInteger(1, channel.read());

    // The responses are not reduced modulo the curve order. They are positive, so the verifier's
    // unsigned read recovers them.
    BigInteger key = value.multiply(challenge).add(randomKey);
    BigInteger blind = commitment.getBlinding().multiply(challenge).add(randomBlind);
    channel.write(key.toByteArray());
    channel.write(blind.toByteArray());
  }
}
