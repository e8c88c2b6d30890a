/*
 * Names who a collect action comes from: the owner, an unspecified collector, or a specific
 * handle.
 */
package app.lanrolio

sealed class CollectSource {
    object Owner : CollectSource()
    object Anonymous : CollectSource()
    data class CollectFrom(val handle: String) : CollectSource()
}
