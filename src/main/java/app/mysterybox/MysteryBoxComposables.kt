/*
 * Holds two fixed composable lambdas, each drawn inside a Box aligned to the top start. One draws
 * a back button and the other a title. Each public property is set in an init block from the
 * companion of a private nested holder class, which builds its lambda once, so every caller gets
 * the same lambda object.
 */
package app.mysterybox

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.common.AppColors
import app.ui.toolbar.BackButton
import app.ui.toolbar.TitleText

object MysteryBoxComposables {
    val tiersComposable: @Composable () -> Unit; init {
        tiersComposable = MysteryBoxTiersPreview.instance
    }
    val headerComposable: @Composable () -> Unit; init {
        headerComposable = MysteryBoxHeaderPreview.instance
    }
    /**
     * Only the companion objects of these holder classes are used; the classes themselves are
     * never instantiated.
     */
    private class MysteryBoxTiersPreview {
        companion object {
            val instance: @Composable () -> Unit; init {
                instance = {
                    Box(
                        contentAlignment = Alignment.TopStart,
                        modifier = Modifier
                    ) {
                        BackButton(AppColors.colorDeepGreen)
                    }
                }
            }
        }
    }
    private class MysteryBoxHeaderPreview {
        companion object {
            val instance: @Composable () -> Unit; init {
                instance = {
                    Box(
                        contentAlignment = Alignment.TopStart,
                        modifier = Modifier
                    ) {
                        TitleText("What’s in your box?", true)
                    }
                }
            }
        }
    }
}
