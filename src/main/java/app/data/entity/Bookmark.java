/*
 * Holds one bookmark as public fields and carries it through an Android Parcel. writeToParcel
 * writes the six fields in a fixed order, and BookmarkCreator reads them back in that same order
 * into the constructor. equals, hashCode and toString cover every field, so two bookmarks are
 * equal only when all six values match.
 */
package app.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class Bookmark implements Parcelable {

    public int id;
    public String name;
    /**
     * url is the only final field. Reassigning any other field changes hashCode, so a bookmark
     * changed while stored in a hash-based set or used as a map key can no longer be found there.
     */
    public final String url;
    public String iconPath;
    public boolean browserMode;
    public long viewCount;
    public static final Creator CREATOR = new BookmarkCreator();


    public Bookmark(int id, String name, String url, String iconPath, boolean browserMode, long viewCount) {
        this.id = id;
        this.name = name;
        this.url = url;
        this.iconPath = iconPath;
        this.browserMode = browserMode;
        this.viewCount = viewCount;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Bookmark(id=").append(this.id).append(", name=").append(this.name).append(", url=").append(this.url).append(", iconPath=").append(this.iconPath).append(", browserMode=").append(this.browserMode).append(", viewCount=").append(this.viewCount).append(")");
        return builder.toString();
    }

    @Override
    public int hashCode() {
        // Each field is folded in with a factor of 31. For example, id 1 with all strings null,
        // browserMode false and viewCount 0 steps through 31, 961, 29791 and 923521, and ends at
        // 28629151.
        int result = this.id * 31;
        result = (result + (this.name != null ? this.name.hashCode() : 0)) * 31;
        result = (result + (this.url != null ? this.url.hashCode() : 0)) * 31;
        result = (result + (this.iconPath != null ? this.iconPath.hashCode() : 0)) * 31;
        int mode = this.browserMode ? 1 : 0;
        return (result + mode) * 31 + Long.hashCode(this.viewCount);
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof Bookmark) {
                Bookmark other = (Bookmark) o;
                if (this.id == other.id && Objects.equals(this.name, other.name) && Objects.equals(this.url, other.url) && Objects.equals(this.iconPath, other.iconPath) && this.browserMode == other.browserMode && this.viewCount == other.viewCount) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.id);
        parcel.writeString(this.name);
        parcel.writeString(this.url);
        parcel.writeString(this.iconPath);
        // The flag travels as the int 1 or 0, and BookmarkCreator reads any nonzero value back as
        // true.
        parcel.writeInt(this.browserMode ? 1 : 0);
        parcel.writeLong(this.viewCount);
    }

    public static final class BookmarkCreator implements Creator {
        @Override
        public Bookmark createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so these reads consume the parcel in exactly
            // the order writeToParcel wrote it. Reordering either side shifts every field that
            // follows.
            return new Bookmark(in.readInt(), in.readString(), in.readString(), in.readString(), in.readInt() != 0, in.readLong());
        }

        @Override
        public Bookmark[] newArray(int size) {
            return new Bookmark[size];
        }
    }
}
