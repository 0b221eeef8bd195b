/*
 * Holds a site record with an id, domain name, domain URL, icon string, save time, browser-mode
 * flag and view count. It is carried through a Parcel in a fixed seven-field order that
 * SitesCreator reads back into the constructor. id, domainName and viewCount can change after
 * construction, and the other four are final. equals and hashCode cover all seven fields.
 */
package app.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class Sites implements Parcelable {

    public int id;
    public String domainName;
    public final String domainUrl;
    public final String icon;
    public final long saveTime;
    public final boolean browserMode;
    /**
     * viewCount is mutable and takes part in both equals and hashCode. Changing it makes the
     * record unequal to an earlier copy and can strand it inside a hash-based collection.
     */
    public long viewCount;
    public static final Parcelable.Creator CREATOR = new SitesCreator();


    public Sites(int id, String domainName, String domainUrl, String icon, long saveTime, boolean browserMode, long viewCount) {
        this.id = id;
        this.domainName = domainName;
        this.domainUrl = domainUrl;
        this.icon = icon;
        this.saveTime = saveTime;
        this.browserMode = browserMode;
        this.viewCount = viewCount;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Sites(id=").append(this.id).append(", domainName=").append(this.domainName).append(", domainUrl=").append(this.domainUrl).append(", icon=").append(this.icon).append(", saveTime=").append(this.saveTime).append(", browserMode=").append(this.browserMode).append(", viewCount=").append(this.viewCount).append(")");
        return builder.toString();
    }

    @Override
    public int hashCode() {
        int result = this.id * 31;
        result = (result + (this.domainName != null ? this.domainName.hashCode() : 0)) * 31;
        result = (result + (this.domainUrl != null ? this.domainUrl.hashCode() : 0)) * 31;
        // icon and saveTime are folded in one step, with saveTime reduced to an int by
        // Long.hashCode before the final multiply by 31.
        result = ((result + (this.icon != null ? this.icon.hashCode() : 0)) * 31 + Long.hashCode(this.saveTime)) * 31;
        int mode = this.browserMode ? 1 : 0;
        // browserMode is added before the last multiply and viewCount after it. For example, a
        // zero hash so far with browserMode true and viewCount 2 gives 1*31+2 = 33.
        return (result + mode) * 31 + Long.hashCode(this.viewCount);
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof Sites) {
                Sites other = (Sites) o;
                if (this.id == other.id && Objects.equals(this.domainName, other.domainName) && Objects.equals(this.domainUrl, other.domainUrl) && Objects.equals(this.icon, other.icon) && this.saveTime == other.saveTime && this.browserMode == other.browserMode && this.viewCount == other.viewCount) {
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
        parcel.writeString(domainName);
        parcel.writeString(domainUrl);
        parcel.writeString(icon);
        // saveTime and viewCount are written as longs around the int flag. SitesCreator must use
        // readLong, readInt and readLong in that order, or every later value is misread.
        parcel.writeLong(saveTime);
        parcel.writeInt(browserMode ? 1 : 0);
        parcel.writeLong(viewCount);
    }

    public static final class SitesCreator implements Parcelable.Creator {
        @Override
        public Sites createFromParcel(Parcel in) {
            // Left-to-right evaluation reads the int, three strings, long, flag and long in the
            // same order writeToParcel wrote them. Any nonzero flag value becomes true.
            return new Sites(in.readInt(), in.readString(), in.readString(), in.readString(), in.readLong(), in.readInt() != 0, in.readLong());
        }

        @Override
        public Sites[] newArray(int size) {
            return new Sites[size];
        }
    }
}
