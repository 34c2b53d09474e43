// Stand-in for org.apache.cordova.media.AudioHandler of cordova-plugin-media (npm only, not on Maven): plays and records
// by the page's media id. startPlayingAudio [id, src] (a URL, or a file of the app's storage), pausePlayingAudio and
// stopPlayingAudio [id]; startRecordingAudio [id, file] (into the app's storage) and stopRecordingAudio [id];
// release [id]. Other actions, and a source that cannot be played or recorded, answer false.
package org.apache.cordova.media;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class AudioHandler extends CordovaPlugin {
    private final Map<String, MediaPlayer> players = new HashMap<>();
    private final Map<String, MediaRecorder> recorders = new HashMap<>();

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        String id = args.getString(0);
        MediaPlayer player = players.get(id);
        MediaRecorder recorder = recorders.get(id);
        try {
            if ("startPlayingAudio".equals(action)) {
                if (player == null) {
                    String src = args.getString(1);
                    player = new MediaPlayer();
                    player.setDataSource(cordova.getActivity(), src.contains("://") ? Uri.parse(src) : Uri.fromFile(file(src)));
                    player.prepare();
                    players.put(id, player);
                }
                player.start();
            } else if ("pausePlayingAudio".equals(action) && player != null) {
                player.pause();
            } else if ("stopPlayingAudio".equals(action) && player != null) {
                player.pause();
                player.seekTo(0);
            } else if ("startRecordingAudio".equals(action) && recorder == null) {
                recorder = new MediaRecorder();
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                recorder.setOutputFile(file(args.getString(1)).getPath());
                recorder.prepare();
                recorder.start();
                recorders.put(id, recorder);
            } else if ("stopRecordingAudio".equals(action) && recorder != null) {
                recorder.stop();
                recorder.release();
                recorders.remove(id);
            } else if ("release".equals(action)) {
                if (player != null) {
                    player.release();
                    players.remove(id);
                }
            } else {
                return false;
            }
            return true;
        } catch (IOException | IllegalStateException | IllegalArgumentException e) {
            return false;
        }
    }

    private File file(String name) {
        return new File(cordova.getActivity().getFilesDir(), name.replaceFirst("^file://", ""));
    }
}
