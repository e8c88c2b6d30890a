/*
 * InsetsValues with all four edges fixed at zero pixels.
 */
package app.insets

class ZeroInsets : InsetsValues{
    override val left: Int = 0
    override val top: Int = 0
    override val right: Int = 0
    override val bottom: Int = 0
}
