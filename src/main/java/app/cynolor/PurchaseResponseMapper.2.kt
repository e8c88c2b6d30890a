/*
 * Single shared function that wraps a purchase-check response as a fetched resource, without
 * changing the response itself.
 */
package app.cynolor

import app.ui.common.Resource
import com.welnenia.apiClient.models.CheckNFTPurchaseResponsePublic
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

object PurchaseResponseMapper : Lambda<Resource<CheckNFTPurchaseResponsePublic>>(1), Function1<CheckNFTPurchaseResponsePublic, Resource<CheckNFTPurchaseResponsePublic>> {

    override fun invoke(response: CheckNFTPurchaseResponsePublic): Resource<CheckNFTPurchaseResponsePublic> = Resource.Fetched(response)

}
