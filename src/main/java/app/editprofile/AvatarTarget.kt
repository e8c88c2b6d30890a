/*
 * Renaming a constant changes the name it is stored under.
 */
package app.editprofile

/** Which flow an avatar is picked for; stored in a parcel by name. */
enum class AvatarTarget {
    SignUp,
    ProfileEdition,
}
