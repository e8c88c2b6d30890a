package app.createpost

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues

// Pads only the top edge by one window inset type
fun Modifier.themedPadding(): Modifier = composed {
    // The flags run start, top, end, bottom, which covers the edge that themedBorder leaves out.
    padding(rememberInsetsPaddingValues(LocalWindowInsets.current.statusBars, false, true, false, false))
}
