/*
 * Two toast looks; renaming a constant breaks parcels stored by name.
 */
package app.state2

/** How a [WelneniaToast] shows; stored in a parcel by name. */
enum class ToastStyle {
    Positive,
    Negative,
}
