/*
 * Names the image a pick is meant for: none, an avatar for a given target, or a cover slot by
 * index. Each variant is Parcelable with its own CREATOR, which reads back exactly what its
 * writeToParcel wrote. No type tag is written, so a parcel must be read with the creator of the
 * same variant.
 */
package app.editprofile

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

public sealed class ProfileImageSource : Parcelable, Serializable {
  public object Unset : ProfileImageSource() {
    @JvmField
    public val CREATOR: Parcelable.Creator<Unset> = UnsetCreator()

    public override fun describeContents(): Int = 0

    public override fun writeToParcel(dest: Parcel, flags: Int) {
      // This int is read back and discarded by UnsetCreator, and its value is never checked.
      dest.writeInt(1)
    }

    public class UnsetCreator : Parcelable.Creator<Unset> {
      public override fun createFromParcel(parcel: Parcel): Unset {
        parcel.readInt()
        return Unset
      }

      public override fun newArray(size: Int): Array<Unset?> = arrayOfNulls(size)
    }
  }

  public data class Avatar(
    public val isFor: AvatarTarget,
  ) : ProfileImageSource() {
    public override fun describeContents(): Int = 0

    public override fun writeToParcel(dest: Parcel, flags: Int) {
      // The enum is stored by its constant name. AvatarCreator rebuilds it with valueOf, which
      // throws if the name matches no AvatarTarget constant.
      dest.writeString(isFor.name)
    }

    public companion object {
      @JvmField
      public val CREATOR: Parcelable.Creator<Avatar> = AvatarCreator()
    }

    public class AvatarCreator : Parcelable.Creator<Avatar> {
      public override fun createFromParcel(parcel: Parcel): Avatar =
          Avatar(AvatarTarget.valueOf(parcel.readString()!!))

      public override fun newArray(size: Int): Array<Avatar?> = arrayOfNulls(size)
    }
  }

  public data class Cover(
    public val index: Int,
  ) : ProfileImageSource() {
    public override fun describeContents(): Int = 0

    public override fun writeToParcel(dest: Parcel, flags: Int) {
      // Only the slot index is written, so Cover(2) reads back as Cover(parcel.readInt()) ==
      // Cover(2).
      dest.writeInt(index)
    }

    public companion object {
      @JvmField
      public val CREATOR: Parcelable.Creator<Cover> = CoverCreator()
    }

    public class CoverCreator : Parcelable.Creator<Cover> {
      public override fun createFromParcel(parcel: Parcel): Cover = Cover(parcel.readInt())

      public override fun newArray(size: Int): Array<Cover?> = arrayOfNulls(size)
    }
  }
}
