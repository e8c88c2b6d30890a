package app.effects

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key

/**
 * The system back press: while [enabled], back runs [onBack] instead of leaving the activity. Each change of [enabled]
 * adds the handler again, so it comes after the nav hosts' own back handlers (a NavHost pops its controller itself) and
 * the press reaches the store.
 */
@Composable
fun EffectChange(enabled: Boolean, onBack: () -> Unit) = key(enabled) { BackHandler(enabled, onBack) }
