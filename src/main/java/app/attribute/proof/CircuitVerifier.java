/*
 * Drives one party's side of a commitment-based proof over a Channel, in a fixed message order
 * that the peer must mirror. verify receives committed point pairs, gets labels for the bits of
 * each attribute value by oblivious transfer, reads more labels, and combines them per attribute
 * through each Domain and ValueCombiner. It then commits to the combined label and to bits decoded
 * from received wire pairs, checks a circuit rebuilt from a received seed, and ends with product
 * proofs and a one-byte verdict. Every offset comes from the attribute list, so both sides must
 * use the same list in the same order.
 */
package app.attribute.proof;

import app.BitUtils;
import app.circuit.AesCounterRandom;
import app.circuit.ByteArrayGroup;
import app.circuit.Point;
import app.circuit.PointGroup;
import app.commit.Commitment;
import app.commit.OpeningProver;
import app.commit.OpeningVerifier;
import app.commit.ProductProver;
import app.commit.Secp256k1Params;
import app.net.Channel;
import app.ot.OtExtension;
import org.bouncycastle.math.ec.ECPoint;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CircuitVerifier {

	private final List<AttributeSpec> attributes;
	/**
	 * Sum of bitLength over all attributes: the number of OT choice bits, and the offset where
	 * further received labels start.
	 */
	private final int valueBitCount;
	/**
	 * Sum of prefixBits + totalBits per attribute, e.g. 40 + 49 = 89 for BIRTH_YEAR; checkCircuit
	 * builds valueBitCount + labelBitCount points.
	 */
	private final int labelBitCount;
	private final int attributeCount;

	public CircuitVerifier(List<AttributeSpec> attributes) {
		this.attributes = attributes;

		// With no attributes, combineLabels would have no term and return null.
		if (attributes.size() == 0) {
			throw new IllegalArgumentException("A minimum of one parameter must be supplied");
		}

		labelBitCount = countLabelBits(attributes);
		valueBitCount = countValueBits(attributes);
		attributeCount = attributes.size();
	}

	/**
	 * Ceiling of bitCount / 8, e.g. 49 gives 7 and 8 gives 1; Java division truncates toward zero,
	 * so 0 also gives 1.
	 */
	private static int bytesFor(int bitCount) {
		return (bitCount - 1) / 8 + 1;
	}

	static void checkLabel(byte[] recv, byte[] expected) {
		if (!Arrays.equals(recv, expected)) {
			throw new IllegalStateException("Wrong label received");
		}
	}

	/**
	 * Each of the bitCount labels from startAt must equal the half of its point picked by the
	 * matching bit of value, lowest bit first; higher bits of value go unchecked.
	 */
	private void verifyBits(List<byte[]> inLabels, PointGroup group, int bitCount, BigInteger value, int startAt) {
		for (int i = 0; i < bitCount; i++) {
			Point p = group.pointAt(i + startAt);
			boolean bit = value.testBit(i);
			checkLabel(inLabels.get(i + startAt), p.pick(bit));
		}
	}

	/**
	 * Pairs are compared in order and must match in both halves; the first difference throws.
	 */
	static void checkOutputWires(List<Point> A, List<Point> B) {
		if (A.size() != B.size()) {
			throw new IllegalStateException("Mismatching in wire count");
		}

		for (int i = 0; i < B.size(); i++) {
			Point a = A.get(i);
			Point b = B.get(i);
			boolean lEql = Arrays.equals(a.getLeft(), b.getLeft());
			boolean rEql = Arrays.equals(a.getRight(), b.getRight());
			if (!(lEql && rEql)) {
				throw new IllegalStateException("Non matching output wires");
			}
		}
	}

	private int countValueBits(List<CircuitVerifier.AttributeSpec> attributes) {
		int v = 0;
		for (AttributeSpec attr : attributes) {
			v += attr.attribute.bitLength;
		}
		return v;
	}

	private int countLabelBits(List<CircuitVerifier.AttributeSpec> attributes) {
		int l = 0;
		for (AttributeSpec attr : attributes) {
			// Per attribute the layout is prefixBits labels followed by totalBits labels, the same
			// order readWireLabels appends them in.
			l += attr.attribute.prefixBits() + attr.attribute.totalBits();
		}
		return l;
	}

	/**
	 * The 0-label is compared first, so if both halves are equal the result is false; a label
	 * matching neither throws.
	 */
	static boolean decodeBit(byte[] pt0, byte[] pt1, byte[] recv) {
		if (Arrays.equals(pt0, recv))
			return false;
		else if (Arrays.equals(pt1, recv))
			return true;
		throw new IllegalArgumentException("Wrong label received");
	}

	/**
	 * b walks the OT labels and a the blocks received after them; each Domain uses getSize() *
	 * bitLength labels from a. For one BINARY BIRTH_YEAR this reads OT labels 0..8 and blocks
	 * 9..26; results are summed with group.add.
	 */
	private byte[] combineLabels(List<byte[]> labels, ByteArrayGroup group) {
		int a = valueBitCount;
		int b = 0;
		byte[] ret = null;
		for (AttributeSpec attr : attributes) {
			int bitLength = attr.attribute.bitLength;
			byte[] cmb = attr.domain.evaluate(labels::get, group, bitLength, b, a);
			ret = ret == null ? cmb : group.add(ret, cmb);
			a += attr.domain.getSize() * bitLength;
			b += bitLength;
		}
		return ret;
	}

	/**
	 * Same walk over wire labels, but each attribute uses prefixBits + totalBits labels after the
	 * OT block; with one BIRTH_YEAR the prefix is 9..48 and the result part 49..97.
	 */
	private List<byte[]> collectLabels(List<byte[]> labels, ByteArrayGroup group) {
		int a = valueBitCount;
		int b = 0;
		List<byte[]> ret = new ArrayList<>();
		for (AttributeSpec attr : attributes) {
			ret.addAll(ValueCombiner.collectGroup(labels::get, group, attr.attribute, b, a));
			a += attr.attribute.prefixBits() + attr.attribute.totalBits();
			b += attr.attribute.bitLength;
		}
		return ret;
	}

	/**
	 * Uses the same offsets as collectLabels, so entry i lines up with the i-th wire pair received
	 * in verify.
	 */
	private List<Point> readOutputWires(int valueBitCount, PointGroup group) {
		List<Point> ret = new ArrayList<>();
		int a = valueBitCount;
		int b = 0;
		for (AttributeSpec attr : attributes) {
			ret.addAll(ValueCombiner.collectGroup(group::pointAt, group, attr.attribute, b, a));
			a += attr.attribute.prefixBits() + attr.attribute.totalBits();
			b += attr.attribute.bitLength;
		}
		return ret;
	}

	/**
	 * Index i ties attribute i to its opened integer pair and output commitment; each proof
	 * relates the attribute's own commitment to its output commitment.
	 */
	private void verifyOutputs(Channel channel, List<Commitment> outputCommitments, List<IntegerPair> ABWs) {
		for (int i = 0; i < ABWs.size(); i++) {
			IntegerPair resultPair = ABWs.get(i);
			AttributeSpec attribute = attributes.get(i);
			ProductProver prover = new ProductProver(attribute.commitment, outputCommitments.get(i), resultPair.left, resultPair.right);
			prover.prove(channel);
		}
	}

	/**
	 * An id message comes first; since an empty message ends the list, no element can be empty.
	 */
	private ByteArrayGroup readLabelSet(Channel channel) {
		byte[] id = channel.receive();
		List<byte[]> elements = new ArrayList<>();
		boolean isEmpty = false;
		// An empty message ends the list.
		while (!isEmpty) {
			byte[] elem = channel.receive();
			if (elem.length == 0) {
				isEmpty = true;
			} else {
				elements.add(elem);
			}
		}
		return new ByteArrayGroup(id, elements);
	}

	/**
	 * Per attribute the order is left point, right point, left opening proof, right opening proof;
	 * points arrive encoded on secp256k1.
	 */
	private List<ElementPair> readGroupElements(Channel channel) {
		List<ElementPair> pointPairs = new ArrayList<>(attributeCount);
		for (int j = 0; j < attributeCount; j++) {
			org.bouncycastle.crypto.params.ECDomainParameters params = Secp256k1Params.domainParams;

			ECPoint L = params.getCurve().decodePoint(channel.receive());
			ECPoint R = params.getCurve().decodePoint(channel.receive());
			pointPairs.add(new ElementPair(L, R));

			new OpeningVerifier(L).verify(channel);
			new OpeningVerifier(R).verify(channel);
		}
		return pointPairs;
	}

	/**
	 * Appends domain.getSize() * bitLength labels per attribute after the OT labels; combineLabels
	 * depends on this count.
	 */
	private void readLabels(Channel channel, List<byte[]> outputLabels) {
		for (AttributeSpec attr : attributes) {
			for (int i = 0; i < attr.domain.getSize(); i++) {
				for (int j = 0; j < attr.attribute.bitLength; j++) {
					byte[] label = channel.receive();
					outputLabels.add(label);
				}
			}
		}
	}

	/**
	 * Appends prefixBits then totalBits labels per attribute, labelBitCount labels in all after
	 * the OT block.
	 */
	private void readWireLabels(Channel channel, List<byte[]> wireLabels) {
		for (AttributeSpec attr : attributes) {
			int prefBits = attr.attribute.prefixBits();
			int wireBits = attr.attribute.totalBits();
			for (int i = 0; i < prefBits; i++) {
				byte[] label = channel.receive();
				wireLabels.add(label);
			}
			for (int i = 0; i < wireBits; i++) {
				byte[] label = channel.receive();
				wireLabels.add(label);
			}
		}
	}

	/**
	 * Value and blinding are read as unsigned big-endian bytes and checked against the point with
	 * Commitment.verifyCommit before the value is returned.
	 */
	private BigInteger readBigInteger(Channel channel, ECPoint pointValue) {
		byte[] value = channel.receive();
		byte[] blinding = channel.receive();
		BigInteger valueInt = new BigInteger(1, value);
		BigInteger blindingInt = new BigInteger(1, blinding);
		Commitment.verifyCommit(pointValue, valueInt, blindingInt);
		return valueInt;
	}

	/**
	 * Opens the pairs from readGroupElements in attribute order; checkCircuit checks the prefix
	 * labels against the left value and the result labels against the right value.
	 */
	private List<IntegerPair> readCommitments(Channel channel, List<ElementPair> pointValues) {
		List<IntegerPair> integerPairs = new ArrayList<>();
		for (int j = 0; j < attributeCount; j++) {
			CircuitVerifier.ElementPair pointPair = pointValues.get(j);
			BigInteger leftValue = readBigInteger(channel, pointPair.left);
			BigInteger rightValue = readBigInteger(channel, pointPair.right);
			integerPairs.add(new IntegerPair(leftValue, rightValue));
		}
		return integerPairs;
	}

	// Bit k goes into bit (k % 8) of the k / 8-th byte counted from the end.
	private static BigInteger packBits(boolean[] bits) {
		// The result equals the sum of 2^k over set bits; e.g. 50 bits fit in bytesFor(49) = 7
		// bytes, and bit 9 sets bit 1 of byte 5.
		int byteCount = bytesFor(bits.length - 1);
		byte[] packed = new byte[byteCount];
		for (int i = byteCount - 1, j = 0, k = 0; k < bits.length; k++) {
			if (bits[k]) {
				packed[i] ^= (1 << j);
			}

			j++;

			if (j >= 8) {
				i--;
				j = 0;
			}
		}

		return new BigInteger(1, packed);
	}

	/**
	 * The labels passed in are the wire labels: valueBitCount OT labels, then per attribute its
	 * prefix and result labels. For one BIRTH_YEAR these are checked against points 0..8, 9..48
	 * and 49..97.
	 */
	private void checkCircuit(Channel channel, boolean[] outputBits, List<byte[]> outputLabels,
							  List<Point> wires, List<IntegerPair> ABWComms) {
		AesCounterRandom random = new AesCounterRandom(channel.receive());
		PointGroup group = new PointGroup(random, valueBitCount + labelBitCount);
		List<Point> outputWires = readOutputWires(valueBitCount, group);
		checkOutputWires(wires, outputWires);

		int base = valueBitCount;
		for (int i = 0; i < base; i++) {
			Point point = group.pointAt(i);
			checkLabel(outputLabels.get(i), point.pick(outputBits[i]));
		}

		for (int i = 0; i < attributeCount; i++) {
			AttributeSpec attribute = attributes.get(i);
			IntegerPair comms = ABWComms.get(i);
			int aBits = attribute.attribute.prefixBits();
			int wBits = attribute.attribute.totalBits();
			verifyBits(outputLabels, group, aBits, comms.left, base);
			verifyBits(outputLabels, group, wBits, comms.right, base + aBits);
			base += aBits + wBits;
		}
	}

	public boolean verify(Channel channel) {
		List<ElementPair> pointPairs = readGroupElements(channel);
		int valueBitCount = this.valueBitCount;

		boolean[] outputBits = new boolean[valueBitCount];
		List<byte[]> outputLabels = new ArrayList<>();
		List<byte[]> wireLabels = new ArrayList<>();

		int k = 0;

		// Choice bits are the low bitLength bits of each value, attributes in list order, lowest
		// bit first.
		for (AttributeSpec attr : attributes) {
			Attribute attribute = attr.attribute;
			for (int bitDex = 0; bitDex < attribute.bitLength; bitDex++, k++) {
				outputBits[k] = BitUtils.testBit(attr.value, bitDex);
			}
		}

		// Each OT result holds two 16-byte labels, first for the output part and second for the
		// wire part; both lists begin with these valueBitCount entries.
		List<byte[]> entries = OtExtension.create(channel).receive(channel, outputBits);
		for (byte[] entry : entries) {
			byte[] outputEntry = Arrays.copyOfRange(entry, 0, 16);
			byte[] wireEntry = Arrays.copyOfRange(entry, 16, 32);
			outputLabels.add(outputEntry);
			wireLabels.add(wireEntry);
		}

		// The output set comes before the wire set; the peer must send them in this order.
		ByteArrayGroup outputGroup = readLabelSet(channel);

		ByteArrayGroup wireGroup = readLabelSet(channel);

		readLabels(channel, outputLabels);

		readWireLabels(channel, wireLabels);

		byte[] outputLabel = combineLabels(outputLabels, outputGroup);
		List<byte[]> wireBits = collectLabels(wireLabels, wireGroup);

		// The combined label, read as an unsigned integer, is committed; the point is sent now,
		// but its opening is sent only after checkCircuit passes.
		BigInteger valueInt = new BigInteger(1, outputLabel);
		Commitment outputCommitment = new Commitment(valueInt);
		channel.send(outputCommitment.getPoint().getEncoded(true));

		OpeningProver outputOpener = new OpeningProver(valueInt, outputCommitment);
		outputOpener.prove(channel);

		List<Point> wires = new ArrayList<>();
		List<Commitment> outputCommitments = new ArrayList<>();

		int l = 0;

		// Each attribute has totalBits + 1 wire pairs; l runs over the collected labels across all
		// attributes, and each attribute's decoded bits are packed and committed.
		for (AttributeSpec attr : attributes) {
			int wireBitCount = attr.attribute.totalBits() + 1;
			boolean[] wireBool = new boolean[wireBitCount];
			for (int i = 0; i < wireBitCount; i++) {
				byte[] pt0 = channel.receive();
				byte[] pt1 = channel.receive();
				wires.add(new Point(pt0, pt1));
				wireBool[i] = decodeBit(pt0, pt1, wireBits.get(l));
				l++;
			}
			BigInteger commInt = packBits(wireBool);
			outputCommitments.add(new Commitment(commInt));
		}

		for (Commitment commitment : outputCommitments) {
			channel.send(commitment.getPoint().getEncoded(true));
		}

		// The peer opens its point pairs only after receiving these commitments.
		List<IntegerPair> ABWComms = readCommitments(channel, pointPairs);

		checkCircuit(channel, outputBits, wireLabels, wires, ABWComms);

		// toByteArray is signed two's complement, so the blinding may carry a leading zero byte.
		channel.send(outputLabel);
		channel.send(outputCommitment.getBlinding().toByteArray());

		verifyOutputs(channel, outputCommitments, ABWComms);
		// Only a single byte equal to 1 counts as acceptance; any other reply gives false.
		byte[] verifierVerdict = new byte[] { 1 };
		return Arrays.equals(channel.receive(), verifierVerdict);
	}

	/**
	 * The value must fit in the attribute's bitLength, checked when the spec is built.
	 */
	public static class AttributeSpec {
		private final Attribute attribute;
		private final int value;
		private final Commitment commitment;
		private final Domain domain;

		public AttributeSpec(Domain domain, Attribute attribute, int value, Commitment commitment) {
			this.attribute = attribute;
			this.value = value;
			attribute.checkBitLength(value, "Bit length of value too high");
			this.commitment = commitment;
			this.domain = domain;
		}
	}

	private static class ElementPair {
		private final ECPoint left, right;

		ElementPair(ECPoint left, ECPoint right) {
			this.left = left;
			this.right = right;
		}
	}

	private static class IntegerPair {
		private final BigInteger left, right;

		private IntegerPair(BigInteger left, BigInteger right) {
			this.left = left;
			this.right = right;
		}
	}
}
