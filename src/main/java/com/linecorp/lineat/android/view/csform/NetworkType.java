/*
 * Three network kinds, each carrying a label equal to its constant name, read through getLabel.
 */
package com.linecorp.lineat.android.view.csform;

/**
 * Network type.
 */
public enum NetworkType {
  CELLULAR("CELLULAR"),
  WIFI("WIFI"),
  UNKNOWN("UNKNOWN");

  private final String label;

  private NetworkType(String label) {
    this.label = label;
  }

  public final String getLabel() {
    return this.label;
  }

}
