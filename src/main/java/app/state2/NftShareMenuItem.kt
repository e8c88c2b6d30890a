/*
 * A parcelable menu entry for one post. Its Share button dispatches one ActionSequence that runs
 * EnrollSheetReducer first and then a ScreenReducer for the NftShare route of the held post id.
 */
package app.state2

import androidx.compose.runtime.Composable
import app.navigation.routes.Route
import app.profile.EnrollSheetReducer
import kotlinx.parcelize.Parcelize

@Parcelize
data class NftShareMenuItem(

    val postId: EntityId.PostId
) : RenderableParcel {

    @Composable
    override fun render() {

        // The dispatcher is read from the composition local during render and captured by the
        // click lambda, rather than taken from the onClick argument.
        val dispatcher = Locals.DispatcherLocal.current

        ActionButton(
            type = ConfirmActionStyle.Regular,
            onClick = {

                dispatcher.dispatch(

                    ActionSequence(
                        listOf(
                            EnrollSheetReducer,
                            ScreenReducer(Route.NftShare(postId), false)
                        )
                    )
                )
            },
            text = "Share"
        )
    }
}
