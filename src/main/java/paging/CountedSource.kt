package paging

import ml.h_2

/**
 * T : Any keeps nullable element types out.
 */
interface CountedSource<T : Any> {
    val count: Int
    fun asFlow(): h_2<T>
}
