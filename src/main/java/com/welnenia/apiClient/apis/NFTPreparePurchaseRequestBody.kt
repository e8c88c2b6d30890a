/*
 * Request body for preparing a purchase, serialized by Moshi under the snake_case keys given in
 * the Json annotations. The Factory derives the provider string and the currency, so callers
 * supply only the price, the payment method and an optional unlock code.
 */
package com.welnenia.apiClient.apis

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.domain.PaymentCurrencyType

@JsonClass(generateAdapter = true)
class NFTPreparePurchaseRequestBody(
    @Json(name = "payment_provider")
    val paymentProvider: String,
    @Json(name = "price")
    val price: Long,

    @Json(name = "currency")
    val currency: PaymentCurrencyType,

    @Json(name = "unlock_code")
    val unlockCode: String? = null,


) {
    companion object Factory {
        /**
         * Currency is always USD. A zero price wins over the method chosen, so price 0 with Card
         * sends "free", while price 500 with Card sends "stripe".
         */
        fun create(price: Long, uiPaymentMethod: PaymentMethodModel, unlockCode: String?): NFTPreparePurchaseRequestBody {
            return NFTPreparePurchaseRequestBody(
                when {
                    price == 0L -> "free"
                    else -> when (uiPaymentMethod) {
                        PaymentMethodModel.Card -> "stripe"
                        PaymentMethodModel.GooglePay -> "wallet"
                    }
                },
                price, PaymentCurrencyType.USD, unlockCode)
        }
    }
}
