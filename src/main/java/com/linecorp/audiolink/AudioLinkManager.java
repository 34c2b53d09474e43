/*
 * Java front for a native library: load() must succeed before any native method is usable, since
 * it loads the library with System.loadLibrary. One lazily created instance holds one
 * received-data listener and one sent-data listener. handleDataReceived and handleDataSent forward
 * to these listeners and do nothing while none is set.
 */
package com.linecorp.audiolink;

public class AudioLinkManager {
    /**
     * volatile so that the double-checked locking in getInstance gives other threads a fully built
     * instance.
     */
    private static volatile AudioLinkManager instance;
    private DataReceivedListener dataReceivedListener;
    private DataSendListener dataSendListener;

    public static final int DEFAULT_PAYLOAD_SIZE = 16;

    private AudioLinkManager() {
    }

    public native boolean init(boolean useDefaultParams, int payloadSize, boolean useExternalAudioSession, boolean useSingleThreadAudio);

    public native boolean start();

    public native void stop();

    public native boolean send(byte[] data, int payloadSize);

    public native void uninit();

    public static AudioLinkManager getInstance() {
        if (instance == null) {
            synchronized (AudioLinkManager.class) {
                // The second null check, inside the lock, stops two threads that both passed the
                // first check from each creating an instance.
                if (instance == null) {
                    instance = new AudioLinkManager();
                }
            }
        }
        return instance;
    }

    public static boolean load() {
        boolean libLoaded = false;
        // Any Error, such as a missing or incompatible library, or any Exception is swallowed, so
        // the caller learns of failure only from the false return.
        try {
            System.loadLibrary("audiolink");
            libLoaded = true;
        } catch (Error e) {
        } catch (Exception e) {
        }
        return libLoaded;
    }

    public native String getVersion();


    public void handleDataReceived(byte[] data) {
        if (dataReceivedListener != null) {
            dataReceivedListener.onDataReceived();
        }
    }

    public void setOnDataReceivedListenerListener(DataReceivedListener dataReceivedListener) {
        this.dataReceivedListener = dataReceivedListener;
    }

    public void handleDataSent(String dataSent) {
        if (dataSendListener != null) {
            dataSendListener.onDataSent(dataSent);
        }
    }

    public void setOnDataSendListener(DataSendListener dataSendListener) {
        this.dataSendListener = dataSendListener;
    }

}
