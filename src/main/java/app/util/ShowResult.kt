package app.util

import app.ui.common.Resource

/**
 * Hands a failed call's message to handler; other states show nothing.
 */
fun showResult(resource: Resource<*>, handler: (String) -> Unit) {
    if (resource is Resource.Error) handler(resource.message)
}
