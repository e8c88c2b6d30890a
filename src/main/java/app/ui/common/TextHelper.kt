/*
 * The numbers depend on the order of the PreviewDataContextType constants, since each is its
 * ordinal plus one.
 */
package app.ui.common

import app.lanvavik.PreviewDataContextType

object TextHelper {

    /** The preview context number of Route.LanvaVikItem (1 to 4) for the context name in its route. */
    fun feedContextValueOf(routeName: String): Int = PreviewDataContextType.of(routeName).ordinal + 1
}
