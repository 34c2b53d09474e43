/*
 * Background download mode. currentNetworkType yields only None or Wifi.
 */
package jp.quatenex.line.android.obs.service;

public enum NetworkType {
   None,
   Wifi,
   Always;
}
