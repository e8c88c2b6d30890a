package app.crop.editor

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class UiRatio(val type: Int, val widthToHeightRatio: Float, val isChosen: Boolean) :
  Parcelable, Serializable {
  override fun toString() =
    "UiRatio(type=$type" +
      ", widthToHeightRatio=$widthToHeightRatio, isChosen=$isChosen)"

  override fun describeContents() = 0

  // The type is stored by its number.
  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeInt(type)
    out.writeFloat(widthToHeightRatio)
    // A boolean is written as an int, and any nonzero value reads back as true.
    out.writeInt(if (isChosen) 1 else 0)
  }

  class Creator : Parcelable.Creator<UiRatio> {
    /**
     * The reads must follow writeToParcel's order: type number, then the float, then the flag.
     */
    override fun createFromParcel(parcel: Parcel) =
      UiRatio(
        parcel.readInt(),
        parcel.readFloat(),
        parcel.readInt() != 0
      )

    override fun newArray(size: Int) = arrayOfNulls<UiRatio>(size)
  }

  companion object {
    /**
     * The Parcelable runtime finds the creator through this static CREATOR field.
     */
    @JvmField val CREATOR: Parcelable.Creator<UiRatio> = Creator()
  }
}
