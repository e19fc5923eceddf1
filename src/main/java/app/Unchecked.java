package app;

import java.util.concurrent.Callable;

/** Calls code that declares checked exceptions where none can be thrown on. */
public final class Unchecked {

  private Unchecked() {}

  /** Returns what the call returns; a checked exception comes back wrapped in a RuntimeException. */
  public static <T> T uncheckedCall(Callable<T> call) {
    try {
      return call.call();
    } catch (RuntimeException e) {
      throw e;
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }
}
