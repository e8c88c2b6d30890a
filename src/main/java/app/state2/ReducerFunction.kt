/*
 * Enum of reducers, each a function object that takes a model and a value typed as Any? and
 * returns a copy of that model, so every reducer can be stored and passed around the same way.
 * Each constant casts the model to its own type, so pairing a reducer with the wrong model or
 * value type throws at call time. Some constants cast the value directly, others pass it through
 * lensValue with the target type inferred from the copy parameter, and the AppData map fields go
 * through updateAppData.
 */
package app.state2

import app.createModule.preview.PotentialAsset
import app.deeplink.PostDeeplinkArgs
import app.domain.ChainNetwork
import app.editprofile.EditProfileUiModel
import com.welnenia.apiClient.models.Asset
import com.welnenia.apiClient.models.ChatMessagePublic
import mysterybox.MysteryBoxSettings
import app.collections.IdSet
import app.collections.KeyedMap
import otp.TfaPendingState

// Two-argument reducers: each one copies its model with a single field replaced by the value.
enum class ReducerFunction : (Any?, Any?) -> Any? {
    /**
     * Replaces AppData.hashtags; the explicit type argument on lensValue fixes the KeyedMap key
     * and value types so updateAppData can infer K and V for the lambda.
     */
    SET_APP_DATA {
        override operator fun invoke(model: Any?, value: Any?): Any? {
            return updateAppData(
                model = model as AppData, value = lensValue<KeyedMap<app.hashtag.Hashtag, app.hashtag.HashtagContent>>(value)
            ) { copy(hashtags = it) }
        }
    },
    /**
     * Replaces the notifications field of AppData; the value type comes from that parameter's
     * declared type.
     */
    SET_APP_DATA_PEERS {
        override operator fun invoke(model: Any?, value: Any?): Any? {
            return (model as AppData).copy(notifications = lensValue(value))
        }
    },
    /**
     * Replaces AppData.rankings, a map from each UiRankingStat to its list of ranking stats.
     */
    SET_APP_DATA_VALUE {
        override operator fun invoke(model: Any?, value: Any?): Any? {
            return updateAppData(
                model = model as AppData, value = lensValue<KeyedMap<ranking.UiRankingStat, List<com.welnenia.apiClient.models.RankingStatPublic>>>(value)
            ) { copy(rankings = it) }
        }
    },
    SET_MINI_MODELS {
        override operator fun invoke(model: Any?, value: Any?): Any {
            return (model as AppMiniModels).copy(
                folderTransactions = lensValue(value)
            )
        }
    },
    /**
     * The cast is to a non-null type, so a null value throws instead of clearing chatsState.
     */
    SET_APP_STATE_LOCAL {
        override operator fun invoke(model: Any?, value: Any?): Any? {
            return (model as AppState).copy(chatsState = value as ChatsState)
        }
    },
    SET_APP_STATE_NFTS {
        override operator fun invoke(model: Any?, value: Any?): Any? {
            return (model as AppState).copy(nftsState = value as NftsState)
        }
    },
    SET_APP_STATE_TFA_PENDING {
        override operator fun invoke(model: Any?, value: Any?): Any? {
            return (model as AppState).copy(
                tfaPendingState = value as TfaPendingState
            )
        }
    },
    SET_AUTHORIZED_NAVIGATION {
        override operator fun invoke(model: Any?, value: Any?): Any? {
            return (model as AuthorizedNavigation).copy(inboxPath = lensValue(value))
        }
    },
    SET_CHATS_STATE {
        override operator fun invoke(model: Any?, value: Any?): Any {
            return (model as ChatsState).copy(
                messages = lensValue(value)
            )
        }
    },
    /**
     * The cast is to a nullable type, so passing null is accepted and clears pendingPostDeeplink.
     */
    SET_DRAFTS_STATE {
        override operator fun invoke(model: Any?, value: Any?): Any? {
            return (model as DraftsState).copy(pendingPostDeeplink = value as PostDeeplinkArgs?)
        }
    },
    SET_DRAFTS_ASSET {
        override operator fun invoke(model: Any?, value: Any?): Any? {
            return (model as DraftsState).copy(profileAssetEdition = value as ProfileAssetEdition)
        }
    },
    /**
     * A null or non-Boolean value throws on the cast, so the flag cannot be left unset.
     */
    SET_GLOBAL_DRAWER {
        override operator fun invoke(model: Any?, value: Any?): Any? {
            return (model as GlobalDrawerState).copy(isDisplayed = value as Boolean)
        }
    },
    SET_LISTINGS {
        override operator fun invoke(model: Any?, value: Any?): Any? {
            return (model as Listings).copy(
                listedNftsKeys = lensValue(value)
            )
        }
    },
    SET_MODULE_EDITION {
        override operator fun invoke(model: Any?, value: Any?): Any? {
            return (model as ModuleEditionState).copy(moduleState = value as ModuleState)
        }
    },
    /**
     * Only the layout changes; the module's assets and other fields are copied through unchanged.
     */
    SET_MODULE_STATE {
        override operator fun invoke(model: Any?, value: Any?): Any? {
            return (model as ModuleState).copy(layout = value as ThumbnailLayout)
        }
    },
    SET_NFT_SCHEDULE {
        override operator fun invoke(model: Any?, value: Any?): Any? {
            return (model as NftScheduleSettings).copy(date = lensValue(value))
        }
    },
    SET_NFT_SETTINGS {
        override operator fun invoke(model: Any?, value: Any?): Any? {
            return (model as NftSettings).copy(chain = value as ChainNetwork)
        }
    },
    SET_NFT_SETTINGS_BOX {
        override operator fun invoke(model: Any?, value: Any?): Any? {
            return (model as NftSettings).copy(mysteryBoxSettings = value as MysteryBoxSettings)
        }
    },
    SET_NFT_SETTINGS_FLAG {
        override operator fun invoke(model: Any?, value: Any?): Any? {
            return (model as NftSettings).copy(qrCodeProtected = value as Boolean)
        }
    },
    SET_SIGN_UP {
        override operator fun invoke(model: Any?, value: Any?): Any? {
            return (model as SignUpState).copy(handle = value as String)
        }
    },
    SET_UI_POST {
        override operator fun invoke(model: Any?, value: Any?): Any? {
            return (model as UiPost).copy(links = value as PostLinks)
        }
    },
    SET_UI_PROFILE_PUBLIC {
        override operator fun invoke(model: Any?, value: Any?): Any {
            return (model as UiProfilePublic).copy(followers = lensValue(value))
        }
    },
    /**
     * Accepts any Number and converts it to Float, e.g. Int 2 gives 2.0f and Double 1.5 gives
     * 1.5f; a null value gives a null imageRatio.
     */
    SET_POTENTIAL_ASSET_SCALE {
        override operator fun invoke(model: Any?, value: Any?): Any? {
            return (model as PotentialAsset).copy(imageRatio = (value as Number?)?.toFloat())
        }
    },
    SET_EDIT_PROFILE_ASSETS {
        override operator fun invoke(model: Any?, value: Any?): Any? {
            return (model as EditProfileUiModel).copy(coverAssets = lensValue(value))
        }
    },
    /**
     * Replaces the date of MysteryBoxSettings, typed through lensValue from the copy parameter.
     */
    SET_MYSTERY_BOX_SETTINGS {
        override operator fun invoke(model: Any?, value: Any?): Any {
            return (model as MysteryBoxSettings).copy(date = lensValue(value))
        }
    };

    /**
     * Runs reducer with model as its receiver, so each caller's lambda can call copy directly; K
     * and V tie the lambda's argument to the value's map type.
     */
    fun <K, V> updateAppData(
        model: AppData,
        value: KeyedMap<K, V>,
        reducer: AppData.(KeyedMap<K, V>) -> AppData
    ): AppData {
        return model.reducer(value)
    }
}
