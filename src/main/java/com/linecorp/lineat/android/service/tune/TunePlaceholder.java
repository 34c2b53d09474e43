/*
 * Holds no state. Its only public constructor takes a byte that it ignores.
 */
package com.linecorp.lineat.android.service.tune;

public final class TunePlaceholder {
  private TunePlaceholder() {
  }

  public TunePlaceholder(byte marker) {
    this();
  }
}
