/*
 * Runs the verifier side of the opening proof: receive the prover's point, send a random challenge
 * below the curve order, then read two responses and check them, throwing IllegalStateException on
 * mismatch.
 */
package app.commit;

import app.RandomScalars;
import app.net.Channel;
import org.bouncycastle.math.ec.ECPoint;

import java.math.BigInteger;

public class OpeningVerifier {
  private final ECPoint commitment;

  public OpeningVerifier(ECPoint commitment) {
    this.commitment = commitment;
  }

  public void verify(Channel channel) {
    ECPoint commit = Secp256k1Params.decodePoint(channel.receive());

    BigInteger challenge = RandomScalars.randomBelow(Secp256k1Params.curveOrder);
    channel.send(challenge.toByteArray());

    BigInteger key = new BigInteger(1, channel.receive());
    BigInteger blind = new BigInteger(1, channel.receive());

    // Accepts only if key*G + blind*H equals challenge*C + T.
    if (!Secp256k1Params.domainParams
        .getG()
        .multiply(key)
        .add(Commitment.blindingBase.multiply(blind))
        .equals(commitment.multiply(challenge).add((commit)))) {
      throw new IllegalStateException("Unable to prove knowledge of opening");
    }
  }
}
