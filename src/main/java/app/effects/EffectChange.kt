package app.effects

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable

/** The system back press: while [enabled], back runs [onBack] instead of leaving the activity. */
@Composable
fun EffectChange(enabled: Boolean, onBack: () -> Unit) = BackHandler(enabled, onBack)
