/*
 * Two full-width boxes that center a circular progress spinner and differ only in minimum width
 * and padding.
 */
package app.ui.fetch

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun loadingIndicator() {
  Box(modifier = Modifier.fillMaxWidth()) {
    CircularProgressIndicator(Modifier.align(Alignment.Center))
  }
}

@Composable
fun paddedLoadingIndicator() {
  // Unlike loadingIndicator, this box keeps at least 64 dp of width and adds 16 dp of padding on
  // every side, so the spinner sits in a larger area.
  Box(modifier = Modifier.fillMaxWidth(1f).defaultMinSize(minWidth = 64.dp).padding(16.dp)) {
    CircularProgressIndicator(Modifier.align(Alignment.Center))
  }
}
