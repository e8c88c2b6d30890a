/*
 * Holds three composable lambdas for folder list decorations. The first is a checkmark image
 * chosen by a Boolean. The other two are boxes aligned with Alignment.b, one wrapping a g_3
 * PlaceholderBox and one a "Collection" CollectionLabel.
 */
package app.pridaNo.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import app.ui.widgets.CollectionLabel
import app.ui.widgets.PlaceholderBox
import com.welnenia.R

object PridaNoIcons {
    val checkmarkIcon: @Composable (Boolean) -> Unit = { isVisible ->
        val icon = if (isVisible) {
            R.drawable.round_checkmark_checked
        } else {
            R.drawable.round_checkmark_empty
        }
        Image(
            painter = painterResource(icon),
            contentDescription = null
        )
    }

    val placeholderBox: @Composable () -> Unit = {
        Box(contentAlignment = Alignment.b) {
            PlaceholderBox(Color.g_3)
        }
    }

    val collectionLabel: @Composable () -> Unit = {
        Box(contentAlignment = Alignment.b) {
            CollectionLabel("Collection", false)
        }
    }
}
