/*
 * Rx Function for flatMapIterable that casts the profile values payload to a List, so each
 * VariableValue is emitted on its own. INSTANCE holds no state.
 */
package com.prirenia.wallet.repository;

import io.reactivex.functions.Function;

import java.util.List;
import com.prirenia.wallet.model.VariableValue;

public final class ProfileListUnwrapper implements Function<Object, List<VariableValue>> {

  public static final ProfileListUnwrapper INSTANCE = new ProfileListUnwrapper();

  private ProfileListUnwrapper() {
    // Prevent outside initialization
  }

  @Override
  public final List apply(Object v) throws Exception {
    // Input that is not a List throws ClassCastException, which becomes an error in the stream.
    List<?> list = (List<?>) v;

    return list;
  }
}
