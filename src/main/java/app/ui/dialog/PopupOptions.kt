/*
 * Holds the behaviour flags for a dialog or popup, with value equality written by hand. equals
 * compares all seven properties, and hashCode folds their hashes together with the usual
 * multiply-by-31 scheme. As a result, two instances built with the same flags compare equal and
 * can stand in for each other as keys or in comparisons.
 */
package app.ui.dialog

import androidx.compose.ui.window.SecureFlagPolicy

class PopupOptions(
    val isCancelable: Boolean = false,
    val dismissOnOutsideTap: Boolean = true,
    val dismissOnBackPress: Boolean = true,
    val securePolicy: SecureFlagPolicy = SecureFlagPolicy.Inherit,
    val usePlatformDefaultWidth: Boolean = true,
    val useMaxWidth: Boolean = true,
    val useFullScreen: Boolean = false,
) {
    /**
     * The checks run in declaration order and return false at the first differing property;
     * useFullScreen decides the result only when all earlier ones match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PopupOptions) return false
        if (isCancelable != other.isCancelable) return false
        if (dismissOnOutsideTap != other.dismissOnOutsideTap) return false
        if (dismissOnBackPress != other.dismissOnBackPress) return false
        if (securePolicy != other.securePolicy) return false
        if (usePlatformDefaultWidth != other.usePlatformDefaultWidth) return false
        if (useMaxWidth != other.useMaxWidth) return false
        return useFullScreen == other.useFullScreen
    }

    override fun hashCode(): Int {
        var result = dismissOnOutsideTap.hashCode()
        result = 31 * result + isCancelable.hashCode()
        result = 31 * result + dismissOnOutsideTap.hashCode()
        result = 31 * result + dismissOnBackPress.hashCode()
        result = 31 * result + securePolicy.hashCode()
        result = 31 * result + usePlatformDefaultWidth.hashCode()
        result = 31 * result + useMaxWidth.hashCode()
        result = 31 * result + useFullScreen.hashCode()
        return result
    }
}
