/*
 * Drives a staged sign-up flow in which the store's SignUpState holds the current stage and its
 * input. submitIfReady or skipAvatar turns that state into a ProfileInput carrying just the
 * current stage's field and sends it through profilesApi.updateProfile. A successful response is
 * dispatched to the store as a SignUpReducer with the returned profile, feature flags and any auth
 * token header. Failures become user-facing text in usernameMessage. isSubmittingLive keeps a
 * second call from starting while one runs, and limitsState exposes password rules derived from
 * the config limits.
 */
package com.welnenia.ui.signUp

import android.content.ContentResolver
import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.api.ProfileApi
import app.createModule.preview.PotentialAsset
import app.createpost.toHexColor
import app.editprofile.AssetStateUpdater
import app.editprofile.AvatarTarget
import app.editprofile.ProfileImageSource
import app.pager.AssetsUploader
import app.pager.UploadAssetError
import outcome.Outcome as ApiResult
import app.signup.PasswordRequirements
import app.signup.SignUpInput
import app.signup.SignUpReducer
import app.validation.ValidationError
import com.welnenia.apiClient.models.Asset
import com.welnenia.apiClient.models.ProfileInput
import app.state2.WelneniaStore
import app.state2.SignUpField
import app.state2.SignUpState
import app.state2.UiProfilePublic
import app.api.NetworkResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import livedata.asLiveData

