package indexing

import arrow.core.Option
import arrow.optics.Optional

/** Narrows a list to its element at index; absent when the index is out of range. */
fun <S, A> Optional<S, List<A>>.atIndex(index: Int): Optional<S, A> =
    compose(
        Optional(
            getOption = { list: List<A> -> Option.fromNullable(list.getOrNull(index)) },
            set = { list: List<A>, item: A -> if (index in list.indices) list.toMutableList().also { it[index] = item } else list },
        )
    )
