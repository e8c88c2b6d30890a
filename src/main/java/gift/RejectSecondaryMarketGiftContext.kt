/*
 * Holds the post API and store used to reject NFT gifts.
 */
package gift

import app.api.PostApi
import app.state2.WelneniaStore

class RejectSecondaryMarketGiftContext(
  val postsApi: PostApi,
  val store: WelneniaStore,
)