class SignUpViewModel(
	private val contentResolver: ContentResolver,
	private val store: WelneniaStore,
	private val assetUploader: AssetsUploader,
	private val profilesApi: ProfileApi
) : ViewModel() {

	/**
	 * Carries the single feedback line for every stage, not just the handle; runCall clears it at
	 * the start of each call and fills it on failure.
	 */
	val usernameMessage = MutableLiveData("")
	val usernameMessageLiveData: LiveData<String> = usernameMessage
	val isSubmittingLive = MutableLiveData(false)
	val isSubmitting: LiveData<Boolean> = isSubmittingLive

	/**
	 * True only while runCall's coroutine is between its start and its end; a null value counts as
	 * not submitting.
	 */
	private val isSubmittingNow get() = isSubmittingLive.value == true

	/**
	 * Read once at construction, unlike profileInputState, which follows every store change.
	 */
	val signUpState = store.state.signUpState
	val profileInputState = store.asLiveData().map { it.signUpState }

	/**
	 * distinctUntilChanged skips rebuilding PasswordRequirements when the store emits but
	 * configLimits equals the last value.
	 */
	val limitsState = store.asLiveData().map { it.configLimits }.distinctUntilChanged().map { configLimits ->
		PasswordRequirements(
			configLimits.minPasswordLength,
			configLimits.minPasswordUpperCase,
			configLimits.minPasswordLowerCase
		)
	}

	fun submitIfReady() {
		if (isSubmittingNow) {
			return
		}

		// Returns when the mapped state has no value yet, as before it is first observed.
		val inputState = profileInputState.value ?: return
		if (!inputState.isStageValid) return
		runCall(inputState, false)
	}

	fun updateInput(text: String) {
		store.dispatch(SignUpInput(text))
	}

	/**
	 * The profile picture stage may be left without a picture.
	 */
	fun skipAvatar() {
		// Unlike submitIfReady, this doesn't check the stage's validity, and isSkipping true makes
		// the picture stage send avatarSkipped.
		if (isSubmittingNow) return
		val inputState = profileInputState.value ?: return
		runCall(inputState, true)
	}

	/**
	 * A picked picture opens the asset editor, which hands the edited asset back to the sign-up.
	 */
	fun onAvatarPicked(uri: Uri?, context: Context) {
		if (uri == null) return
		// Runs on IO because creating the asset works through the content resolver and a media
		// retriever.
		viewModelScope.launch(Dispatchers.IO) {
			// use releases the retriever even when creation returns null and the coroutine ends
			// early.
			MediaMetadataRetriever().use { retriever ->
				val asset = PotentialAsset.create(uri, contentResolver, context, retriever) ?: return@launch
				store.dispatch(AssetStateUpdater(asset, ProfileImageSource.Avatar(AvatarTarget.SignUp)))
			}
		}
	}

	/**
	 * Builds a ProfileInput whose fields list names only the current stage's field; only the
	 * picture stage can fail, when the upload returns an error.
	 */
	private suspend fun produceApiModelForUpdate(
		profileInputState: SignUpState,
		isSkipping: Boolean,
		scope: CoroutineScope
	): ApiResult<ProfileInput, UploadAssetError> {
		val profileInput = ProfileInput()
		val updatedObject = when (profileInputState.stage) {
			SignUpField.HANDLE -> profileInput.copy(
				handle = profileInputState.handle,
				fields = listOf(ProfileInput.ProfileField.handle)
			)
			SignUpField.EMAIL -> profileInput.copy(
				email = profileInputState.email,
				fields = listOf(ProfileInput.ProfileField.email)
			)
			SignUpField.PASSWORD -> profileInput.copy(
				password = profileInputState.password,
				fields = listOf(ProfileInput.ProfileField.password)
			)
			SignUpField.PROFILE_PIC -> {
				if (isSkipping) {
					profileInput.copy(
						avatarSkipped = true,
						fields = listOf(ProfileInput.ProfileField.avatar)
					)
				} else {
					// Submitting the picture stage without skipping requires a picked asset;
					// otherwise this throws.
					val potentialAsset = profileInputState.potentialAsset ?: throw IllegalStateException()
					val result = assetUploader.uploadAssets(listOf(potentialAsset), scope)

					// Returns directly, so an upload result never reaches the final success wrap
					// below.
					return when (result) {
						is ApiResult.Success -> {
							// Only one asset was uploaded, so the first result is the avatar.
							val asset = result.value.first()
							val convertedColor = potentialAsset.dominantColorValue.toHexColor()
							// The uploaded asset gets the crop and dominant color chosen locally,
							// with the color converted to hex form.
							val avatarAsset = Asset.copyWithCropAndColor(asset, potentialAsset.crop, convertedColor)
							ApiResult.Success(
								profileInput.copy(
									avatar = avatarAsset,
									fields = listOf(ProfileInput.ProfileField.avatar)
								)
							)
						}
						is ApiResult.Error -> {
							result
						}
					}
				}
			}
		}
		return ApiResult.Success(updatedObject)
	}

	private fun runCall(profileInputState: SignUpState, isSkipping: Boolean) {
		viewModelScope.launch(Dispatchers.Main) {
			// Set inside the coroutine on Main and cleared at the end, whichever branch runs.
			isSubmittingLive.value = true
			usernameMessage.value = ""

			val profileInput = produceApiModelForUpdate(profileInputState, isSkipping, this)
			if (profileInput is ApiResult.Success) {
				val response = profilesApi.updateProfile(
					profileInput = profileInput.value
				)
				when (response) {
					// successful response carrying the profile and the response headers
					is NetworkResponse.NetworkSuccess -> {
						// a token is needed either from the current state or from the response headers
						val hasTempAuthToken = profileInputState.tempAuthToken != null
						// The header may be absent; a temp token already in state is accepted
						// instead.
						val token = response.headers?.get("Set-Authorization-Token")

						val me = UiProfilePublic.fromPublicProfile(response.body, false)

						// With neither token, the store isn't updated and the user sees a retry
						// message.
						if (!hasTempAuthToken && token == null) {
							usernameMessage.value = "Something went wrong, try again"
						} else {
							// token may be null here when state already held a temp token.
							store.dispatch(action = SignUpReducer(me, response.body.featureFlags, token))
						}
					}
					// the server rejected the input
					is NetworkResponse.ApiErrorResponse -> {
						// Maps the server's error code to a ValidationError; unlisted or null
						// codes become Unknown, and two different codes both map to TooWeak.
						val errorMessage = when (response.body?.error) {
							"required" -> ValidationError.Missing
							"must_be_non_zero" -> ValidationError.Zero
							"required_non_zero" -> ValidationError.MissingOrZero
							"not_supported" -> ValidationError.Unsupported
							"not_found" -> ValidationError.NotFound
							"too_weak" -> ValidationError.TooWeak
							"password_too_weak" -> ValidationError.TooWeak
							"invalid" -> ValidationError.Invalid
							"incorrect" -> ValidationError.Incorrect
							"too_long" -> ValidationError.TooLong
							"too_short" -> ValidationError.TooShort
							"taken" -> ValidationError.Taken
							"mismatched_social_token" -> ValidationError.MismatchedSocialToken
							"invalid_social_authorization_code" -> ValidationError.InvalidSocialAuthCode
							"social_identity_linked_to_another_profile" -> ValidationError.SocialIdentityLinkedToAnotherProfile
							"out_of_range" -> ValidationError.OutOfRange
							else -> ValidationError.Unknown
						}
						val stage = profileInputState.stage
						// Checks run in order. Taken matches at any stage and the rest only at
						// their own stage, so TooShort on the email stage falls through to the
						// generic text.
						usernameMessage.value = when {
							(stage == SignUpField.HANDLE && errorMessage == ValidationError.TooShort) -> {
								"Too short"
							}
							(stage == SignUpField.HANDLE && errorMessage == ValidationError.TooLong) -> {
								"Too long"
							}
							(errorMessage == ValidationError.Taken) -> {
								"Already taken."
							}
							(stage == SignUpField.HANDLE && errorMessage == ValidationError.Invalid) -> {
								"Invalid. Only letters, numbers, dots (.) and underscores (_) are allowed."
							}
							(stage == SignUpField.PASSWORD && errorMessage == ValidationError.TooWeak) -> {
								"This password is too weak."
							}

							else -> {
								"Something went wrong, try again"
							}
						}
					}
					// the request could not reach the server
					is NetworkResponse.NetworkError -> {
						usernameMessage.value = "Check your internet connection and try again"
					}
					// any other failure
					is NetworkResponse.NetworkException -> {
						usernameMessage.value = "Something went wrong, try again"
					}
				}
			} else if (profileInput is ApiResult.Error) {
				usernameMessage.value = "Something went wrong, try again"
			}
			// Reached after every outcome, which lets submitIfReady and skipAvatar start a call
			// again.
			isSubmittingLive.value = false
		}
	}
}
