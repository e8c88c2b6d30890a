package app.createModule.preview

import androidx.compose.ui.unit.dp

/** The gap between the tiles of the asset grid, and above its first row. */
val tileSpacing = 2.dp
