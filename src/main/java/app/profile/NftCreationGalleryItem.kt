/*
 * Holds one gallery entry as an immutable value: its post, pricing, sale window, edition counts,
 * title, colour and timestamps, with no behaviour beyond what a data class generates.
 */
package app.profile

import androidx.compose.ui.graphics.Color
import app.state2.EntityId
import app.state2.NftId
import app.pager.ModulePost
import app.sale.countdown.SaleWindow
import app.lanrolio.Resellable
import app.domain.CardKind
import org.threeten.bp.OffsetDateTime

/**
 * Equality and copy cover all fourteen properties, and five of them are nullable: nftId,
 * bestGuessEditionsCount, uiNiftyRole, revealDate and remainingWildcardEditions.
 */
data class NftCreationGalleryItem(
  val postId: EntityId.PostId,
  val nftId: NftId?,
  val baseGalleryItem: ModulePost,
  val uiPricing: Resellable,
  val editionsCount: Int,
  val bestGuessEditionsCount: Int?,
  val saleWindow: SaleWindow,
  val isCodeProtected: Boolean,
  val title: String,
  val backgroundColor: Color,
  val createdAt: OffsetDateTime,
  val uiNiftyRole: CardKind?,
  val revealDate: OffsetDateTime?,
  val remainingWildcardEditions: Int?
)
