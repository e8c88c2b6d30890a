/*
 * Three customization kinds. The empty companion object is a target for extension members.
 */
package app.domain

enum class CustomizationKind {
    Custom,
    Avatars,
    MysteryBox;

    companion object;
}
