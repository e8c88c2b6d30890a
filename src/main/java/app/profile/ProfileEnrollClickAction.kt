/*
 * On click, dispatches a new NftEnrollmentReducer to the holder's store and ignores the Unit
 * argument.
 */
package app.profile

class ProfileEnrollClickAction(val holder: EnrollmentDependencies) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {

        val reducer = NftEnrollmentReducer()

        holder.store.dispatch(reducer)
    }
}
