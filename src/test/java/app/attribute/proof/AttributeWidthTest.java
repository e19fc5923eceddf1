package app.attribute.proof;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import app.commit.Commitment;

import java.math.BigInteger;

import org.junit.Test;

/** J42: the proof takes only values that fit their attribute's width, and says how many bits one needs. */
public class AttributeWidthTest {

    @Test
    public void refusesAValueWiderThanItsAttribute() {
        new CircuitVerifier.AttributeSpec(Domain.BINARY, Attribute.BIRTH_YEAR, 511, new Commitment(BigInteger.valueOf(511)));
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> new CircuitVerifier.AttributeSpec(
                Domain.BINARY, Attribute.BIRTH_YEAR, 512, new Commitment(BigInteger.valueOf(512))));
        assertEquals("512 has 10 > 9 - Bit length of value too high", e.getMessage());
    }
}
