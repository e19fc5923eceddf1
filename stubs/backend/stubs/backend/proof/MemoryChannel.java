package stubs.backend.proof;

import app.net.Channel;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/**
 * Stands in for the transport under the attribute proof: a channel whose messages arrive in a
 * queue and leave through a callback. pair() joins two of them in memory; a socket handler can
 * put received frames into the queue and send frames from the callback.
 */
public final class MemoryChannel implements Channel {

  private final BlockingQueue<byte[]> incoming;
  private final Consumer<byte[]> outgoing;

  public MemoryChannel(BlockingQueue<byte[]> incoming, Consumer<byte[]> outgoing) {
    this.incoming = incoming;
    this.outgoing = outgoing;
  }

  /** Two ends: what one sends, the other receives. */
  public static MemoryChannel[] pair() {
    BlockingQueue<byte[]> first = new LinkedBlockingQueue<>();
    BlockingQueue<byte[]> second = new LinkedBlockingQueue<>();
    return new MemoryChannel[] {new MemoryChannel(first, second::add), new MemoryChannel(second, first::add)};
  }

  @Override
  public void send(byte[] message) {
    outgoing.accept(message);
  }

  /** Waits up to 30 seconds for the next message. */
  @Override
  public byte[] receive() {
    try {
      byte[] message = incoming.poll(30, TimeUnit.SECONDS);
      if (message == null) {
        throw new IllegalStateException("No message within 30 seconds");
      }
      return message;
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
      throw new IllegalStateException(e);
    }
  }
}
