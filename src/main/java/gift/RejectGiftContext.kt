/*
 * Holds the post API and store used to reject a post gift.
 */
package gift

import app.api.PostApi
import app.state2.WelneniaStore

class RejectGiftContext(
  val postsApi: PostApi,
  val store: WelneniaStore,
)
