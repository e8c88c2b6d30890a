package app.folderupload

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues

object BottomInsetsModifier {
    // Pads only the top, by the status bars, where the insets modifier pads the other three sides.
    val instance = Modifier.composed {
        padding(
            rememberInsetsPaddingValues(
                LocalWindowInsets.current.statusBars,
                applyStart = false,
                applyTop = true,
                applyEnd = false,
                applyBottom = false
            )
        )
    }
}
