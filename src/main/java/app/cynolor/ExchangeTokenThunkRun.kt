/*
 * Each run suspends on the wrapped thunk's miscApi.transferSession call and returns its result as
 * an untyped value.
 */
package app.cynolor

class ExchangeTokenThunkRun(val thunk: ExchangeTokenThunk) {
    suspend fun run(): Any? {
        return thunk.miscApi.transferSession()
    }
}
