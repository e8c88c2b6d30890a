/*
 * Composable lambdas held as fields of a singleton object, so the same instances can be handed out
 * as screen, label and icon slots instead of being rebuilt on each recomposition.
 */
package shareqrcode

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.ui.toolbar.BackButton
import app.ui.toolbar.TitleText
import com.welnenia.R
import androidx.compose.ui.graphics.Color

object ShareQrCodeComposables {

    val screenContent: @Composable () -> Unit = {
        Box {
            BackButton(color = Color.White)
        }
    }

    /**
     * Slot filler that draws nothing, for places that require content.
     */
    val emptyContent: @Composable () -> Unit = {}

    val labelContent: @Composable () -> Unit = {
        Box {
            TitleText("NFT Code", false)
        }
    }

    /**
     * The null content description leaves this icon out of accessibility, drawn 16 dp and white.
     */
    val copyIconContent: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_copy),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = Color.White
        )
    }
}
