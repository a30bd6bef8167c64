/*
 * A Parcelable with no fields: writeToParcel writes nothing, and CREATOR builds a fresh instance
 * from a parcel without reading it.
 */
package com.mivorio.dev660523.app797063;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem implements Parcelable {
    private AudioItem() {

    }

    public static final Parcelable.Creator<AudioItem> CREATOR = new Parcelable.Creator() {
        public AudioItem createFromParcel(android.os.Parcel in) {
            return new AudioItem(in);
        }

        public AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
    };

    private AudioItem(Parcel in) {

    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }
}
