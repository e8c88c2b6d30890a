/*
 * Zero-argument callback that forwards each invocation to hh.hide().
 */
package app.profile

class DismissEnrollmentFunction(
    private val hh: HandlesNFTEnrollment
) : () -> Unit {

    override fun invoke() {
        hh.hide()
    }
}
