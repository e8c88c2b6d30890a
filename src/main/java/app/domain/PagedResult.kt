/*
 * A page of items plus a cursor string. Either one may be null.
 */
package app.domain

interface PagedResult<T> {
    val cursor: String?
    val items: List<T>?
}
