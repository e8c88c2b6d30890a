/*
 * Returns the post's layout, so posts with equal layouts yield equal values.
 */
package app.profile

import app.pager.ModulePost

object ItemIdSelector : (ModulePost) -> Any {

    override fun invoke(it: ModulePost): Any {
        return it.layout
    }
}
