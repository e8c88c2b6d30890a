/*
 * Provides a module-wide function value turning any Int into its decimal text.
 */
package app.sale.countdown

internal val intToString: (Int) -> String = { it.toString() }
