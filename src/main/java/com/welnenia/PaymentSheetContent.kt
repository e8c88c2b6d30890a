package com.welnenia

import androidx.compose.runtime.Composable
import app.injection.App
import com.google.accompanist.navigation.animation.rememberAnimatedNavController
import sheet.SheetState

/** What PaymentSheetHost shows: the app, on its own nav controller. */
@Composable
fun PaymentSheetContent(sheetState: SheetState) {
    App(rememberAnimatedNavController())
}
