/*
 * Mutable holder for one converted image: its base64 data uri and pixel width and height. Equality
 * and hashing cover all three fields, with a null uri allowed.
 */
package com.linecorp.lineat.android.view.csform;

import kotlin.jvm.internal.Intrinsics;

/**
 * Data class to represent an image.
 */
public final class ImageData {

    // Base64 encoded data URI of the image.
    private String base64DataUri = (String)null;

    private int width = 0;
    private int height = 0;

    public final String getBase64DataUri() {
        return this.base64DataUri;
    }

    public final void setBase64DataUri(String base64DataUri) {
        this.base64DataUri = base64DataUri;
    }

    public final void setWidth(int width) {
        this.width = width;
    }

    // Gets the width of the image.
    public final int getWidth() {
        return this.width;
    }

    /**
     * The byte argument is ignored; this just opens the private constructor, leaving null, 0 and
     * 0.
     */
    public ImageData(byte marker) {
        this();
    }

    public final void setHeight(int height) {
        this.height = height;
    }

    // Gets the height of the image.
    public final int getHeight() {
        return this.height;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o)
            return o instanceof ImageData && Intrinsics.areEqual(this.base64DataUri, ((ImageData)o).base64DataUri) && this.width == ((ImageData)o).width && this.height == ((ImageData)o).height;
        return true;
    }

    @Override
    public final int hashCode() {
        String uri = this.base64DataUri;
        // For example, a null uri with width 2 and height 3 hashes to (0*31+2)*31+3 = 65.
        return (( (uri != null) ? uri.hashCode() : 0 ) * 31 + this.width) * 31 + this.height;
    }

    @Override
    public final String toString() {
        return "ImageData(base64DataUri=" + this.base64DataUri + ", width=" + this.width + ", height=" + this.height + ")";
    }

    private ImageData() {
    }
}
