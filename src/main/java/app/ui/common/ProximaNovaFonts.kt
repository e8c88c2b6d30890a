/*
 * Builds one font family from three bundled weights and exposes it as top-level values and through
 * an object, all pointing at the same FontFamily instance.
 */
package app.ui.common

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.welnenia.R

val proximaNovaFamily = FontFamily(
    Font(R.font.proxima_nova_black, FontWeight.Black),
    Font(R.font.proxima_nova_bold, FontWeight.Bold),
    Font(R.font.proxima_nova_regular, FontWeight.Normal)
)

val appFontFamily = proximaNovaFamily

/**
 * The family under the names its callers read.
 */
object ProximaNovaFonts {
    /**
     * The qualified name is needed because this property shadows the top-level one; unqualified,
     * it would refer to itself.
     */
    val proximaNovaFamily = app.ui.common.proximaNovaFamily
    val family = proximaNovaFamily
    val fontFamily = proximaNovaFamily
}
