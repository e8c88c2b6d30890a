/*
 * Fixed text sizes: each entry's number is converted to sp once, and the companion names alias
 * existing entries.
 */
package app.ui.common

import androidx.compose.ui.unit.sp

enum class FontSize(val sizeDp: Int) {
    xxs(10), xs(12), s(14),
    m(16),
    l(24), xl(36), xxl(48);

    val sizeSp = sizeDp.sp
    val size get() = sizeSp

    companion object {
        val small = s
        val Large = l
        val body = s
    }
}
