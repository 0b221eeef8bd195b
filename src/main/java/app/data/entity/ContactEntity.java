/*
 * Holds a contact with an id, display name, phone and selection flag, and carries it through a
 * Parcel. writeToParcel writes the four fields in order, and ContactEntityCreator reads them back
 * through the four-argument constructor. The mask constructor lets a caller take defaults for
 * chosen arguments, and the no-argument constructor uses it with every bit set. equals and
 * hashCode compare and combine all four fields.
 */
package app.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class ContactEntity implements Parcelable {
    public int id;
    public String displayName;
    public String phone;
    public boolean isSelected;
    public static final Creator CREATOR = new ContactEntityCreator();


    public ContactEntity() {
        // Mask 15 sets bits 1, 2, 4 and 8, so the nulls passed here become empty strings. The new
        // instance has id 0, two empty strings and isSelected false, and its hashCode is 0.
        this(0, null, null, false, 15);
    }

    public ContactEntity(int id, String displayName, String phone, boolean isSelected) {
        super();
        this.id = id;
        this.displayName = displayName;
        this.phone = phone;
        this.isSelected = isSelected;
    }

    // Each set bit of mask replaces the matching argument with its default value.
    public ContactEntity(int id, String displayName, String phone, boolean isSelected, int mask) {
        // Bits are checked one by one: 1 is id, 2 displayName, 4 phone and 8 isSelected. For
        // example, mask 6 empties only displayName and phone and keeps the given id and flag. Bits
        // above 8 have no effect.
        if ((mask & 1) != 0) {
            id = 0;
        }

        if ((mask & 2) != 0) {
            displayName = "";
        }

        if ((mask & 4) != 0) {
            phone = "";
        }

        if ((mask & 8) != 0) {
            isSelected = false;
        }

        this.id = id;
        this.displayName = displayName;
        this.phone = phone;
        this.isSelected = isSelected;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("ContactEntity(id=").append(this.id).append(", displayName=").append(this.displayName).append(", phone=").append(this.phone).append(", isSelected=").append(this.isSelected).append(")");
        return builder.toString();
    }

    @Override
    public int hashCode() {
        // A null string contributes 0, so a null name and an empty name give the same hash, but
        // equals still tells them apart.
        int result = this.id * 31;
        result = (result + (this.displayName != null ? this.displayName.hashCode() : 0)) * 31;
        result = (result + (this.phone != null ? this.phone.hashCode() : 0)) * 31;
        int selected = this.isSelected ? 1 : 0;
        return result + selected;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ContactEntity) {
                ContactEntity other = (ContactEntity) o;
                if (this.id == other.id && Objects.equals(this.displayName, other.displayName) && Objects.equals(this.phone, other.phone) && this.isSelected == other.isSelected) {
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
        parcel.writeString(this.displayName);
        parcel.writeString(this.phone);
        // The flag is written as 1 or 0, and ContactEntityCreator treats any nonzero int as true.
        parcel.writeInt(this.isSelected ? 1 : 0);
    }

    public static final class ContactEntityCreator implements Creator {
        @Override
        public ContactEntity createFromParcel(Parcel in) {
            // Arguments are evaluated left to right, so the int, the two strings and the flag are
            // read in the order writeToParcel wrote them. Adding a field means changing both
            // places in the same position.
            return new ContactEntity(in.readInt(), in.readString(), in.readString(), in.readInt() != 0);
        }

        @Override
        public ContactEntity[] newArray(int size) {
            return new ContactEntity[size];
        }
    }
}
