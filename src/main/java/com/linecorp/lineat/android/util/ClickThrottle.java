/*
 * Reports whether a call came less than 1500 ms after the previous call. Every call records its
 * own time, even a throttled one, so steady rapid taps stay throttled.
 */
package com.linecorp.lineat.android.util;

/**
 * 複数回のクリックイベントを受けた際に、特定間隔以内の多重クリックをスロットリングするユーティリティ。
 *
 */
public final class ClickThrottle {

    private final long intervalMillis;
    private long lastCallMillis;

    public ClickThrottle() {
        this.intervalMillis = 1500L;
    }

    /**
     * 指定インターバル時間内に呼び出しされたかを判定する。
     *
     * @return true - 前回の呼び出しから指定インターバル時間内に呼び出しされた場合、false - それ以外
     */
    public final boolean isWithinInterval() {
        long currentTimeMillis = System.currentTimeMillis();

        // lastCallMillis starts at 0, so the first call returns false.
        boolean withinInterval = lastCallMillis + intervalMillis > currentTimeMillis;
        lastCallMillis = currentTimeMillis;

        return withinInterval;
    }
}
