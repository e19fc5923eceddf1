package app.proof.channel;

/** A message channel over a connection that is closed once the exchange is done. */
public interface Channel extends app.net.Channel, AutoCloseable {

  @Override
  void close();
}
