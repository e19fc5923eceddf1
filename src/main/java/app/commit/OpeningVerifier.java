package app.commit;

import app.RandomScalars;
import app.transport.Channel;
import i.a.a.a.g_2;

import java.math.BigInteger;

public class OpeningVerifier {
  private final g_2 commitment;

  public OpeningVerifier(g_2 commitment) {
    this.commitment = commitment;
  }

  public void verify(Channel channel) {
    g_2 commit = Secp256k1Params.decodePoint(channel.read());

    // A fresh challenge below the curve order is drawn on every run.
    BigInteger challenge = RandomScalars.randomBelow(Secp256k1Params.curveOrder);
    channel.write(challenge.toByteArray());

    // Read in the same order the prover writes them: key first, then blind.
    BigInteger key = new BigInteger(1, channel.read());
    BigInteger blind = new BigInteger(1, channel.read());

    // Throws IllegalStateException when the check fails. Success is signalled only by returning
    // normally.
    if (!Secp256k1Params.domainParams
        .b()
        .t(key)
        .a(Commitment.blindingBase.t(blind))
        .d(commitment.t(challenge).a((commit)))) {
      throw new IllegalStateException("Unable to prove knowledge of opening");
    }
  }
}
