/*
 * Supplies a new Compose Path with even-odd fill on each call.
 */
package app.loader.ring

import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathFillType

class EvenOddPathFactory : () -> Path {
    override fun invoke(): Path = Path().apply {
        fillType = PathFillType.EvenOdd
    }
}
