/*
 * Selects either an exact tile height or a height that wraps the content.
 */
package app.pager

enum class ItemSizeMode {
    WRAP_CONTENT, EXACT
}
