package app.ui.common

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.google.accompanist.insets.statusBarsHeight

/** As tall as the status bar, so what follows starts below it. */
@Composable
fun TopInsetSpacer() = Spacer(Modifier.statusBarsHeight())

/** The gap below a screen's header section. */
@Composable
fun BottomSpacer() = Spacer(Modifier.height(16.dp))
