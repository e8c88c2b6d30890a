package app.timeline

import app.minis.pagination.PagingKey

internal class PagingState(
  val currentKey: PageKey,
  val pages: List<PageKey>,
) : PagingKey<String, PagingState> {
  /**
   * True only for EndKey; a StartKey with a null key is not an end.
   */
  override val isEndReached: Boolean
    get() = currentKey is PageKey.EndKey
}
