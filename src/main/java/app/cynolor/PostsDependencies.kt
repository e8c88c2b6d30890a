/*
 * Groups the store with the post API for code that needs both.
 */
package app.cynolor

import app.api.PostApi
import app.state2.WelneniaStore

class PostsDependencies(
    val store: WelneniaStore,
    val postsApi: PostApi,
)
