package app.net;

/**
 * A duplex pipe of whole byte-array messages, delivered in order. receive blocks until the next
 * message arrives; an empty array is a message too.
 */
public interface Channel {

  void send(byte[] message);

  byte[] receive();
}
