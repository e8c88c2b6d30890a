/*
 * Holds the shield header that showTfaBottomSheet passes to the drawer as its header slot: a
 * full-width, white-bordered box with a centered shield image.
 */
package app.security

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.welnenia.R
import app.ui.common.AppColors
import app.ui.common.drawerShape
import androidx.compose.ui.graphics.Color

/** Header content of the drawer in [showTfaBottomSheet]. */
internal object SecuritySingletons {
    /**
     * Modifiers apply in order: the 1.875 aspect ratio sets height from width (300dp wide gives
     * 160dp tall), the 4dp border is drawn first, and padding before background keeps the fill
     * inside the border.
     */
    val shieldContent: @Composable BoxScope.() -> Unit = {
        val imageModifier = Modifier.fillMaxWidth().aspectRatio(1.875f).border(4.dp, Color.White, drawerShape).padding(4.dp)
            .background(AppColors.headerBackground)
        Box(modifier = imageModifier, contentAlignment = Alignment.Center) {
            Image(painterResource(R.drawable.ic_gradient_tick_on_white_shield), null, Modifier.size(120.dp))
        }
    }
}
