/*
 * Bundles the app store and posts API that deep-link handling code reads.
 */
package app.deeplink

import app.api.PostApi
import app.state2.WelneniaStore as AppStore

open class DeeplinkDependencies(
    val store: AppStore,
    val postsApi: PostApi,
)
