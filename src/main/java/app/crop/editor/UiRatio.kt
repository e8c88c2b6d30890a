package app.crop.editor

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class UiRatio(val type: Int, val widthToHeightRatio: Float, val isChosen: Boolean) :
  Parcelable, Serializable {
  override fun toString() =
    "UiRatio(type=${com.google.android.gms.internal.mlkit_vision_barcode.a_2.o(type)}" +
      ", widthToHeightRatio=$widthToHeightRatio, isChosen=$isChosen)"

  override fun describeContents() = 0

  // The type is stored by its name.
  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(com.google.android.gms.internal.mlkit_vision_barcode.a_2.m(type))
    out.writeFloat(widthToHeightRatio)
    // A boolean is written as an int, and any nonzero value reads back as true.
    out.writeInt(if (isChosen) 1 else 0)
  }

  class Creator : Parcelable.Creator<UiRatio> {
    /**
     * The reads must follow writeToParcel's order: type name, then the float, then the flag.
     */
    override fun createFromParcel(parcel: Parcel) =
      UiRatio(
        com.google.android.gms.internal.mlkit_vision_barcode.a_2.q(parcel.readString()),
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
