package stubs.backend.proof;

import app.circuit.AesCounterRandom;
import app.circuit.PointGroup;

/**
 * Stands in for the server's garbler: app.circuit.PointGroup seeded with an AesCounterRandom, which
 * keeps the group's AES key (the seed's first block); the gate tables are the ones PointGroup
 * records.
 */
final class Garbler extends PointGroup {

  final byte[] key;

  Garbler(byte[] seed, int size) {
    super(new AesCounterRandom(seed), size);
    key = new AesCounterRandom(seed).nextBlock();
  }
}
