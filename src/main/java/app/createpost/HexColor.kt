package app.createpost

import androidx.compose.ui.graphics.Color

// Red, green and blue channels as a six-digit hex string
fun Color.toHexColor(): String = red.toHexByte() + green.toHexByte() + blue.toHexByte()

/**
 * A channel in 0..1 is scaled and truncated, for example 0.5 → 127.5 → 127 → "7F".
 */
fun Float.toHexByte(): String = String.format("%02X", (this * 255).toInt())
