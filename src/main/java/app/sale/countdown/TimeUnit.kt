/*
 * Lists the four units a countdown is split into, largest first.
 */
package app.sale.countdown

enum class TimeUnit { Day, Hour, Minute, Second }
