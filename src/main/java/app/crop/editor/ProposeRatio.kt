package app.crop.editor

import app.createModule.preview.ModuleType
import app.injection.AppStateMiddleware
import app.state2.Action
import app.state2.AppState
import app.state2.ModuleState
import app.state2.RatioStateGet
import app.state2.RatioStateSet
import app.state2.applyCrop

class ProposeRatio(
  private val ratioForFullscreen: Float,
  private val assetSize: Long,
  private val screenHeight: Float,
  private val moduleTypeUi: ModuleType,
  private val lens: h5.e_2<AppState, AppState, ModuleState, ModuleState>
) : Action {
  /**
   * Default ratio for the type 4 entry.
   */
  private val landscapeRatio = 1.3392857F

  override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
    val moduleState = lens.e(h5.a_2.a_3.a(RatioStateGet, RatioStateSet))
    // Heights above 800 give 3, above 650 give 2, and anything else, including exactly 650, gives
    // 1; only 1 to 3 are valid for ratioForPhoneHeight.
    val phoneType =
      when {
        screenHeight.compareTo(800f) > 0 -> 3
        screenHeight.compareTo(650f) > 0 -> 2
        else -> 1
      }
    val centered = moduleTypeUi.centered
    val hasNft = state.draftsState.moduleEdition?.nftSettings != null
    // The width is the upper 32 bits of assetSize.
    val width = (assetSize shr 32).toInt()
    val ratios =
      when {
        // An unknown or zero size preselects type 2 with the default ratios.
        width <= 0 || c3.i_2.b(assetSize) <= 0 ->
          buildRatios(ratioForFullscreen, phoneType, 2, hasNft)
        // Wider assets preselect type 4, taller ones type 2, and square ones type 3.
        width > c3.i_2.b(assetSize) ->
          buildRatios(
            ratioForFullscreen,
            phoneType,
            4,
            hasNft,
            defaultRatio = if (centered) ratioForAssetSize(assetSize) else landscapeRatio
          )
        c3.i_2.b(assetSize) > width ->
          buildRatios(
            ratioForFullscreen,
            phoneType,
            2,
            hasNft,
            gridRatio = if (centered) ratioForAssetSize(assetSize) else ratioForPhoneHeight(phoneType)
          )
        else ->
          buildRatios(ratioForFullscreen, phoneType, 3, hasNft)
      }
    // The new ratio list replaces the ratio state, and then the crop is applied to the updated
    // state.
    return moduleState
      .a(state, RatioState(ratios))
      .applyCrop(lens)
  }

  private fun buildRatios(
    ratioForFullscreen: Float,
    phoneHeight: Int,
    chosenType: Int,
    isNftModule: Boolean,
    gridRatio: Float = ratioForPhoneHeight(phoneHeight),
    defaultRatio: Float = landscapeRatio
  ): List<UiRatio> {
    // Type 1 is left out for NFT modules. Every call here passes a chosenType of 2 to 4, so
    // exactly one entry is marked as chosen, as RatioState requires.
    return listOfNotNull(
      if (isNftModule) null else UiRatio(1, ratioForFullscreen, chosenType == 1),
      UiRatio(2, gridRatio, chosenType == 2),
      UiRatio(3, 1F, chosenType == 3),
      UiRatio(4, defaultRatio, chosenType == 4)
    )
  }

  private fun ratioForPhoneHeight(phoneHeight: Int) =
    when (phoneHeight) {
      1 -> 0.91690546F
      2 -> 0.8333333F
      3 -> 0.69962686F
      else -> throw NoWhenBranchMatchedException()
    }

  private fun ratioForAssetSize(assetSize: Long) =
    ((assetSize shr 32).toInt().toFloat() / c3.i_2.b(assetSize)).coerceIn(defaultRatio)

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ProposeRatio) return false
    if (ratioForFullscreen.compareTo(other.ratioForFullscreen) != 0) return false
    if (!c3.i_2.a(assetSize, other.assetSize)) return false
    if (!c3.d_2.a(screenHeight, other.screenHeight)) return false
    if (moduleTypeUi != other.moduleTypeUi) return false
    return lens == other.lens
  }

  override fun hashCode(): Int {
    var result = ratioForFullscreen.hashCode()
    result = result * 31 + c3.i_2.c(assetSize)
    result = result * 31 + screenHeight.hashCode()
    result = result * 31 + moduleTypeUi.hashCode()
    return result * 31 + lens.hashCode()
  }

  override fun toString(): String {
    val builder = StringBuilder("ProposeRatio(ratioForFullscreen=")
    builder.append(ratioForFullscreen)
    builder.append(", assetSize=")
    builder.append(c3.i_2.d(assetSize))
    builder.append(", screenHeight=")
    a9.a_2.i(screenHeight, builder, ", moduleTypeUi=")
    return builder.append(moduleTypeUi).append(", lens=").append(lens).append(')').toString()
  }
}
