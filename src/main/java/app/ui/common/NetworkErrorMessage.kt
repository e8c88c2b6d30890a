package app.ui.common

import java.io.IOException

/** The message shown for a request that failed with an exception instead of a response. */
fun networkErrorMessage(error: Throwable): String =
    if (error is IOException) "Your network seems to be weak, please check it and tap to try again!"
    else "There seems to be an error, please tap to try again!"
