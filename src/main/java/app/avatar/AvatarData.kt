/*
 * Holds everything Avatar needs; border, badge and click handler are optional and default to null.
 */
package app.avatar

import androidx.compose.ui.unit.Dp

data class AvatarData(
    val url: String?,
    val size: Dp,
    val border: AvatarBorder? = null,
    val badge: AvatarBadge? = null,
    val onClick: (() -> Unit)? = null
)
