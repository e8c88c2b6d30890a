package app.ui.common

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

/**
 * Shared corner shapes, each named by its radius in dp.
 */
val roundedCorner4 = RoundedCornerShape(4.dp)
val roundedCorner8 = RoundedCornerShape(8.dp)
val roundedCorner12 = RoundedCornerShape(12.dp)
val roundedCorner16 = RoundedCornerShape(16.dp)
val roundedCorner24 = RoundedCornerShape(24.dp)
val roundedCorner32 = RoundedCornerShape(32.dp)

/**
 * The shapes the screens clip and border with, by role.
 */
object AppShapes {
    val small = roundedCorner4
    val rounded = roundedCorner8
    val itemShape = roundedCorner8
    val button = roundedCorner8
    val buttonShape = roundedCorner8
    val digit = roundedCorner8
    val barShape = roundedCorner4
    val previewShape = roundedCorner12
    val folderThumbnail = roundedCorner12
    val newFolderButton = roundedCorner12
    val card = roundedCorner16
    val cardShape = card
    val dialog = roundedCorner16
    @JvmField val Dialog = dialog
    val large = roundedCorner24
    val avatar = CircleShape
}

// Read through getters: AppShapes reads this file's corners, so an initializer here would see it half-built.
val CardShape get() = AppShapes.card
val ButtonShape get() = AppShapes.button
val ChipBorderShape get() = AppShapes.card
val ChipShape get() = AppShapes.large

/**
 * A bottom drawer: its top corners are rounded.
 */
val drawerShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
val DrawerHeaderShape = drawerShape
val LogoBorderShape = CircleShape
val ThumbnailShape = roundedCorner4
