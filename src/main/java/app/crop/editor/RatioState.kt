/*
 * Holds the crop ratio options and exposes the one marked chosen; construction throws if no entry
 * is chosen.
 */
package app.crop.editor

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@Parcelize data class RatioState(val ratios: List<UiRatio>) : Parcelable, Serializable {
  val chosen = ratios.first { (_, _, isChosen) -> isChosen }
  val chosenRatio = chosen.widthToHeightRatio
  override fun toString() = "RatioState(ratios=$ratios)"
}
