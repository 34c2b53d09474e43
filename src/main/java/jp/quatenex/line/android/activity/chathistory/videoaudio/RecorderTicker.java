/*
 * Polling loop run by VoiceRecorder's handler every pollInterval milliseconds. It refreshes the
 * elapsed time, reports it on every fifth run, and reports the latest amplitude along with the
 * lowest and highest seen so far.
 */
package jp.quatenex.line.android.activity.chathistory.videoaudio;

final class RecorderTicker implements Runnable {
    final VoiceRecorder recorder;

    RecorderTicker(VoiceRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public final void run() {
        this.recorder.elapsed = (System.currentTimeMillis() - this.recorder.startTime);

        if (this.recorder.listener != null) {
            // With the 100 ms interval, runs 0, 5, 10 and so on fire onTick, about every half
            // second, and the first one fires immediately.
            if (this.recorder.tickCount % 5 == 0) {
                this.recorder.listener.onTick(this.recorder.elapsed);
            }
            int amplitude = this.recorder.recorder.getMaxAmplitude();
            this.recorder.minAmplitude = Math.min(this.recorder.minAmplitude, amplitude);
            this.recorder.maxAmplitude = Math.max(this.recorder.maxAmplitude, amplitude);
            // A listener exception is swallowed so that the loop keeps rescheduling.
            try {
                this.recorder.listener.onAmplitude(amplitude,
                        this.recorder.minAmplitude, this.recorder.maxAmplitude);
            } catch (Exception e) {
            }
        }
        recorder.tickCount += 1;
        // Rescheduling is unconditional; only removeCallbacks in VoiceRecorder or its listeners
        // ends the loop.
        this.recorder.handler.postDelayed(this, VoiceRecorder.pollInterval);
    }
}
