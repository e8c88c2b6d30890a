package app.ui.gift

import androidx.compose.ui.platform.q1_2

class ComposeDismissAction(
	private val view: q1_2?,
	private val onDismiss: () -> Unit
) : () -> Unit {

	/**
	 * Runs view?.b() before onDismiss; a null view skips only that step.
	 */
	override operator fun invoke() {
		view?.b()
		onDismiss()
	}
}
