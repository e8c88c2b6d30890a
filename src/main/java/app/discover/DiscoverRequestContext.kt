package app.discover

import app.api.TimelineApi
import app.state2.WelneniaStore as AppStateStore

class DiscoverRequestContext(
    private val appStateStore: AppStateStore,
    private val discoverApi: TimelineApi
) {
    private val pendingItems = mutableListOf<Any>()

}
