/*
 * Wraps the paged items as a function; invoking it reloads them.
 */
package app.clubmembers

import androidx.paging.compose.LazyPagingItems

class RefreshOnInvoke(
  val pagedMembers: LazyPagingItems<ClubMemberItem>,
) : () -> Unit {
  override fun invoke() {
    pagedMembers.refresh()
  }
}
