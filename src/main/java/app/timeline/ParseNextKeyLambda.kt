/*
 * Builds the next paging state from a fetched timeline's cursor. The result is built from the
 * captured state; the argument is not read.
 */
package app.timeline

import com.welnenia.apiClient.models.Timeline

internal class ParseNextKeyLambda(
  private val `$state`: PagingState,
  private val `$timeline`: Timeline,
) : (PagingState) -> PagingState {
  override fun invoke(it: PagingState): PagingState {
    val nextKey: String? = `$timeline`.cursor
    val pages: List<PageKey> = `$state`.pages
    val currentKey: PageKey = `$state`.currentKey
    return PagingState(
      currentKey =
        if (nextKey != null && !nextKey.startsWith("EOF")) {
          PageKey.Middle(nextKey = nextKey)
        } else PageKey.EndKey(),
      pages = pages + currentKey
    )
  }
}
