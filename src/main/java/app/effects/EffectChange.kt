package app.effects

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

/** Runs block when the composition enters with key and again each time key changes. */
@Composable
fun EffectChange(key: Any?, block: () -> Unit) {
    LaunchedEffect(key) { block() }
}
