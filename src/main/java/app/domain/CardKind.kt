/*
 * Three card kinds. The empty companion object is a target for extension members.
 */
package app.domain

enum class CardKind {
    Wildcard,
    Prize,
    Regular;

    companion object;
}
