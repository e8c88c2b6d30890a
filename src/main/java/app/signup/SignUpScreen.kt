/*
 * Renders one sign-up stage at a time from the view model's sign-up state. The stage picks either
 * a text field or the avatar picker, plus the button labels. Every edit goes to updateInput, and
 * every Next or Done goes to submitIfReady; the stage only changes when that state changes. The
 * password stage also shows the server's password rules once they have loaded. A status message
 * sits under the form.
 */
package app.signup

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.login.ActionButton
import app.login.FIELD_SPACING
import app.login.FIELD_TEXT_STYLE
import app.login.FormTextField
import app.login.SECTION_SPACING
import app.state2.SignUpField
import app.state2.SignUpState
import app.ui.common.AppColors
import app.ui.login.LogoHeader
import app.ui.utils.hideKeyboardOnTaps
import com.google.accompanist.coil.rememberCoilPainter
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues
import com.welnenia.ui.signUp.SignUpViewModel

/**
 * The four-step sign-up (route Activity2): handle, email, password, then a profile picture. Each
 * "Next" sends the stage's value to the server; an accepted value opens the next stage.
 */
@Composable
fun SignUpScreen(model: SignUpViewModel = viewModel()) {
    // Before the first emission the state is null, and the screen renders a default sign-up state,
    // so it never has to handle a missing value.
    val state by model.profileInputState.observeAsState()
    val message by model.usernameMessageLiveData.observeAsState("")
    val submitting by model.isSubmitting.observeAsState(false)
    val requirements by model.limitsState.observeAsState()
    val signUp = state ?: SignUpState()

    // The column scrolls so the field stays reachable with the keyboard open. Tapping outside the
    // field hides the keyboard. Padding for the system bars is read inside composed, because the
    // insets are composition locals.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .hideKeyboardOnTaps()
            .background(AppColors.background)
            .composed { padding(rememberInsetsPaddingValues(LocalWindowInsets.current.systemBars)) }
            .padding(horizontal = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        LogoHeader()
        Spacer(modifier = Modifier.height(SECTION_SPACING))
        Text(text = signUp.stageTitle, modifier = Modifier.align(Alignment.Start), style = FIELD_TEXT_STYLE)
        Spacer(modifier = Modifier.height(FIELD_SPACING))
        // The picture stage swaps the text field for the avatar picker. All other stages share
        // StageField.
        if (signUp.stage == SignUpField.PROFILE_PIC) {
            AvatarPicker(signUp, model)
        } else {
            StageField(signUp, model, requirements)
        }
        Spacer(modifier = Modifier.height(SECTION_SPACING))
        // The same button both submits a stage and finishes the flow; only its label changes on
        // the final stage. The spinner follows the view model's submitting flag.
        ActionButton(
            text = if (signUp.isFinalStage) "DONE" else "NEXT",
            onClick = model::submitIfReady,
            isLoading = submitting == true,
            modifier = Modifier.fillMaxWidth(),
        )
        // The picture stage is the only one that can be skipped. Skipping goes through skipAvatar,
        // not submitIfReady.
        if (signUp.stage == SignUpField.PROFILE_PIC) {
            Spacer(modifier = Modifier.height(FIELD_SPACING))
            ActionButton(
                text = "SKIP",
                onClick = model::skipAvatar,
                isLoading = false,
                modifier = Modifier.fillMaxWidth(),
                transparent = true,
            )
        }
        Spacer(modifier = Modifier.height(SECTION_SPACING))
        // A null message is shown as an empty line, so the layout under the button stays the same
        // size.
        Text(text = message ?: "", style = FIELD_TEXT_STYLE)
    }
}

/**
 * The text field of the handle, email and password stages. The value, placeholder, keyboard type
 * and masking are all chosen from the stage.
 */
@Composable
private fun ColumnScope.StageField(signUp: SignUpState, model: SignUpViewModel, requirements: PasswordRequirements?) {
    val focusManager = LocalFocusManager.current
    // The picture stage never reaches this function, so else here only covers PASSWORD.
    val value = when (signUp.stage) {
        SignUpField.HANDLE -> signUp.handle
        SignUpField.EMAIL -> signUp.email
        else -> signUp.password
    }
    FormTextField(
        value = value,
        onValueChange = model::updateInput,
        placeholderText = when (signUp.stage) {
            SignUpField.HANDLE -> "username"
            SignUpField.EMAIL -> "you@example.com"
            else -> "Password"
        },
        keyboardActions = KeyboardActions(onDone = {
            focusManager.clearFocus()
            model.submitIfReady()
        }),
        keyboardOptions = KeyboardOptions(
            keyboardType = when (signUp.stage) {
                SignUpField.EMAIL -> KeyboardType.Email
                SignUpField.PASSWORD -> KeyboardType.Password
                else -> KeyboardType.Text
            },
            imeAction = ImeAction.Done,
        ),
        visualTransformation = if (signUp.stage == SignUpField.PASSWORD) PasswordVisualTransformation() else VisualTransformation.None,
    )
    // The rules line appears only on the password stage and only after the limits have loaded. For
    // example, 8, 1 and 1 give "At least 8 characters, 1 upper case and 1 lower case letters".
    if (signUp.stage == SignUpField.PASSWORD && requirements != null) {
        Spacer(modifier = Modifier.height(FIELD_SPACING))
        Text(
            text = "At least ${requirements.minLength} characters, ${requirements.minUpperCase} upper case and " +
                "${requirements.minLowerCase} lower case letters",
            modifier = Modifier.align(Alignment.Start),
            style = FIELD_TEXT_STYLE,
        )
    }
}

/**
 * A 96 dp circular button that opens the system document picker filtered to images. It shows
 * either "Choose" or the picked image.
 */
@Composable
private fun AvatarPicker(signUp: SignUpState, model: SignUpViewModel) {
    val context = LocalContext.current
    // The launcher is remembered across recompositions. The picked Uri, which is null if the
    // picker is cancelled, goes to the view model together with the current context.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        model.onAvatarPicked(uri, context)
    }
    Box(
        modifier = Modifier
            .size(96.dp)
            .clip(CircleShape)
            .border(1.dp, Color.White, CircleShape)
            .clickable { launcher.launch(arrayOf("image/*")) },
        contentAlignment = Alignment.Center,
    ) {
        // The circle shows the pending asset once the view model has stored one. The image is
        // cropped to fill the clipped circle.
        val asset = signUp.potentialAsset
        if (asset == null) {
            Text(text = "Choose", style = FIELD_TEXT_STYLE)
        } else {
            Image(
                painter = rememberCoilPainter(asset.uri),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
        }
    }
}
