/*
 * Attribute kinds with the bit width of their values; each also reserves a fixed 40-bit prefix, so
 * totalBits is 40 plus that width.
 */
package app.attribute.proof;

public enum Attribute {
	BIRTH_YEAR(9),
	GENDER(1),
	NATIONALITY(10);

	final int bitLength;

	Attribute(int bitLength) {
		this.bitLength = bitLength;
	}

	int prefixBits() {
		return 40;
	}

	int totalBits() {
		return prefixBits() + bitLength;
	}

	void checkBitLength(int value, String message) {
		int leadingZeroes = Integer.numberOfLeadingZeros(value);
		// Bits needed for value, e.g. 300 needs 9; negative values count as 32 bits and always
		// fail.
		int requiredBits = 32 - leadingZeroes;
		if (requiredBits > bitLength) {
			throw new IllegalArgumentException(value + " has " + requiredBits + " > " + bitLength + " - " + message);
		}
	}
}
