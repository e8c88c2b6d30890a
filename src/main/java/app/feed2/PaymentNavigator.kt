/*
 * Holds one observable flag that composables read and change.
 */
package app.feed2

import androidx.compose.runtime.mutableStateOf

/**
 * One on/off switch shared by the screens under PaymentSheetHost (SoundControlLocal); the NFT
 * pages set it through BooleanStateSetter.
 */
class PaymentNavigator {
    /**
     * It starts off. Compose state makes its readers recompose when it changes.
     */
    val state = mutableStateOf(false)
}
