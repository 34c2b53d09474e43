/*
 * VideoLoopListener consults this after each completed playback. When no condition is set there,
 * the video always loops.
 */
package jp.quatenex.myhome.android.view;

/**
 * 動画がループするかを判断する基準。
 *
 */
public interface LoopCondition {
    boolean shouldLoop();
}
