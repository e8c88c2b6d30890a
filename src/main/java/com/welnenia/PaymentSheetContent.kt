/*
 * Puts the payment sheet's state within reach of the whole app tree and starts the app on a fresh
 * nav controller.
 */
package com.welnenia

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import app.injection.App
import com.google.accompanist.navigation.animation.rememberAnimatedNavController
import sheet.LocalSheetState
import sheet.SheetState

/** What PaymentSheetHost shows: the app, on its own nav controller. */
@Composable
fun PaymentSheetContent(sheetState: SheetState) {
    // Any composable inside App can read sheetState through LocalSheetState.
    CompositionLocalProvider(LocalSheetState provides sheetState) {
        App(rememberAnimatedNavController())
    }
}
