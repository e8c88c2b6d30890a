/*
 * Defines a reusable header composable: a full-width box with a 1.875 width-to-height ratio, a
 * white border, a gradient fill, a centred white logo and a small white circular badge holding the
 * replace-gradient image. UpdateDialog passes it to alertDialog. Modifier order matters: the
 * border is drawn first and the 4 dp padding comes before the background, so the gradient stays
 * inside the border stroke. The logo follows the same pattern, where its 88 dp box minus 20 dp
 * padding on each side leaves the icon 48 dp square inside its border.
 */
package app.ui3

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.ui.common.AppColors
import app.ui.common.DrawerHeaderShape
import app.ui.common.LogoBorderShape
import com.welnenia.R

/**
 * The lambda is a BoxScope extension, so it must run inside a Box. Its root fills the available
 * width, so a 320 dp wide header is about 171 dp tall (320 / 1.875).
 */
internal object DrawerComposables {
    /**
     * Drawer content.
     */
    val drawerContent: @Composable (BoxScope.() -> Unit) = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.875F)
                .border(4.dp, Color.White, DrawerHeaderShape)
                .padding(all = 4.dp)
                .background(brush = AppColors.gradientBrushAlt),
            contentAlignment = Alignment.Center
        ) {
            // Logo
            Icon(
                painter = painterResource(id = R.drawable.ic_logo),
                contentDescription = null,
                modifier = Modifier
                    .size(88.dp)
                    .border(4.dp, Color.White, LogoBorderShape)
                    .padding(all = 20.dp),
                tint = Color.White
            )

            // Replace gradient
            Box(
                modifier = Modifier
                    .offset(x = 38.dp, y = (-38).dp)
                    .size(32.dp)
                    .clip(CircleShape)
                    .background(Color.White),
                contentAlignment = Alignment.Center
            ) {
                // The badge's centre sits 38 dp right of and 38 dp above the header's centre, so
                // its 32 dp circle spans 22 to 54 dp out on each axis and straddles the 88 dp
                // logo's top-right corner at 44 dp. The 24 dp image leaves a 4 dp white ring on
                // every side.
                Image(
                    painter = painterResource(id = R.drawable.ic_replace_gradient),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp)
                )
            }
        }
    }
}
