/*
 * Composition local of any value that reads as null when nothing provides it.
 */
package app.di

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

object DefaultHolder {
  val value: ProvidableCompositionLocal<Any?> = staticCompositionLocalOf(NullDefaultLambda.instance)
}
