/*
 * A menu item that renders a "Send to a user" button for one NFT id. Pressing it dispatches an
 * ActionSequence that lists EnrollSheetReducer and then a GlobalDrawerReducer opening the user
 * picker for gifting that NFT. The id goes through a Parcel in NftId's own one-string format, so
 * reading it back goes through NftId.CREATOR.
 */
package app.state2

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Composable
import app.profile.EnrollSheetReducer
import app.profile.GlobalDrawerReducer

data class NftSendGiftMenuItem @JvmOverloads constructor(val nftId: String) : RenderableParcel {
    @Composable 
    override fun render() {
        // The raw string is wrapped in NftId only here, when the picker screen is built.
        ActionButton(ConfirmActionStyle.Regular, onClick = { it.dispatch(ActionSequence(
                listOf(
                    EnrollSheetReducer,
                    GlobalDrawerReducer(Screen.UserPickerForGiftingOwnedNft(NftId(nftId))),
                ),
            )) }, "Send to a user")
    }

    override fun toString(): String {
        // For example, the id "abc" prints as "NftSendGiftMenuItem(nftId=NftId(asString=abc))".
        return "NftSendGiftMenuItem(nftId=" + NftId.toDisplayString(this.nftId) + ")"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        NftId.writeAsString(this.nftId, out)
    }

    companion object {
        class NftSendGiftMenuItemCreator : Parcelable.Creator<NftSendGiftMenuItem> {
            override fun createFromParcel(parcel: Parcel) = NftSendGiftMenuItem(
                NftId.CREATOR.createFromParcel(parcel).asString,
            )
            override fun newArray(size: Int): Array<NftSendGiftMenuItem?> = arrayOfNulls(size)
        }
        @JvmField val CREATOR = NftSendGiftMenuItemCreator()
    }
}
