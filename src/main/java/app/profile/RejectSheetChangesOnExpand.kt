/*
 * Confirmation callback that returns false for every sheet value, expanded or not.
 */
package app.profile

import androidx.compose.material.ModalBottomSheetValue

val RejectSheetChangesOnExpand: (ModalBottomSheetValue) -> Boolean = { false }
