/*
 * Describes one image: its remote URL, a local Uri, a list of alternative URLs, width, height and
 * a type code. It can be passed between Android components as a Parcelable and stored through Java
 * serialization. writeToParcel and the Parcel constructor must handle the fields in the same order
 * (url, local_uri, url_list, uri, height, width, type), or reading an Image back would shift its
 * values.
 */
package com.ss.android.image;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.image.model.ImageInfo;

import java.io.Serializable;
import java.util.List;

public class Image implements Parcelable, Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed so that serialized instances stay readable while the class keeps its fields
     * compatible.
     */
    private static final long serialVersionUID = -840134817432261960L;
    /**
     * Values stored in type; isGif compares against 2, the same value as TYPE_GIF.
     */
    public static final int TYPE_BMP = 3;
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_GIF = 2;
    public static final int TYPE_JPEG = 1;
    public static final int TYPE_PNG = 4;
    /**
     * Android uses CREATOR to rebuild Image objects, and arrays of them, from a Parcel.
     */
    public static final Creator<Image> CREATOR = new ImageCreator();
    public ImageInfo gif_image_info;
    public int height;
    public String local_uri;
    public int type;
    public String uri;
    public String url;
    public List<UrlItem> url_list;
    public int width;

    /**
     * One alternative URL in url_list; it is parceled as a single string, so its constructor reads
     * exactly one string.
     */
    public static class UrlItem implements Parcelable, Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = -5280086768898673942L;
        public static final Creator<UrlItem> CREATOR = new UrlItemCreator();
        public String url;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            if (PatchProxy.isSupport(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, 21074, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, 21074, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
            } else {
                parcel.writeString(this.url);
            }
        }

        public UrlItem() {
        }

        public UrlItem(Parcel parcel) {
            this.url = parcel.readString();
        }
    }

    /**
     * Builds a local image: only local_uri and type are set, remote fields are null and the size
     * is 0 by 0.
     */
    public Image(String localUri, int type) {
        this.url = null;
        this.local_uri = localUri;
        this.uri = null;
        this.url_list = null;
        this.height = 0;
        this.width = 0;
        this.type = type;
    }

    public Image() {
    }

    /**
     * Reads the fields back in the exact order that writeToParcel wrote them; url_list is rebuilt
     * with UrlItem.CREATOR.
     */
    public Image(Parcel parcel) {
        this.url = parcel.readString();
        this.local_uri = parcel.readString();
        this.url_list = parcel.createTypedArrayList(UrlItem.CREATOR);
        this.uri = parcel.readString();
        this.height = parcel.readInt();
        this.width = parcel.readInt();
        this.type = parcel.readInt();
    }

    public boolean isLocal() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21071, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21071, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // TextUtils.isEmpty is true for both null and "", so either value means the image is not
        // local.
        return !TextUtils.isEmpty(this.local_uri);
    }

    public boolean isGif() {
        return this.type == 2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them; url_list is written as a
     * typed list of UrlItem.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        if (PatchProxy.isSupport(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, 21072, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, 21072, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        parcel.writeString(this.url);
        parcel.writeString(this.local_uri);
        parcel.writeTypedList(this.url_list);
        parcel.writeString(this.uri);
        parcel.writeInt(this.height);
        parcel.writeInt(this.width);
        parcel.writeInt(this.type);
    }
}
