/*
 * Wraps an EditProfileUiModel so it can travel as a Parcelable or Serializable draft; parcelling
 * writes only the wrapped model and reading rebuilds it with the parcelize creator.
 */
package app.state2

import android.os.Parcel
import android.os.Parcelable
import app.editprofile.EditProfileUiModel
import kotlinx.parcelize.parcelableCreator
import java.io.Serializable

data class EditProfileDraft(val uiModel: EditProfileUiModel) : Parcelable, Serializable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    uiModel.writeToParcel(out, flags)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<EditProfileDraft> = object : Parcelable.Creator<EditProfileDraft> {
      // Reads through the parcelize creator of EditProfileUiModel, so it must stay symmetric with
      // uiModel.writeToParcel.
      override fun createFromParcel(`in`: Parcel): EditProfileDraft =
          EditProfileDraft(parcelableCreator<EditProfileUiModel>().createFromParcel(`in`))

      override fun newArray(size: Int): Array<EditProfileDraft?> = arrayOfNulls(size)
    }
  }
}
