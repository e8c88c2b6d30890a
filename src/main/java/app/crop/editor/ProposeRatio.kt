/*
 * A state action that builds the crop ratio options for a module, marks one as chosen by the
 * asset's shape, stores them through a lens and then applies the crop. The screen height picks a
 * phone bucket that sets the default grid ratio. Landscape assets preselect type 4, portrait and
 * unknown sizes type 2, and square ones type 3. NFT modules drop the fullscreen option.
 */
package app.crop.editor

import app.createModule.preview.ModuleType
import app.injection.AppStateMiddleware
import app.state2.Action
import app.state2.AppState
import app.state2.ModuleState
import app.state2.RatioStateGet
import app.state2.RatioStateSet
import app.state2.applyCrop
import arrow.optics.Lens
import arrow.optics.PLens

class ProposeRatio(
  private val ratioForFullscreen: Float,
  private val assetSize: Long,
  private val screenHeight: Float,
  private val moduleTypeUi: ModuleType,
  private val lens: PLens<AppState, AppState, ModuleState, ModuleState>
) : Action {
  private val landscapeRatio = 1.3392857F

  override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
    // Composes the module lens with the ratio-state lens so set replaces only the RatioState
    // inside that module.
    val moduleState = lens.compose(Lens(RatioStateGet, RatioStateSet))
    val phoneType =
      when {
        // Heights above 800 map to bucket 3 and above 650 to bucket 2; anything else maps to 1.
        // E.g. 700 gives 2.
        screenHeight.compareTo(800f) > 0 -> 3
        screenHeight.compareTo(650f) > 0 -> 2
        else -> 1
      }
    val centered = moduleTypeUi.centered
    val hasNft = state.draftsState.moduleEditionState?.nftSettings != null
    // Width sits in the high 32 bits of assetSize and height in the low 32 bits.
    val width = (assetSize shr 32).toInt()
    val ratios =
      when {
        // A zero or negative dimension is treated as an unknown size, so the grid option is chosen
        // with default values.
        width <= 0 || assetSize.toInt() <= 0 ->
          buildRatios(ratioForFullscreen, phoneType, 2, hasNft)
        width > assetSize.toInt() ->
          buildRatios(
            ratioForFullscreen,
            phoneType,
            4,
            hasNft,
            defaultRatio = if (centered) ratioForAssetSize(assetSize) else landscapeRatio
          )
        assetSize.toInt() > width ->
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
    // applyCrop runs on the state that already holds the new ratios.
    return moduleState
      .set(state, RatioState(ratios))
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
    // chosenType is only ever 2, 3 or 4 here, so exactly one entry is marked chosen even when the
    // NFT check drops type 1, as RatioState requires.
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
    ((assetSize shr 32).toInt().toFloat() / assetSize.toInt()).coerceIn(defaultRatio)

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ProposeRatio) return false
    if (ratioForFullscreen.compareTo(other.ratioForFullscreen) != 0) return false
    if (assetSize != other.assetSize) return false
    if (screenHeight.compareTo(other.screenHeight) != 0) return false
    if (moduleTypeUi != other.moduleTypeUi) return false
    return lens == other.lens
  }

  override fun hashCode(): Int {
    // Hashes the same five fields that equals compares, so equal actions hash alike.
    var result = ratioForFullscreen.hashCode()
    result = result * 31 + assetSize.hashCode()
    result = result * 31 + screenHeight.hashCode()
    result = result * 31 + moduleTypeUi.hashCode()
    return result * 31 + lens.hashCode()
  }

  override fun toString(): String {
    val builder = StringBuilder("ProposeRatio(ratioForFullscreen=")
    builder.append(ratioForFullscreen)
    builder.append(", assetSize=")
    // Unpacks the size into width x height for readability.
    builder.append("${(assetSize shr 32).toInt()} x ${assetSize.toInt()}")
    builder.append(", screenHeight=")
    builder.append(screenHeight).append(", moduleTypeUi=")
    return builder.append(moduleTypeUi).append(", lens=").append(lens).append(')').toString()
  }
}
