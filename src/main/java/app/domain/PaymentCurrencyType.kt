/*
 * Payment currency options, adding FREE to those in Currency2. The empty companion allows
 * extensions.
 */
package app.domain

enum class PaymentCurrencyType {

    FREE,
    USD,
    ETH;

    companion object;

}
