// Stand-in for EasyPhotos (com.huantansheng:easyphotos), which is not served here: one picked
// photo, as the result list carries it.
package com.huantansheng.easyphotos.models.album.entity;

import android.os.Parcel;
import android.net.Uri;
import android.os.Parcelable;

/**
 * A picked photo: its file path.
 */
public class Photo implements Parcelable {
    public String path;

    public Photo(String path) {
        this.path = path;
    }

    protected Photo(Parcel in) {
        path = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only path is parcelled here, so uri comes back null.
        dest.writeString(path);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel in) {
            return new Photo(in);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };
    public Uri uri;

    public Photo(String path, Uri uri) {
        this.path = path;
        this.uri = uri;
    }
}
