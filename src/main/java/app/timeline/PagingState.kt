/*
 * Paging position: the current key plus the keys of pages already loaded.
 */
package app.timeline

import app.minis.pagination.PagingKey

class PagingState(
  val currentKey: PageKey,
  val pages: List<PageKey>,
) : PagingKey<String, PagingState> {
  /**
   * True only once the current key is an EndKey.
   */
  override fun isEndReached() = currentKey is PageKey.EndKey
}
