package app.ui.gift

import androidx.compose.ui.platform.SoftwareKeyboardController

class ComposeDismissAction(
	private val view: SoftwareKeyboardController?,
	private val onDismiss: () -> Unit
) : () -> Unit {

	/**
	 * Runs view?.hide() before onDismiss; a null view skips only that step.
	 */
	override operator fun invoke() {
		view?.hide()
		onDismiss()
	}
}
