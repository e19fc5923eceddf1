package app.commit;

import static org.junit.Assert.assertThrows;

import java.math.BigInteger;

import org.junit.Test;

/** J42: a Pedersen commitment on secp256k1 checks for its value and fails for another. */
public class CommitmentTest {

    @Test
    public void commitmentVerifiesOnlyItsOwnValue() {
        Commitment commitment = new Commitment(BigInteger.valueOf(1990));
        Commitment.verifyCommit(commitment.getPoint(), BigInteger.valueOf(1990), commitment.getBlinding());
        assertThrows(IllegalStateException.class,
                () -> Commitment.verifyCommit(commitment.getPoint(), BigInteger.valueOf(1991), commitment.getBlinding()));
    }
}
