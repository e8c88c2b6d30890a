/*
 * A parcelable menu entry that renders a regular-style "Block User" button. A click dispatches one
 * ActionSequence that runs EnrollSheetReducer first and then assigns a ReportUser value for the
 * stored profile id.
 */
package app.state2

import androidx.compose.runtime.Composable
import app.profile.EnrollSheetReducer
import kotlinx.parcelize.Parcelize

@Parcelize
data class BlockUser(val profileId: String) : RenderableParcel {

    @Composable
    override fun render() {

        ActionButton(
            type = ConfirmActionStyle.Regular,
            onClick = {

                it.dispatch(

                    ActionSequence(
                        listOf(
                            EnrollSheetReducer,
                            StateFieldAssigner(ReportAction.ReportUser(profileId))
                        )
                    )
                )
            },
            text = "Block User"
        )
    }
}
