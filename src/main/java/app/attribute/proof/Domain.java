/*
 * Turns blocks of group elements into one element for an attribute with a given number of possible
 * values. Each Domain holds its size and an Evaluator; callers pass an ElementSource with offsets
 * a and b and must provide size * bitLength elements from b, as CircuitVerifier does. BINARY and
 * UNARY have fixed evaluators, while of(size) builds a general one.
 */
package app.attribute.proof;

import app.ElementSource;
import app.circuit.AbstractGroup;
import app.circuit.GroupOps;

import java.util.ArrayList;
import java.util.List;

public final class Domain {
	public static final Domain BINARY = new Domain(2, Domain::binaryEval);
	public static final Domain UNARY = new Domain(1, Domain::unaryEval);

	private final int size;
	private final Evaluator evaluator;

	private Domain(int size, Evaluator evaluator) {
		this.size = size;
		this.evaluator = evaluator;
	}

	/**
	 * Inner product of the bitLength elements at a with the bitLength elements at b.
	 */
	private static <T> T unaryEval(ElementSource<T> points, AbstractGroup<T> group, int bitLength, int a, int b) {
		List<T> tops = new ArrayList<>(bitLength);
		List<T> bottoms = new ArrayList<>(bitLength);
		for (int i = 0; i < bitLength; i++) {
			tops.add(points.elementAt(i + a));
			bottoms.add(points.elementAt(i + b));
		}
		return new GroupOps<>(group).innerProduct(tops, bottoms);
	}

	/**
	 * Reads the block at a plus two consecutive blocks from b, 2 * bitLength elements in all from
	 * b, then adds sumLast(right, left) to sumLast(left, blinding).
	 */
	private static <T> T binaryEval(ElementSource<T> points, AbstractGroup<T> group, int bitLength, int a, int b) {
		List<T> leftBlock = new ArrayList<>(bitLength);
		List<T> rightBlock = new ArrayList<>(bitLength);
		List<T> blinding = new ArrayList<>(bitLength);
		for (int i = 0; i < bitLength; i++) {
			leftBlock.add(points.elementAt(i + a));
			rightBlock.add(points.elementAt(i + b));
			blinding.add(points.elementAt(i + b + bitLength));
		}

		GroupOps<T> ops = new GroupOps<>(group);
		return group.add(ops.sumLast(rightBlock, leftBlock), ops.sumLast(leftBlock, blinding));
	}

	public <T> T evaluate(ElementSource<T> points, AbstractGroup<T> group, int bitLength, int a, int b) {
		return evaluator.evaluate(points, group, bitLength, a, b);
	}

	public int getSize() {
		return size;
	}

	/**
	 * Sizes of zero or less throw; with size 1 the loop never runs, so only the inner product of
	 * the a and b blocks is returned.
	 */
	public static Domain of(int size) {
		if (size <= 0) {
			throw new IllegalArgumentException("Number of possible values must be larger than 0");
		}

		return new Domain(size, createEvaluator(size));
	}

	private static <T> List<T> sampleRange(ElementSource<T> elem, int bitLength, int a) {
		List<T> list = new ArrayList<>(bitLength);
		for (int i = 0; i < bitLength; i++) {
			list.add(elem.elementAt(i + a));
		}
		return list;
	}

	private static Evaluator createEvaluator(int size) {
		return new Evaluator() {
			@Override
			public <T> T evaluate(ElementSource<T> points, AbstractGroup<T> group, int bitLength, int a, int b) {
				List<T> elemsA = sampleRange(points, bitLength, a);
				GroupOps<T> ops = new GroupOps<>(group);
				T ret = ops.innerProduct(elemsA, sampleRange(points, bitLength, b));
				// Each further possible value uses the next block of bitLength elements.
				for (int i = 1; i < size; i++) {
					// Terms are joined with group.multiply; with size 3 and bitLength 9 the b
					// blocks start at b, b + 9 and b + 18.
					ret = group.multiply(ret, ops.innerProduct(elemsA, sampleRange(points, bitLength, b + i * bitLength)));
				}
				return ret;
			}
		};
	}

	private interface Evaluator {
		<T> T evaluate(ElementSource<T> points, AbstractGroup<T> group, int bitLength, int a, int b);
	}
}
