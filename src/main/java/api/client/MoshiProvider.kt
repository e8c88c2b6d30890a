/*
 * Holds one shared Moshi builder preloaded with the custom type adapters, plus a lazily built
 * Moshi and an adapter for ClientConfigPublic. ApiClient uses moshiBuilder as its default and
 * calls build on it itself, so ApiClient and moshi get separate Moshi instances from the same
 * adapter set.
 */
package api.client

import com.welnenia.apiClient.infrastructure.BaseCurrencyAdapter
import com.welnenia.apiClient.infrastructure.BigDecimalAdapter
import com.welnenia.apiClient.infrastructure.BigIntegerAdapter
import com.welnenia.apiClient.infrastructure.BlockchainHashAdapter
import com.welnenia.apiClient.infrastructure.BlockchainUrlAdapter
import com.welnenia.apiClient.infrastructure.ByteArrayAdapter
import com.welnenia.apiClient.infrastructure.ChainAdapter
import com.welnenia.apiClient.infrastructure.CurrencyAdapter
import com.welnenia.apiClient.infrastructure.LocalDateAdapter
import com.welnenia.apiClient.infrastructure.LocalDateTimeAdapter
import com.welnenia.apiClient.infrastructure.LotteryKindAdapter
import com.welnenia.apiClient.infrastructure.NiftyRoleAdapter
import com.welnenia.apiClient.infrastructure.OffsetDateTimeAdapter
import com.welnenia.apiClient.infrastructure.TransactionTypeAdapter
import com.welnenia.apiClient.infrastructure.UUIDAdapter
import com.welnenia.apiClient.models.ClientConfigPublic
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

object MoshiProvider {
    /**
     * The builder is a mutable shared object. Adapters added to it later also reach any Moshi
     * built afterwards, including moshi if it has not been accessed yet.
     */
    val moshiBuilder: Moshi.Builder =
        Moshi
            .Builder()
            .add(OffsetDateTimeAdapter())
            .add(LocalDateTimeAdapter())
            .add(LocalDateAdapter())
            .add(UUIDAdapter())
            .add(ByteArrayAdapter())
            .add(BigDecimalAdapter())
            .add(BigIntegerAdapter())
            .add(BlockchainUrlAdapter())
            .add(BlockchainHashAdapter())
            .add(LotteryKindAdapter())
            .add(NiftyRoleAdapter())
            .add(CurrencyAdapter())
            .add(BaseCurrencyAdapter())
            .add(TransactionTypeAdapter())
            .add(ChainAdapter())

    val moshi by lazy { moshiBuilder.build() }

    /**
     * Built on first access from moshi, which forces moshi to be built then if it wasn't already.
     */
    val configAdapter: JsonAdapter<ClientConfigPublic> by lazy {
        moshi.adapter(ClientConfigPublic::class.java)
    }
}
