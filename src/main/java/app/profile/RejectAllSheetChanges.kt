/*
 * Sheet confirmation callback that rejects every requested value by returning false.
 */
package app.profile

import androidx.compose.material.ModalBottomSheetValue

val RejectAllSheetChanges: (ModalBottomSheetValue) -> Boolean = { false }
