/*
 * A one-method contract for content that can reload itself.
 */
package app.common

/**
 * Something whose content can be loaded anew; T is the kind of content.
 */
interface Refreshable<T> {
    fun refresh()
}
