package app.format

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import java.text.NumberFormat

/** Formats 0.25f as "25%". */
@Composable
fun rememberPercentageFormat(): NumberFormat = remember { NumberFormat.getPercentInstance() }
