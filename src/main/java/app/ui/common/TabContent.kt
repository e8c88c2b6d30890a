/*
 * Draws one tab title inside a ConstraintLayout scope, with an optional round count badge. An
 * instance is built with the scope, the selected and current indices, the text and the count, and
 * is then invoked as a composable. Each invocation resets the scope and creates two references,
 * one for the text and one for the badge. The title is centered in the parent and is bold only
 * when selectedIndex equals currentIndex. The badge appears only for a positive count and is
 * anchored to the title's end and top edges.
 */
package app.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope

internal class TabContent(
    private val state: ConstraintLayoutScope,
    private val onAction: () -> Unit,
    private val selectedIndex: Int,
    private val currentIndex: Int,
    private val text: String,
    private val textFlags: Int,
    private val badgeCount: Int
) {

    @Composable
    operator fun invoke() {
        with(state) {
            // reset() clears the references created in this scope by earlier compositions, so
            // createRefs starts from a clean state on every recomposition.
            reset()
            val (textRef, badgeRef) = createRefs()

            // The selected tab is drawn with a heavier font weight
            val fontWeight = if (selectedIndex == currentIndex) {
                FontWeight.Bold
            } else {
                FontWeight.Normal
            }

            Text(
                text = text,
                modifier = Modifier.constrainAs(textRef) { centerTo(parent) },
                style = TextStyle(
                    color = AppColors.colorPink,
                    fontSize = FontSize.s.sizeSp,
                    fontWeight = fontWeight,
                    fontFamily = ProximaNovaFonts.proximaNovaFamily
                )
            )

            // Round badge next to the title, sized to match the text scale
            if (badgeCount > 0) {
                // Padding comes before size, so the 4dp gap sits outside a circle whose diameter
                // is 18.sp converted to dp: 18dp at font scale 1.0 and 27dp at scale 1.5.
                Box(
                    modifier = Modifier
                        .constrainAs(badgeRef) {
                            start.linkTo(textRef.end)
                            top.linkTo(textRef.top)
                        }
                        .padding(start = 4.dp)
                        .size(with(LocalDensity.current) { 18.sp.toDp() })
                        .clip(CircleShape)
                        .background(AppColors.colorBadge),
                    contentAlignment = Alignment.Center
                ) {
                    TabBadge(badgeCount)
                }
            }
        }
    }
}
