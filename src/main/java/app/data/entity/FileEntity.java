/*
 * Holds one file record: id, title, extension, length, originalPath, secretPath and a selection
 * flag. It is carried through a Parcel in a fixed field order that FileEntityCreator reads back
 * into the seven-argument constructor. The mask constructor swaps chosen arguments for defaults
 * before delegating to that constructor, and the no-argument constructor uses it with all bits
 * set. equals and hashCode cover all seven fields.
 */
package app.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class FileEntity implements Parcelable {
    public int id;
    public String title;
    public String extension;
    public long length;
    public String originalPath;
    public String secretPath;
    public boolean isSelected;
    public static final Creator CREATOR = new FileEntityCreator();


    public FileEntity() {
        // Mask 127 is 1+2+4+8+16+32+64, so every argument is replaced. The new instance has id 0,
        // four empty strings rather than nulls, length 0 and isSelected false.
        this(0, null, null, 0, null, null, false, 127);
    }

    public FileEntity(int id, String title, String extension, long length, String originalPath, String secretPath, boolean isSelected) {
        super();
        this.id = id;
        this.title = title;
        this.extension = extension;
        this.length = length;
        this.originalPath = originalPath;
        this.secretPath = secretPath;
        this.isSelected = isSelected;
    }

    // Each set bit of mask replaces the matching argument with its default value.
    public FileEntity(int id, String title, String extension, long length, String originalPath, String secretPath, boolean isSelected, int mask) {
        // The ternaries sit inside the this(...) call because a delegating constructor call must
        // be the first statement, so the defaults cannot be assigned beforehand. Bit values follow
        // parameter order, from 1 for id to 64 for isSelected. For example, mask 24 (8+16) zeroes
        // length and empties originalPath, and keeps the rest as given.
        this((mask & 1) != 0 ? 0 : id,
                (mask & 2) != 0 ? "" : title,
                (mask & 4) != 0 ? "" : extension,
                (mask & 8) != 0 ? 0L : length,
                (mask & 16) != 0 ? "" : originalPath,
                (mask & 32) != 0 ? "" : secretPath,
                (mask & 64) != 0 ? false : isSelected);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("FileEntity(id=");
        builder.append(this.id);
        builder.append(", title=");
        builder.append(this.title);
        builder.append(", extension=");
        builder.append(this.extension);
        builder.append(", length=");
        builder.append(this.length);
        builder.append(", originalPath=");
        builder.append(this.originalPath);
        builder.append(", secretPath=");
        builder.append(this.secretPath);
        builder.append(", isSelected=");
        builder.append(this.isSelected);
        builder.append(")");
        return builder.toString();
    }

    @Override
    public int hashCode() {
        int result = this.id * 31;
        result = (result + (this.title != null ? this.title.hashCode() : 0)) * 31;
        // length enters through Long.hashCode, which XORs its upper and lower 32 bits. Lengths
        // that differ only above bit 31 therefore still change the hash.
        result = ((result + (this.extension != null ? this.extension.hashCode() : 0)) * 31 + Long.hashCode(this.length)) * 31;
        result = (result + (this.originalPath != null ? this.originalPath.hashCode() : 0)) * 31;
        result = (result + (this.secretPath != null ? this.secretPath.hashCode() : 0)) * 31;
        int selected = this.isSelected ? 1 : 0;
        return result + selected;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof FileEntity) {
                FileEntity other = (FileEntity) o;
                // All seven fields must match. Two records for the same paths differ if only their
                // ids or selection flags differ.
                if (this.id == other.id && Objects.equals(this.title, other.title) && Objects.equals(this.extension, other.extension) && this.length == other.length && Objects.equals(this.originalPath, other.originalPath) && Objects.equals(this.secretPath, other.secretPath) && this.isSelected == other.isSelected) {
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
        parcel.writeString(this.title);
        parcel.writeString(this.extension);
        // length is written as a long between the extension string and originalPath.
        // FileEntityCreator reads it with readLong in that same slot, and a mismatch in type or
        // position would misread every later field.
        parcel.writeLong(this.length);
        parcel.writeString(this.originalPath);
        parcel.writeString(this.secretPath);
        // The selection flag is written as 1 or 0, and any nonzero value is read back as true.
        parcel.writeInt(this.isSelected ? 1 : 0);
    }

    public static final class FileEntityCreator implements Creator {
        @Override
        public FileEntity createFromParcel(Parcel in) {
            // Left-to-right argument evaluation makes these reads follow the write order exactly:
            // int, two strings, long, two strings, then the flag.
            return new FileEntity(in.readInt(), in.readString(), in.readString(), in.readLong(), in.readString(), in.readString(), in.readInt() != 0);
        }

        @Override
        public FileEntity[] newArray(int size) {
            return new FileEntity[size];
        }
    }
}
