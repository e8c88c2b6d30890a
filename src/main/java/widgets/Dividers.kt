/*
 * Two small shapes drawn with a Box: a full-width 1dp line and a 6dp filled circle.
 */
package widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.common.AppColors

/**
 * A 1dp line across the full width.
 */
@Composable
fun AppDivider(color: Color = AppColors.divider, modifier: Modifier = Modifier) {
    // The caller's modifier comes first, so its padding insets the line before the fixed width and
    // height apply.
    Box(modifier.fillMaxWidth().height(1.dp).background(color))
}

/**
 * The dot TabBar sets after the label of an unselected tab that has news.
 */
@Composable
fun divider() {
    // clip comes before background, so the color fills only the circle.
    Box(Modifier.size(6.dp).clip(CircleShape).background(AppColors.colorBadge))
}
