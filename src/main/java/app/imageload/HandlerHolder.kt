/*
 * Main-thread Handler created through MainHandler on first access, with no lock around
 * initialization.
 */
package app.imageload

import android.os.Handler

internal val mainHandler: Handler by lazy(LazyThreadSafetyMode.NONE, MainHandler)
