package app.data.paging

import androidx.paging.PagingSource

class CreateNewPagingSourceRef(
    private val receiver: CollectionsPagingSource<*>
) : Function0<PagingSource<*, *>> {
    override fun invoke(): PagingSource<*, *> {
        // Unchecked cast; the type argument is erased, so it never fails here.
        return (receiver as CollectionsPagingSource<Any>).createNewPagingSource()
    }
}
