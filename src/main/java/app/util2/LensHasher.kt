/*
 * Maps numbered kinds and Category values to zero-based positions.
 */
package app.util2

/**
 * The kinds the code passes around as numbers or enums, and their positions.
 */
object LensHasher {

    /** How a timeline page is merged: CHRONO appends to the held items, NAMED replaces them. */
    enum class Category { CHRONO, NAMED }

    /** Position of a 1-based kind: 1 gives 0, 2 gives 1, 3 gives 2. */
    fun destinationOf(type: Int): Int = type - 1

    /**
     * Returns the enum's declaration position: CHRONO gives 0 and NAMED gives 1.
     */
    fun ordinalOf(category: Category): Int = category.ordinal
}
