/*
 * Animates an AlphaLinearLayout's alpha linearly from its startAlpha to its targetAlpha over its
 * duration, redrawing it and reposting itself about every 33 ms until the end is reached.
 */
package jp.quatenex.myhome.android.view;

final class AlphaFadeRunnable implements Runnable {
    AlphaLinearLayout layout;

    public final void run() {
        long now = System.currentTimeMillis();
        float t = (float) (now - layout.startTime) / layout.duration;
        boolean finishing = false;
        // Clamping to 1 makes the last frame land exactly on targetAlpha. For example, a 300 ms
        // fade checked at 320 ms applies the target value and stops reposting.
        if (t > 1.0) {
            t = 1.0f;
            finishing = true;
        }
        float alpha = (layout.targetAlpha - layout.startAlpha) * t
                + layout.startAlpha;
        layout.setAlphaValue(alpha);
        layout.invalidate();

        if (!finishing) {
            layout.handler.postDelayed(this, 33);
        }
    }
}
