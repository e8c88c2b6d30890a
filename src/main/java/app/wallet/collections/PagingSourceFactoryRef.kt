/*
 * Exposes the receiver's createNewPagingSource as a plain no-argument function.
 */
package app.wallet.collections

class PagingSourceFactoryRef(
	private val receiver: PopulateCollectionsBase<*>
) : () -> Any? {
	override fun invoke(): Any? {
		return receiver.createNewPagingSource()
	}
}
