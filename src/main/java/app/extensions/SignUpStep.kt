/*
 * Picks the sign-up screen a profile should resume at from the fields the server reports missing.
 */
package app.extensions

import app.state2.SignUpField
import app.state2.UiProfilePublic
import com.welnenia.apiClient.models.ProfilePublic.ProfileMissingField

/** The first sign-up stage whose field the profile still misses, in the order the flow asks them. */
fun UiProfilePublic.signUpStep(): SignUpField {
    // A null list counts as nothing missing, so such a profile goes to PROFILE_PIC.
    val missing = missingFields.orEmpty()
    // Checks run in order, so a profile missing both handle and email gets HANDLE.
    return when {
        ProfileMissingField.handle in missing -> SignUpField.HANDLE
        ProfileMissingField.email in missing -> SignUpField.EMAIL
        ProfileMissingField.password in missing -> SignUpField.PASSWORD
        else -> SignUpField.PROFILE_PIC
    }
}
