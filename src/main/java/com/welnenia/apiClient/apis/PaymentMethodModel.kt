/*
 * Lists the two ways a buyer can pay: a card or Google Pay.
 */
package com.welnenia.apiClient.apis

/**
 * The payment method picked in the UI; NFTPreparePurchaseRequestBody.create maps it to the
 * payment provider the server expects.
 */
enum class PaymentMethodModel {
    Card,
    GooglePay
}
