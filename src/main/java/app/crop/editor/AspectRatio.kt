/*
 * Enumerates crop aspect ratios as width and height pairs; its single entry is 25:24, and every
 * entry shares one label and icon.
 */
package app.crop.editor

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.welnenia.R

enum class AspectRatio(val ratioWidth: Float, val ratioHeight: Float) {

    Ratio(25f, 24f);

    @StringRes
    val labelRes = R.string.ratio

    @DrawableRes
    val iconRes = R.drawable.ic_ratio
}
