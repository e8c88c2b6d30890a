/*
 * Supplies a drag-handle image centred in a column, plus a modifier that makes a white strip
 * handleSize tall with rounded corners.
 */
package app.ui.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.welnenia.R

val handleSize = 40.dp

@Composable
fun ColumnScope.DragHandle() {
    // A null content description leaves the handle out of accessibility announcements.
    Image(
        painterResource(R.drawable.ic_drag),
        null,
        modifier = Modifier.align(Alignment.CenterHorizontally),
    )
}

fun Modifier.withDragHandlePadding(): Modifier {
    return height(handleSize)
        .clip(RoundedCornerShape(8))
        .background(Color.White)
}
