/*
 * Converts the previewContext argument with TextHelper.feedContextValueOf and pairs it with the
 * raw postId in Route.LanvaVikItem; null arguments or either missing key throw
 * NullPointerException.
 */
package app.navigation.routes

import androidx.navigation.NavBackStackEntry
import app.ui.common.TextHelper

object PreviewContextScreenFactory : (NavBackStackEntry) -> Route {

    override fun invoke(entry: NavBackStackEntry): Route {
        val feedContextPreview = entry.arguments!!.getString("previewContext")!!
        val parsedContext = TextHelper.feedContextValueOf(feedContextPreview)
        val parsedPostId = entry.arguments!!.getString("postId")!!
        return Route.LanvaVikItem(parsedContext, parsedPostId)
    }
}
