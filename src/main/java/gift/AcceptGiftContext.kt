/*
 * Bundles the post API and store shared by accept-gift steps.
 */
package gift

import app.api.PostApi
import app.state2.WelneniaStore

class AcceptGiftContext(
  val postsApi: PostApi,
  val store: WelneniaStore,
)
