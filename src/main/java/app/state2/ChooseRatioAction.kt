/*
 * Lets a module's aspect ratio be chosen and then crops its assets to match. The halves of the
 * lens and optional are kept as standalone functions. The action first marks the chosen ratio
 * through the mapper lens. applyCrop then reads the updated module through the same lens and
 * replaces each asset's crop with the largest centred region of that ratio.
 */
package app.state2

import app.createModule.preview.PotentialAsset
import app.crop.editor.RatioState
import app.injection.AppStateMiddleware
import arrow.core.Either
import arrow.optics.Lens
import arrow.optics.PLens
import com.welnenia.apiClient.models.Crop

/** The get and set halves of the module's ratio state (null until a ratio is proposed). */
val RatioStateGet: (ModuleState) -> RatioState? = { it.ratio }
/**
 * Setting null clears the module's ratio state.
 */
val RatioStateSet: (ModuleState, RatioState?) -> ModuleState = { module, ratio -> module.copy(ratio = ratio) }

/** The optional halves of an asset's image ratio: there is none to read on a missing asset or one not measured yet. */
val AssetRatioGetOrModify: (PotentialAsset?) -> Either<PotentialAsset?, Float> =
    { asset -> asset?.imageRatio?.let { Either.Right(it) } ?: Either.Left(asset) }
/**
 * A null asset stays null, because there is nothing to carry the ratio.
 */
val AssetRatioSet: (PotentialAsset?, Float) -> PotentialAsset? = { asset, ratio -> asset?.copy(imageRatio = ratio) }

/**
 * Makes the ratio at index of the module that mapper focuses on the chosen one, then crops every
 * asset to it. An index out of range changes nothing.
 */
class ChooseRatioAction(
    private val index: Int,
    private val mapper: PLens<AppState, AppState, ModuleState, ModuleState>,
) : Action {
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        // The caller's mapper picks the module, so the same action works for any module the lens
        // can reach.
        val ratioLens = mapper compose Lens(RatioStateGet, RatioStateSet)
        // Without a ratio state there is nothing to choose from, and the state is returned
        // unchanged.
        val ratios = ratioLens.get(state)?.ratios ?: return state
        // An index outside the list, including any index into an empty list, also leaves the state
        // unchanged.
        if (index !in ratios.indices) return state
        // Exactly one ratio is flagged as chosen and every other one is cleared. The crop runs
        // after the set, so it reads the new choice.
        return ratioLens
            .set(state, RatioState(ratios.mapIndexed { i, ratio -> ratio.copy(isChosen = i == index) }))
            .applyCrop(mapper)
    }
}

/**
 * Crops each asset of the module that lens focuses on to the chosen ratio: the largest centred
 * region of that ratio. Assets whose own ratio is not known yet keep their crop; without a ratio
 * state the state is returned unchanged.
 */
fun AppState.applyCrop(lens: PLens<AppState, AppState, ModuleState, ModuleState>): AppState {
    // The module is read again through the lens, so the crop sees whatever ratio state the caller
    // just wrote.
    val module = lens.get(this)
    val ratio = module.ratio?.chosenRatio ?: return this
    // Assets without a known source ratio keep their old crop rather than being cropped from a
    // guessed shape.
    return lens.set(this, module.copy(assets = module.assets.map { asset ->
        asset.sourceRatio()?.let { asset.copy(crop = centredCrop(it, ratio)) } ?: asset
    }))
}

/** Width over height of the asset as shown: a video turned by 90 or 270 degrees swaps its sides. */
private fun PotentialAsset.sourceRatio(): Float? {
    // A video's size comes from its raw dimensions; any other asset falls back to its measured
    // image ratio, which may be null.
    val video = videoData ?: return imageRatio
    // A 1920 by 1080 video turned by 90 degrees shows as 1080 / 1920 = 0.5625, a portrait shape.
    return if (video.rotation == 90 || video.rotation == 270) {
        video.rawHeight.toFloat() / video.rawWidth
    } else {
        video.rawWidth.toFloat() / video.rawHeight
    }
}

/** A 2:1 source cropped to 1:1 keeps its middle half: x 0.25, w 0.5, full height. */
private fun centredCrop(sourceRatio: Float, ratio: Float): Crop =
    if (sourceRatio > ratio) {
        val w = ratio / sourceRatio
        Crop((1f - w) / 2f, 0f, w, 1f)
    } else {
        // A source narrower than or equal to the target keeps its full width and trims top and
        // bottom. For example, 0.5 cropped to 1.0 gives h = 0.5 and y = 0.25. Equal ratios give
        // the full frame.
        val h = sourceRatio / ratio
        Crop(0f, (1f - h) / 2f, 1f, h)
    }
