package app.profile.asset

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.coerceEachDimensionAtLeast
import com.google.accompanist.insets.rememberInsetsPaddingValues

// Pads by the navigation bars, or by the keyboard where it is taller
val ShimmerModifier: @Composable Modifier.() -> Modifier = {
    val ime = LocalWindowInsets.current.ime
    val navigationBars = LocalWindowInsets.current.navigationBars
    val horizontalSides = remember(ime, navigationBars) { ime.coerceEachDimensionAtLeast(navigationBars) }
    padding(
        rememberInsetsPaddingValues(
            horizontalSides,
            applyStart = true,
            applyTop = false,
            applyEnd = true,
            applyBottom = true
        )
    )
}
