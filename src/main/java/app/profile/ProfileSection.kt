/*
 * Names two profile sections, Main and Dependent.
 */
package app.profile

enum class ProfileSection {
    Main,
    Dependent
}
