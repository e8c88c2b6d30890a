/*
 * Fixed-size and weighted Spacer composables used for layout gaps. A width-only spacer adds space
 * along a Row, and a height-only one adds space down a Column; each has zero size on the other
 * axis. The weighted spacers work only inside their Row or Column scope. Within that scope they
 * share the space left over with any other weighted siblings. One spacer takes its padding from
 * the window insets of the current payment-sheet container.
 */
package app.ui.common

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.unit.dp
import app.insets.PaymentSheetContainer
import app.insets.rememberInsetsPadding

object TypographySamples {
  @Composable
  fun Display() {
    Spacer(modifier = Modifier.width(12.dp))
  }

  @Composable
  fun Headline() {
    Spacer(modifier = Modifier.width(16.dp))
  }

  @Composable
  fun TitleSample() {
    Spacer(modifier = Modifier.height(16.dp))
  }

  @Composable
  fun Subtitle() {
    Spacer(modifier = Modifier.width(24.dp))
  }

  @Composable
  fun Body() {
    Spacer(modifier = Modifier.height(24.dp))
  }

  @Composable
  fun Caption() {
    Spacer(modifier = Modifier.height(2.dp))
  }

  @Composable
  fun Overline() {
    Spacer(modifier = Modifier.width(32.dp))
  }

  @Composable
  fun LabelSample() {
    Spacer(modifier = Modifier.height(32.dp))
  }

  @Composable
  fun Small() {
    Spacer(modifier = Modifier.width(4.dp))
  }

  @Composable
  fun Tiny() {
    Spacer(modifier = Modifier.height(4.dp))
  }

  @Composable
  fun Micro() {
    Spacer(modifier = Modifier.width(8.dp))
  }

  @Composable
  fun Mini() {
    Spacer(modifier = Modifier.height(8.dp))
  }

  // Reusable helper for weight spacers
  @Composable
  fun ColumnScope.ColumnItem() {
    // A weight of 1f, when it is the only weighted child, takes all the space the other children
    // leave free.
    Spacer(Modifier.weight(1f))
  }

  @Composable
  fun RowScope.BoxItem() {
    Spacer(Modifier.weight(1f))
  }

  // Spacer padded by the window insets
  @Composable
  fun ColumnScope.RippleModifierFactory() {
    // `composed` lets the modifier read the composition local and call rememberInsetsPadding while
    // it is being composed. The spacer's size then follows the current insets.
    Spacer(
      Modifier.composed {
        padding(
          rememberInsetsPadding(PaymentSheetContainer.current.insets, false, true, false, false)
        )
      }
    )
  }

  // Spacers of the sale countdown
  @Composable
  fun LabelSpacer() {
    // A horizontal gap, so it belongs in a Row.
    Spacer(modifier = Modifier.width(8.dp))
  }

  @Composable
  fun StackedUnitSpacer() {
    // A vertical gap, so it belongs in a Column.
    Spacer(modifier = Modifier.height(2.dp))
  }

  @Composable
  fun InlineUnitSpacer() {
    // A horizontal gap of the same 2dp as StackedUnitSpacer, but along the row.
    Spacer(modifier = Modifier.width(2.dp))
  }

  @Composable
  fun WeightedSpacer(scope: RowScope) {
    // Does the same as BoxItem, but takes the RowScope as an argument instead of as a receiver, so
    // it can be called without `with`.
    with(scope) { Spacer(Modifier.weight(1f)) }
  }
}
