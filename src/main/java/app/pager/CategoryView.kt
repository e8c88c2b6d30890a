/*
 * Pairs a display label and colour with the route it opens.
 */
package app.pager

import androidx.compose.ui.graphics.Color
import app.navigation.routes.Route

data class CategoryView(
    val label: String,
    val color: Color,
    val screen: Route,
)
