/*
 * Serializable paging key that tells the mediator when pagination has ended.
 */
package app.minis.pagination

import java.io.Serializable

public interface PagingKey<ApiKey, KeysNextType : Any> : Serializable {
    public fun isEndReached(): Boolean
}
