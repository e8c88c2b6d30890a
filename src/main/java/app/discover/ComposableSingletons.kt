/*
 * Holds two shared composable lambdas: a back button inside a Box, and an empty one.
 */
package app.discover

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import app.ui.toolbar.BackButton

object ComposableSingletons {

    var lambda0: @Composable () -> Unit = { Box { BackButton() } }

    var lambda1: @Composable () -> Unit =  {}
}
