package app.uploads

import app.api.PostApi
import app.deeplink.DeeplinkDependencies
import app.state2.WelneniaStore

/**
 * The store and posts API that AppStateViewModel fetches a deeplinked post with.
 */
class PendingUploadsThunk(store: WelneniaStore, postApi: PostApi) : DeeplinkDependencies(store, postApi)
