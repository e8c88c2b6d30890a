/*
 * Plain enum of three positions, with no fields or behavior.
 */
package app.sharecard

enum class CardPosition {
    Start,
    Middle,
    End,
}
