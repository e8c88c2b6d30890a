/*
 * Callback that casts its receiver to HandlesNFTEnrollment and calls hide.
 */
package app.profile

class DismissNftEnrollmentRef(
    private val receiver: Any
) : () -> Unit {
    override fun invoke(
    ) = (receiver as HandlesNFTEnrollment).hide()
}
