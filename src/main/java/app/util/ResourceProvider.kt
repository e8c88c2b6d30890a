package app.util

import app.analytics.FeedOpenLogger

/**
 * The app-wide analytics logger that AppComponent binds and hands to InitialStateLoader,
 * AppStateMiddleware and MainActivity.
 */
class ResourceProvider : FeedOpenLogger()
