/*
 * Describes one row of a gallery list: a wide item alone, or a pair of cells where one cell may be
 * empty. The row's item type is covariant.
 */
package app.explore.ui

/**
 * One row of a gallery list: a featured (square, full width) or landscape item on its own, or two
 * single items side by side.
 */
sealed class ListItemUiModel<out T> {
    data class FeaturedItemUiModel<T>(val item: T) : ListItemUiModel<T>()

    data class LandscapeItemUiModel<T>(val item: T) : ListItemUiModel<T>()

    /**
     * A lone item kept in the right column.
     */
    data class SingleItemUiModel<T>(val leftItem: T?, val rightItem: T) : ListItemUiModel<T>()

    /**
     * The mirror of SingleItemUiModel: here the left item is always set and the right cell may be
     * empty.
     */
    data class SingleItemLeftToRightUiModel<T>(val leftItem: T, val rightItem: T?) : ListItemUiModel<T>()

    data class Item<T>(val item: T) : ListItemUiModel<T>()
}
