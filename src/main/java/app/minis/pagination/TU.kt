/*
 * A two-way choice of how a fetched page is stored against the items already kept.
 */
package app.minis.pagination

/**
 * How a fetched page meets the stored items: TYPE_MERGE adds to them, TYPE_REPLACE drops them
 * first.
 */
enum class TU {
    TYPE_MERGE,
    TYPE_REPLACE;

    /**
     * Any index other than 2, including 0 and unknown values, gives TYPE_MERGE.
     */
    companion object {
        /**
         * From LoadType.loadTypeToIndex: 2 (refresh) replaces, 1 (append) merges.
         */
        fun of(index: Int) = if (index == 2) TYPE_REPLACE else TYPE_MERGE
    }
}
