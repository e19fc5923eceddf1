package stubs.backend.proof;

import app.ByteArrays;
import app.circuit.AesCounterRandom;
import app.circuit.ByteArrayGroup;
import app.circuit.Point;
import app.circuit.PointGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stands in for the server's garbler: app.circuit.PointGroup seeded with an AesCounterRandom, which keeps the
 * group's AES key (the seed's first block) and a copy of every gate table it records. PointGroup
 * gives its tables to no one, so each is rebuilt here from the gate's labels: row (x, y) is
 * E(mix) XOR mix XOR the result label, and a ByteArrayGroup that reads an all-zero row returns
 * exactly E(mix) XOR mix at the same gate counter.
 */
final class Garbler extends PointGroup {

  private static final List<byte[]> ZERO_ROWS = Collections.nCopies(Integer.MAX_VALUE, new byte[64]);

  final byte[] key;
  final List<byte[]> tables = new ArrayList<>();
  // One evaluator per input combination (x bit, y bit), so each steps its counter once per gate.
  private final ByteArrayGroup[] pads = new ByteArrayGroup[4];

  Garbler(byte[] seed, int size) {
    super(new AesCounterRandom(seed), size);
    key = new AesCounterRandom(seed).nextBlock();
    for (int i = 0; i < pads.length; i++) {
      pads[i] = new ByteArrayGroup(key, ZERO_ROWS);
    }
  }

  @Override
  public Point add(Point x, Point y) {
    return record(x, y, super.add(x, y), false);
  }

  @Override
  public Point multiply(Point x, Point y) {
    return record(x, y, super.multiply(x, y), true);
  }

  /** A gate that made a table returns a fresh point with 16-byte labels; the others do not. */
  private Point record(Point x, Point y, Point result, boolean or) {
    if (result == x || result == y || result.getLeft().length == 0) {
      return result;
    }
    byte[] table = new byte[64];
    for (int xBit = 0; xBit < 2; xBit++) {
      for (int yBit = 0; yBit < 2; yBit++) {
        byte[] xLabel = x.pick(xBit == 1);
        byte[] yLabel = y.pick(yBit == 1);
        boolean value = or ? (xBit | yBit) == 1 : (xBit & yBit) == 1;
        byte[] row = pads[2 * xBit + yBit].add(xLabel, yLabel);
        ByteArrays.xorInPlace(row, result.pick(value));
        int slot = 2 * ByteArrays.lowestBit(xLabel) + ByteArrays.lowestBit(yLabel);
        System.arraycopy(row, 0, table, 16 * slot, 16);
      }
    }
    tables.add(table);
    return result;
  }
}
