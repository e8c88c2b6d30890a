/*
 * Lazy-list row with a toggle and a title. When disabled, it also shows a bordered, clickable
 * summary row. Clicking that summary row builds a ClickAction from the dispatcher in the
 * composition local, which navigates to the privacy route. When enabled, a weighted spacer takes
 * the same remaining width instead.
 */
package app.lazylist

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.state2.Locals.DispatcherLocal as LocalDispatcher
import app.ui.common.AppColors
import app.ui.common.AppTextStyles
import app.ui.common.ProximaNovaFonts
import app.ui.common.AppShapes.rounded as RoundedShape
import app.ui.common.TypographySamples
import com.welnenia.R

class CollectionItemContent(
    private val enabled: Boolean,
    private val onClick: () -> Unit,
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(
        item: LazyItemScope
    ) {
        // Read here in composable scope so the non-composable click handler below can dispatch
        // without reading the local itself.
        val dispatch = LocalDispatcher.current
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 16.dp)
        ) {
            // The caller's enabled flag and onClick go straight to the toggle. They are separate
            // from the summary row's navigation click.
            ToggleCheckbox(enabled, onClick)
            TypographySamples.TitleSample()
            // Both branches use weight 1f, so the toggle and title stay in the same place whether
            // or not the summary row is shown.
            if (enabled) {
                Spacer(modifier = Modifier.weight(1f))
            } else {
                val fontFamily = ProximaNovaFonts
                // The border is drawn before the clip, and clickable comes after it, so the press
                // indication is clipped to RoundedShape inside the outline.
                Row(
                    modifier = Modifier
                        .weight(1f)
                        .border(1.dp, AppColors.outline, RoundedShape)
                        .clip(RoundedShape)
                        .clickable(onClick = ClickAction(dispatch)),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    TypographySamples.TitleSample()
                    // Builds "1 from " in normal weight followed by " collection..." in bold. pop
                    // closes the bold span so later appends would be unstyled.
                    val s = AnnotatedString.Builder()
                    s.append("1 from ")
                    s.pushStyle(SpanStyle(fontWeight = FontWeight.Bold))
                    s.append(" collection...")
                    s.pop()
                    val annotated = s.toAnnotatedString()
                    // Weight 1f lets the text take all width between the leading title sample and
                    // the trailing chevron, and centres it there.
                    Text(
                        text = annotated,
                        modifier = Modifier.weight(1f),
                        textAlign = TextAlign.Center,
                        style = AppTextStyles.smallAccentNormal,
                    )
                    TypographySamples.Mini()
                    // Decorative chevron with no content description. The 16dp vertical padding
                    // around the 16dp icon gives it a height of 48dp.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_chevron),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(vertical = 16.dp)
                            .size(16.dp),
                    )
                    TypographySamples.Mini()
                }
            }
        }
    }
}
