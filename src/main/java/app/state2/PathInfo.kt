/*
 * Pairs a PathType with an isActive flag as one comparable value.
 */
package app.state2

data class PathInfo(
    val isActive: Boolean,
    val type: PathType
)
