/*
 * Holds a composable column-scope block that draws a full-width card with a horizontal two-colour
 * gold gradient, a 4 dp white rounded border and 24 dp inner padding, with a drawable image
 * anchored at the bottom centre.
 */
package app.profile

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.ui.common.roundedShape
import com.welnenia.R

object DrawerContentHolder {
  /**
   * An infinite end x makes Compose stretch the gradient across the box's full drawn width.
   * Background and border come before padding, so they cover the whole box while the padding only
   * insets the image.
   */
  private val drawerContent: @Composable ColumnScope.() -> Unit = {
    Box(
        modifier =
        Modifier.fillMaxWidth(1f)
            .background(
                Brush.linearGradient(
                    colors = listOf(Color(0xFFEDBC61), Color(0xFFC8983B)),
                    start = Offset(0f, 0f),
                    end = Offset(Float.POSITIVE_INFINITY, 0f)
                )
            )
            .border(4.dp, Color.White, roundedShape)
            .padding(24.dp),
        contentAlignment = Alignment.BottomCenter
    ) { Image(painterResource(R.drawable.nft_enroll), contentDescription = null) }
  }
}
