package app.util

import androidx.compose.ui.graphics.Color

/**
 * The color a hex string without "#" names, such as "1A2B3C" or "801A2B3C"; null for null.
 */
fun parseHexColor(hex: String?): Color? = hex?.let { Color(android.graphics.Color.parseColor("#$it")) }
