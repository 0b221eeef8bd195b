/*
 * Holds one picture's record and flattens it into an Android Parcel and back. writeToParcel and
 * createFromParcel must keep the same field order: int, string, string, float, then the flag.
 */
package com.garralia.secur.data.entities

import android.os.Parcel
import android.os.Parcelable

data class Image (
    var id: Int = 0,
    var originalPath: String = "",
    var secretPath: String= "",
    var orientation: Float = 0f,
    var isSelected: Boolean = false,

): Parcelable {

    override fun writeToParcel(dest: Parcel, pos: Int) {
        dest.writeInt(id)
        dest.writeString(originalPath)
        dest.writeString(secretPath)
        dest.writeFloat(orientation)
        // The flag goes out as 1 or 0, and reading treats any nonzero int as true.
        dest.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Image> {
        override fun createFromParcel(parcel: Parcel): Image {
            return Image(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readFloat(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Image?> {
            return arrayOfNulls(size)
        }
    }
}
