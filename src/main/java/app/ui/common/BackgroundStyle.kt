/*
 * Names four background treatments as a closed set of choices.
 */
package app.ui.common

enum class BackgroundStyle {
	Gradient,
	OnDominantColor,
	Black,
	DarkGrey
}
