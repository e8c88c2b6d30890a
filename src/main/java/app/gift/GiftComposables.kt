/*
 * Holds three composable lambdas usable as previews: the finished gift content, an empty body, and
 * the "Give to..." title inside a box.
 */
package app.gift

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.toolbar.TitleText

object GiftComposables {
    val defaultPreview = @Composable {
        DoneContent()
    }
    val emptyPreview = @Composable {
    }
    val giveToPreview = @Composable {
        Box(Modifier) {
            TitleText("Give to...", true)
        }
    }
}
