/*
 * Shows a fixed error message after 16 dp of space, styled in the accent colour at body size and
 * normal weight in the Proxima Nova family.
 */
package app.deletepost

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.common.AppColors
import app.ui.common.FontSize
import app.ui.common.ProximaNovaFonts

@Composable
fun ErrorMessageComposable() {
   // The spacer and text have no wrapping container, so the caller's layout places them, and the
   // height gap only separates them when stacked vertically.
   Spacer(modifier = Modifier.height(16.dp))
   Text(
      text = "Something went wrong, try again",
      style = TextStyle(
         color = AppColors.colorAccent,
         fontSize = FontSize.body.sizeSp,
         fontWeight = FontWeight.Normal,
         fontFamily = ProximaNovaFonts.proximaNovaFamily
      )
   )
}
