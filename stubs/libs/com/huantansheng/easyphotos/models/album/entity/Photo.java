package com.huantansheng.easyphotos.models.album.entity;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for EasyPhotos' (com.huantansheng.easyphotos) picked photo; see EasyPhotos. Only the
 * fields the app reads: where the file is and its content uri.
 */
public class Photo implements Parcelable {
    public String path;
    public Uri uri;

    public Photo(String path, Uri uri) {
        this.path = path;
        this.uri = uri;
    }

    protected Photo(Parcel in) {
        path = in.readString();
        uri = in.readParcelable(Uri.class.getClassLoader());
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeParcelable(uri, flags);
    }
}
