/*
 * Runs the prover side of an interactive proof of knowledge of both the value and the blinding
 * behind a commitment. It sends T = k*G + s*H, receives a challenge c, then replies with c*value +
 * k and c*blinding + s.
 */
package app.commit;

import app.RandomScalars;
import app.net.Channel;
import org.bouncycastle.math.ec.ECPoint;

import java.math.BigInteger;

/** Proves knowledge of the opening of a commitment. */
public class OpeningProver {

  private final BigInteger value;
  private final Commitment commitment;

  public OpeningProver(BigInteger value, Commitment commitment) {
    this.value = value;
    this.commitment = commitment;
  }

  public void prove(Channel channel) {
    BigInteger order = Secp256k1Params.curveOrder;
    BigInteger randomKey = RandomScalars.randomBelow(order);
    BigInteger randomBlind = RandomScalars.randomBelow(order);
    ECPoint commit =
        Secp256k1Params.domainParams
            .getG()
            .multiply(randomKey)
            .add(Commitment.blindingBase.multiply(randomBlind));
    channel.send(commit.getEncoded(true));
    BigInteger challenge = new BigInteger(1, channel.receive());

    BigInteger key = value.multiply(challenge).add(randomKey);
    BigInteger blind = commitment.getBlinding().multiply(challenge).add(randomBlind);
    // Both replies are sent unreduced; the verifier checks key*G + blind*H against c*C + T.
    channel.send(key.toByteArray());
    channel.send(blind.toByteArray());
  }
}
