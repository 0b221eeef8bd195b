/*
 * Holds a record with an id, name, url, save time and browser-mode flag, and carries it through a
 * Parcel. writeToParcel writes the five fields in order, and SearchCreator reads them back into
 * the constructor. url, saveTime and browserMode are final, so only id and name can change after
 * construction. equals and hashCode cover all five fields.
 */
package app.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class Search implements Parcelable {

    public int id;
    public String name;
    public final String url;
    public final long saveTime;
    public final boolean browserMode;
    public static final Parcelable.Creator CREATOR = new SearchCreator();


    public Search(int id, String name, String url, long saveTime, boolean browserMode) {
        this.id = id;
        this.name = name;
        this.url = url;
        this.saveTime = saveTime;
        this.browserMode = browserMode;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Search(id=").append(this.id).append(", name=").append(this.name).append(", url=").append(this.url).append(", saveTime=").append(this.saveTime).append(", browserMode=").append(this.browserMode).append(")");
        return builder.toString();
    }

    @Override
    public int hashCode() {
        int result = this.id * 31;
        result = (result + (this.name != null ? this.name.hashCode() : 0)) * 31;
        // saveTime is folded in through Long.hashCode in the same step as url. For example, id 0,
        // null strings, saveTime 5 and browserMode true give 0, 0, then (0*31+5)*31 = 155, and
        // 155+1 = 156.
        result = ((result + (this.url != null ? this.url.hashCode() : 0)) * 31 + Long.hashCode(this.saveTime)) * 31;
        return result + (this.browserMode ? 1 : 0);
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof Search) {
                Search other = (Search) o;
                // The two mutable fields, id and name, take part in equality, so changing either
                // makes the record unequal to an earlier copy.
                if (this.id == other.id && Objects.equals(this.name, other.name) && Objects.equals(this.url, other.url) && this.saveTime == other.saveTime && this.browserMode == other.browserMode) {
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
        parcel.writeInt(id);
        parcel.writeString(name);
        parcel.writeString(url);
        parcel.writeLong(saveTime);
        // The flag is written as the int 1 or 0, and SearchCreator reads any nonzero value back as
        // true.
        parcel.writeInt(this.browserMode ? 1 : 0);
    }

    public static final class SearchCreator implements Parcelable.Creator {
        @Override
        public Search createFromParcel(Parcel in) {
            // Arguments are read left to right, matching the write order: int, two strings, long,
            // then the flag.
            return new Search(in.readInt(), in.readString(), in.readString(), in.readLong(), in.readInt() != 0);
        }

        @Override
        public Search[] newArray(int size) {
            return new Search[size];
        }
    }
}
