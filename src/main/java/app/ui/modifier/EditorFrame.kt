package app.ui.modifier

import androidx.compose.foundation.border
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** The crop frame of the module editor: what lies outside is cut off, and a white line marks it. */
fun Modifier.editorFrame(): Modifier = clipToBounds().border(1.dp, Color.White)
