/*
 * Hides the software keyboard either when an InteractionSource emits any interaction or when a tap
 * is detected through a pointer-input modifier. rememberHidingLazyListState connects the first
 * approach to a remembered list state, so scrolling the list dismisses the keyboard.
 */
package app.ui.utils

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalSoftwareKeyboardController

@Composable
fun rememberHidingLazyListState(): LazyListState {
    return rememberLazyListState().also {
        it.interactionSource.setupHidingKeyboard()
    }
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun InteractionSource.setupHidingKeyboard() {
    val keyboardController = LocalSoftwareKeyboardController.current
    // Keyed on the source, so the collector restarts only when a different source is passed, and
    // it runs while this call stays in composition.
    LaunchedEffect(this) {
        interactions
            .collect {
                // The controller is null when none is provided, and then nothing is hidden.
                keyboardController?.hide()
            }
    }
}

@OptIn(ExperimentalComposeUiApi::class)
fun Modifier.hideKeyboardOnTaps(): Modifier = composed {
    val keyboardController = LocalSoftwareKeyboardController.current
    pointerInput(Unit) {
        detectTapGestures(onTap = { keyboardController?.hide() })
    }
}
