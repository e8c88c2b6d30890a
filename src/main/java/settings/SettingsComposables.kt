/*
 * Holds shared composable slots for the settings screen, such as row trailing icons, a boxed back
 * button, a boxed title and an empty slot.
 */
package settings

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import app.ui.toolbar.BackButton
import app.ui.toolbar.TitleText

object SettingsComposables {
  /**
   * JvmField exposes this lambda as a plain field, so Java callers read it without a getter.
   */
  @kotlin.jvm.JvmField
  val tfaRowChevron: @Composable RowScope.() -> Unit = @Composable {
    ChevronIcon()
  }

  val tfaRowShield: @Composable RowScope.() -> Unit = @Composable {
    LoadingIndicator()
  }

  val backButton: @Composable () -> Unit = @Composable {
    Box {
      BackButton()
    }
  }

  val title: @Composable () -> Unit = @Composable {
    Box {
      TitleText("Settings")
    }
  }

  val emptyContent: @Composable () -> Unit = @Composable {
  }
}
