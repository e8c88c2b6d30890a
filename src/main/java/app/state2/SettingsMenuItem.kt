/*
 * A stateless menu entry whose Settings button dispatches one ActionSequence that runs
 * EnrollSheetReducer and then ScreenReducer with Route.Feed.
 */
package app.state2

import androidx.compose.runtime.Composable
import app.navigation.routes.Route
import app.profile.EnrollSheetReducer
import kotlinx.parcelize.Parcelize

@Parcelize
object SettingsMenuItem : RenderableParcel {

    @Composable
    override fun render() {

        ActionButton(
            type = ConfirmActionStyle.Regular,
            onClick = {

                it.dispatch(

                    ActionSequence(
                        listOf(
                            EnrollSheetReducer,
                            ScreenReducer(Route.Feed, false)
                        )
                    )
                )
            },
            text = "Settings"
        )
    }
}
