package com.valbedex.arnage.common;

/**
 * Something whose work ends in completion or an error, reported to a {@link Listener}.
 */
public interface ObservableAction {

  interface Listener {

    void onComplete();

    void onError(Throwable error);

  }

}
