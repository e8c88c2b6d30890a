/*
 * Lists the module layouts, each with a string label, two count ranges and a centered flag that
 * defaults to false. The ranges use until and so exclude their upper end: 1.until(2) holds only 1,
 * and 3.until(11) holds 3 to 10.
 */
package app.createModule.preview

import androidx.annotation.StringRes
import com.welnenia.R

enum class ModuleType(
    @StringRes val labelRes: Int,
    val minCount: IntRange,
    val maxCount: IntRange,
    val centered: Boolean = false,
) {
    Single(
        labelRes = R.string.moduleType_single,
        minCount = 1.until(2),
        maxCount = 1.until(2),
        centered = true,
    ),

    /**
     * minCount here is 3..10 while maxCount is 1..1.
     */
    Evolution(
        labelRes = R.string.moduleType_evolution,
        minCount = 3.until(11),
        maxCount = 1.until(2),
        centered = true,
    ),

    BeforeAfter(
        labelRes = R.string.moduleType_beforeAfter,
        minCount = 2.until(3),
        maxCount = 2.until(3),
        centered = true,
    ),

    /**
     * Duo is the only entry that keeps the default centered = false.
     */
    Duo(
        labelRes = R.string.moduleType_duo,
        minCount = 2.until(3),
        maxCount = 2.until(3),
    ),

    /**
     * minCount covers 2 to 15.
     */
    Slider(
        labelRes = R.string.moduleType_slider,
        minCount = 2.until(16),
        maxCount = 1.until(2),
        centered = true,
    ),

    Panorama(
        labelRes = R.string.moduleType_panorama,
        minCount = 1.until(2),
        maxCount = 1.until(2),
        centered = true,
    );
}
