/*
 * Keys for the three slots that TopBarLayout subcomposes and measures separately.
 */
package app.ui.toolbar

enum class Slot { Start, End, Middle }
