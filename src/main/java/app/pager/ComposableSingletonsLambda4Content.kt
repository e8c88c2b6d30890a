/*
 * Provides one shared instance whose invoke, called in a lazy list item scope, shows a
 * horizontally centred, spinning progress indicator.
 */
package app.pager

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

class ComposableSingletonsLambda4Content {
    companion object {
        val Instance = ComposableSingletonsLambda4Content()
    }

    @Composable
    operator fun LazyItemScope.invoke() {
        // The indicator takes the whole row width, then wrapContentWidth shrinks it back to its
        // natural size, centred in that width.
        CircularProgressIndicator(
            modifier =
                Modifier
                    .fillMaxWidth(1f)
                    .wrapContentWidth(Alignment.CenterHorizontally),
        )
    }
}
