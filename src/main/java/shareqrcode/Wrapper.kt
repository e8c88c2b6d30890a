/*
 * Generic single-field data holder, giving a value equality and copy.
 */
package shareqrcode

data class Wrapper<T>(
    val wrapped: T,
)
