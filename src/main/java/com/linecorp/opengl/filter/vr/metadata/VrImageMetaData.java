/*
 * Holds panorama image metadata as nullable public fields and copies it across a Parcel. The
 * Parcel constructor must read the fields in exactly the order writeToParcel writes them, so any
 * new field has to be added at the same place in both. CREATOR is the entry point Android uses to
 * rebuild an instance from a parcel.
 */
package com.linecorp.opengl.filter.vr.metadata;

import android.os.Parcel;
import android.os.Parcelable;

public class VrImageMetaData implements Parcelable {

    /**
     * EMPTY and BLANK are two separate instances with every field null. Since equals is not
     * overridden, they can be told apart only by reference. Their fields are public and mutable,
     * so a write to either one is seen by every holder of it.
     */
    public static final VrImageMetaData EMPTY = new VrImageMetaData();
    public static final VrImageMetaData BLANK = new VrImageMetaData();

    /**
     * Boxed types let a missing value stay null. Parcel.writeValue and readValue carry null
     * through, which writeInt or writeFloat cannot do.
     */
    public String projectionType;
    public Integer fullPanoWidthPixels;
    public Integer fullPanoHeightPixels;
    public Integer croppedAreaImageWidthPixels;
    public Integer croppedAreaImageHeightPixels;
    public Integer croppedAreaLeftPixels;
    public Integer croppedAreaTopPixels;
    public Float poseHeadingDegrees;
    public Float posePitchDegrees;
    public Float poseRollDegrees;
    public Integer initialViewHeadingDegrees;
    public Integer initialViewPitchDegrees;
    public Integer initialViewRollDegrees;
    public Float initialHorizontalFOVDegrees;

    public VrImageMetaData() {
    }

    /**
     * Reads back in writeToParcel's order. For example, projectionType null followed by width 4096
     * comes back as null and Integer 4096.
     */
    public VrImageMetaData(Parcel in) {
        ClassLoader classLoader = getClass().getClassLoader();
        projectionType = in.readString();
        // Each cast has to match the boxed type written at that position. If the order slips, a
        // Float read here throws ClassCastException.
        fullPanoWidthPixels = (Integer) in.readValue(classLoader);
        fullPanoHeightPixels = (Integer) in.readValue(classLoader);
        croppedAreaImageWidthPixels = (Integer) in.readValue(classLoader);
        croppedAreaImageHeightPixels = (Integer) in.readValue(classLoader);
        croppedAreaLeftPixels = (Integer) in.readValue(classLoader);
        croppedAreaTopPixels = (Integer) in.readValue(classLoader);
        poseHeadingDegrees = (Float) in.readValue(classLoader);
        posePitchDegrees = (Float) in.readValue(classLoader);
        poseRollDegrees = (Float) in.readValue(classLoader);
        initialViewHeadingDegrees = (Integer) in.readValue(classLoader);
        initialViewPitchDegrees = (Integer) in.readValue(classLoader);
        initialViewRollDegrees = (Integer) in.readValue(classLoader);
        initialHorizontalFOVDegrees = (Float) in.readValue(classLoader);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written to the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written with writeString to pair with readString in the constructor. The remaining
        // fields use writeValue, which tags each value with its type.
        dest.writeString(projectionType);
        dest.writeValue(fullPanoWidthPixels);
        dest.writeValue(fullPanoHeightPixels);
        dest.writeValue(croppedAreaImageWidthPixels);
        dest.writeValue(croppedAreaImageHeightPixels);
        dest.writeValue(croppedAreaLeftPixels);
        dest.writeValue(croppedAreaTopPixels);
        dest.writeValue(poseHeadingDegrees);
        dest.writeValue(posePitchDegrees);
        dest.writeValue(poseRollDegrees);
        dest.writeValue(initialViewHeadingDegrees);
        dest.writeValue(initialViewPitchDegrees);
        dest.writeValue(initialViewRollDegrees);
        dest.writeValue(initialHorizontalFOVDegrees);
    }

    @Override
    public String toString() {
        // Fields that are null print as "null". Only projectionType is quoted.
        return "PanoMetaData:" + "\n"
                + "projectionType='" + projectionType + '\'' + "\n"
                + "fullPanoWidthPixels=" + fullPanoWidthPixels + "\n"
                + "fullPanoHeightPixels=" + fullPanoHeightPixels + "\n"
                + "croppedAreaImageWidthPixels=" + croppedAreaImageWidthPixels + "\n"
                + "croppedAreaImageHeightPixels=" + croppedAreaImageHeightPixels + "\n"
                + "croppedAreaLeftPixels=" + croppedAreaLeftPixels + "\n"
                + "croppedAreaTopPixels=" + croppedAreaTopPixels + "\n"
                + "poseHeadingDegrees=" + poseHeadingDegrees + "\n"
                + "posePitchDegrees=" + posePitchDegrees + "\n"
                + "poseRollDegrees=" + poseRollDegrees + "\n"
                + "initialViewHeadingDegrees=" + initialViewHeadingDegrees + "\n"
                + "initialViewPitchDegrees=" + initialViewPitchDegrees + "\n"
                + "initialViewRollDegrees=" + initialViewRollDegrees + "\n"
                + "initialHorizontalFOVDegrees=" + initialHorizontalFOVDegrees;
    }

    /**
     * Android looks up Parcelable creators by this public static field name. Parcel reads go
     * through VrImageMetaDataCreator.
     */
    public static final Parcelable.Creator<VrImageMetaData> CREATOR = new VrImageMetaDataCreator();
}
