/*
 * Immutable sign-up wizard state holding the entered handle, email and password, an optional
 * picked asset and token, the last profile response and the current stage. The three derived
 * properties are computed from the fields when each instance is built, so a copy with a new stage
 * recomputes them. The class is both Serializable and Parcelable, with a hand-written parcel
 * layout that CREATOR reads back in the same order.
 */
package app.state2

import android.os.Parcel
import android.os.Parcelable
import app.createModule.preview.PotentialAsset
import kotlinx.parcelize.parcelableCreator
import java.io.Serializable

data class SignUpState(
  val latestApiResponse: UiProfilePublic?,

  val handle: String,
  val email: String,
  val password: String,

  val potentialAsset: PotentialAsset?,

  val tempAuthToken: String?,

  val stage: SignUpField

) : Serializable, Parcelable {
  /**
   * Starting point of the flow: empty text fields, no asset, token or response, and the HANDLE
   * stage.
   */
  constructor() : this(
    null,
    "",
    "",
    "",
    null,
    null,
    SignUpField.HANDLE
  )

  /**
   * Only PROFILE_PIC is final; the when covers all four stages without else, so adding a stage
   * forces an update here.
   */
  val isFinalStage = when (stage) {
    SignUpField.HANDLE -> false
    SignUpField.EMAIL -> false
    SignUpField.PASSWORD -> false
    SignUpField.PROFILE_PIC -> true
  }

  val isStageValid = when (stage) {
    // Counts characters: "abc" fails and "abcd" passes.
    SignUpField.HANDLE -> handle.length >= 4
    // Any @ passes, so "a@" counts as valid.
    SignUpField.EMAIL -> email.contains("@")
    SignUpField.PASSWORD -> password.length >= 8
    SignUpField.PROFILE_PIC -> potentialAsset != null
  }

  val stageTitle = when (stage) {
    SignUpField.HANDLE -> "Choose Your Username"
    SignUpField.EMAIL -> "Enter Your Email"
    SignUpField.PASSWORD -> "Choose Your Password"
    SignUpField.PROFILE_PIC -> "Choose Your Profile Picture"
  }

  override fun toString(): String {
    return "SignUpState(" +
            "latestApiResponse=$latestApiResponse, " +
            "handle=$handle, " +
            "email=$email, " +
            "password=$password, " +
            "potentialAsset=$potentialAsset, " +
            "tempAuthToken=$tempAuthToken, " +
            "stage=$stage" +
            ")"
  }

  override fun describeContents() = 0

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SignUpState) return false

    if (latestApiResponse != other.latestApiResponse) return false
    if (handle != other.handle) return false
    if (email != other.email) return false
    if (password != other.password) return false
    if (potentialAsset != other.potentialAsset) return false
    if (tempAuthToken != other.tempAuthToken) return false
    if (stage != other.stage) return false

    return true
  }

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.run {
      // Nullable Parcelables get a 0/1 tag so the reader knows whether a body follows.
      if (latestApiResponse == null) {
        writeInt(0)
      } else {
        writeInt(1)
        latestApiResponse.writeToParcel(this, flags)
      }
      writeString(handle)
      writeString(email)
      writeString(password)
      if (potentialAsset == null) {
        writeInt(0)
      } else {
        writeInt(1)
        potentialAsset.writeToParcel(this, flags)
      }
      // writeString accepts null and readString returns it, so tempAuthToken needs no tag.
      writeString(tempAuthToken)
      // Stored by name; valueOf on read throws if the name matches no SignUpField constant.
      writeString(stage.name)
    }
  }

  companion object CREATOR : Parcelable.Creator<SignUpState> {
    /**
     * Must read fields in exactly the order writeToParcel wrote them.
     */
    override fun createFromParcel(parcel: Parcel) =
      SignUpState(
        latestApiResponse = parcel.run {
          val tag = readInt()
          when (tag) {
            0 -> null
            else -> UiProfilePublic.CREATOR.createFromParcel(parcel)
          }
        },
        handle = parcel.readString()!!,
        email = parcel.readString()!!,
        password = parcel.readString()!!,
        potentialAsset = parcel.run {
          val tag = readInt()
          when (tag) {
            0 -> null
            else -> parcelableCreator<PotentialAsset>().createFromParcel(parcel)
          }
        },
        tempAuthToken = parcel.readString(),
        stage = SignUpField.valueOf(parcel.readString()!!)
      )

    override fun newArray(size: Int): Array<SignUpState?> = arrayOfNulls(size)
  }
}
