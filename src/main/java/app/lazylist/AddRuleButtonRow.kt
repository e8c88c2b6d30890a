/*
 * Draws the "Or" row: a full-width white strip with a 1dp divider along its top and a rounded,
 * padded button that runs AddRuleAction when clicked. The state, dispatcher and dialog flag are
 * only handed on to that handler, so the caller's MutableState is the one written when the rule
 * limit is reached.
 */
package app.lazylist

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.common.AppColors
import app.ui.common.AppShapes
import app.ui.common.AppTextStyles
import app.state2.Action
import app.state2.ActionDispatcher

class AddRuleButtonRow(
    private val state: PreReqsUiModel,
    private val dispatch: ActionDispatcher<Action, Action>,
    private val limitDialogVisible: MutableState<Boolean>,
) : @Composable (Boolean) -> Unit {
    @Composable
    override operator fun invoke(isVisible: Boolean) {

        // When isVisible is false nothing is emitted, so the row takes no space at all instead of
        // being hidden.
        if (isVisible) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White),
            ) {
                // Thin line behind the "Or" button
                Box(
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(AppColors.colorGradientMid)
                )

                // Padding comes before height, clip, background and clickable, so the 48dp pill
                // sits 16dp inside the strip and the click ripple is clipped to its rounded shape.
                // The handler counts the rules only at click time, using the state passed to this
                // row.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp)
                        .height(48.dp)
                        .clip(AppShapes.rounded)
                        .background(AppColors.colorBackground)
                        .clickable(
                            onClick = AddRuleAction(
                                state = state,
                                dispatch = dispatch,
                                limitDialogVisible = limitDialogVisible,
                            )
                        ),
                    contentAlignment = Alignment.Center,
                ) {
                    Text("Or",
                        style = AppTextStyles.smallSecondaryMedium
                    )
                }
            }
        }
    }
}
