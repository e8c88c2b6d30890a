/*
 * Zero-argument callback that forwards each invocation to hh.doEnroll().
 */
package app.profile

class DoEnrollFunction(
    private val hh: HandlesNFTEnrollment
) : () -> Unit {

    override fun invoke() {
        hh.doEnroll()
    }
}
