package app.circuit;

/**
 * Each call advances the source, and callers rely on the order of the blocks.
 */
public interface ByteSource {

  /** Returns a 16 byte block */
  byte[] nextBlock();
}
