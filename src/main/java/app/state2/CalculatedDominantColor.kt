/*
 * Action that writes a computed dominant color, packed to an ARGB Int, onto the PotentialAsset its
 * optional lens finds inside AppState; equality and hashing use both constructor values.
 */
package app.state2

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import app.createModule.preview.PotentialAsset
import app.injection.AppStateMiddleware
import arrow.optics.POptional

class CalculatedDominantColor(
  val calculatedFinalColor: Color?,
  val lens: POptional<AppState, AppState, PotentialAsset, PotentialAsset>
) : Action {
  /**
   * When the optional finds no asset, modify hands back the state unchanged.
   */
  override fun apply(
    state: AppState,
    reducer: AppStateMiddleware
  ): AppState =
    lens
      .modify(
        state
      ) {
        // A null color clears rawDominantColor.
        it.copy(rawDominantColor = calculatedFinalColor?.toArgb())
      }

  override fun hashCode(): Int =
    ((calculatedFinalColor.hashCode() * 31) + lens.hashCode())

  override fun toString(): String =
    "CalculatedDominantColor(calculatedFinalColor=$calculatedFinalColor, lens=$lens)"

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is CalculatedDominantColor) return false

    if (calculatedFinalColor != other.calculatedFinalColor) return false
    if (lens != other.lens) return false

    return true
  }
}
