package jp.quatenex.linecafe.android.activity.post;

import android.content.Intent;

/**
 * Pickers by media kind, with the request codes the write screen handles.
 */
public enum MediaPickerType {
    IMAGE("image/*", 24801),
    VIDEO("video/*", 1027);

    private final String mimeType;
    private final int requestCode;

    MediaPickerType(String mimeType, int requestCode) {
        this.mimeType = mimeType;
        this.requestCode = requestCode;
    }

    public MediaPicker createPicker() {
        return new MediaPicker(new Intent(Intent.ACTION_PICK).setType(mimeType), requestCode);
    }

    public MediaPicker createAlternatePicker() {
        return new MediaPicker(new Intent(Intent.ACTION_GET_CONTENT).setType(mimeType), requestCode);
    }
}
