/*
 * For one attribute, gathers its prefix, result and value elements from consecutive positions and
 * combines them with group operations into one list of elements.
 */
package app.attribute.proof;

import app.ElementSource;
import app.circuit.AbstractGroup;
import app.circuit.GroupOps;

import java.util.ArrayList;
import java.util.List;

public class ValueCombiner {

	private static <T> List<T> sampleValues(ElementSource<T> elements, int base, int sampleSize) {
		List<T> values = new ArrayList<>(sampleSize);
		for (int i = 0; i < sampleSize; i++) {
			T value = elements.elementAt(base + i);
			values.add(value);
		}
		return values;
	}

	static <T> List<T> collectGroup(ElementSource<T> elements, AbstractGroup<T> group, Attribute attribute,
									int a, int b) {

		// The prefix is read at b and the result elements right after it, while the value elements
		// come from a; with b = 9 for BIRTH_YEAR these are 9..48 and 49..97.
		List<T> preSelects = sampleValues(elements, b, attribute.prefixBits());
		List<T> resultPoints = sampleValues(elements, b + attribute.prefixBits(), attribute.totalBits());

		List<T> labels = sampleValues(elements, a, attribute.bitLength);
		GroupOps<T> ops = new GroupOps<>(group);
		List<T> combined = ops.expandCombine(preSelects, labels);

		return ops.combineAll(combined, resultPoints, true);
	}
}
