/*
 * Renders the forgot-password form as a scrolling column tied to ForgotPasswordViewModel. Typed
 * text is written to mutableMessage and read back from message. The send button sets
 * mutableSuccess to true and launches submitResetLink on the view model's scope. That call posts
 * the flag back to false and writes any status text into the email LiveData, which is shown under
 * the buttons.
 */
package forgotpassword

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import com.welnenia.ui.forgotPassword.ForgotPasswordViewModel
import app.login.ActionButton
import app.login.FIELD_SPACING as FieldSpacing
import app.login.FormTextField
import app.login.FIELD_TEXT_STYLE as LabelTextStyle
import app.login.SECTION_SPACING as SectionSpacing
import app.ui.login.LogoHeader
import app.ui.utils.setupHidingKeyboard
import app.ui.utils.hideKeyboardOnTaps as keyboardAware
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.navigation.LocalNavigator
import app.navigation.routes.Route
import app.ui.common.AppColors
import app.ui.common.FontSize
import app.ui.common.ProximaNovaFonts

@Composable
fun ForgotPasswordScreen(
    forgotPasswordViewModel: ForgotPasswordViewModel = viewModel()
) {
    val navigator = LocalNavigator.current
    val focusManager = LocalFocusManager.current
    val scrollState = rememberScrollState()
    scrollState.interactionSource.setupHidingKeyboard()
    // Current field text; starts as an empty string until message emits a value.
    val emailStringValue = forgotPasswordViewModel.message.observeAsState("").value
    // Modifier order matters here: verticalScroll precedes the paddings, so inset and side padding
    // scroll with the content. Background precedes the inset paddings, so the brush also fills the
    // padded areas behind the status bar, navigation bar and keyboard.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(scrollState)
            .keyboardAware()
            .background(AppColors.backgroundBrush)
            .then(InsetsPaddingModifier.instance)
            .then(BottomInsetsModifier.instance)
            .padding(horizontal = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        LogoHeader()
        Spacer(modifier = Modifier.height(SectionSpacing))
        Spacer(modifier = Modifier.weight(1f))
        Text(
            text = "Forgot Password?",
            textAlign = TextAlign.Center,
            lineHeight = 24.sp,
            style = TextStyle(
                color = Color.White,
                fontSize = FontSize.m.size,
                fontWeight = FontWeight.SemiBold,
                fontFamily = ProximaNovaFonts.proximaNovaFamily
            )
        )
        Spacer(modifier = Modifier.height(SectionSpacing))
        Text(
            text = "Enter your email, and we'll send a password reset link.",
            textAlign = TextAlign.Center,
            lineHeight = 21.sp,
            style = TextStyle(
                color = Color.White,
                fontSize = FontSize.s.size,
                fontWeight = FontWeight.Normal,
                fontFamily = ProximaNovaFonts.proximaNovaFamily
            )
        )
        Spacer(modifier = Modifier.height(SectionSpacing))
        Text(text = "Email", modifier = Modifier.align(Alignment.Start), style = LabelTextStyle)
        Spacer(modifier = Modifier.height(FieldSpacing))

        // Status or error text written by submitResetLink. It is emptied on every keystroke and
        // every submit, and is displayed in the last Text of the column.
        val email = forgotPasswordViewModel.email.observeAsState("").value

        // The field displays message but writes to mutableMessage. Each edit also empties the
        // status text, so a stale error disappears as soon as the user types.
        FormTextField(
            value = emailStringValue,
            onValueChange = {
                forgotPasswordViewModel.email.value = ""
                forgotPasswordViewModel.mutableMessage.value = it
            },
            placeholderText = "you@example.com",
            keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Done)
        )
        Spacer(modifier = Modifier.height(SectionSpacing))
        // The address is read before the coroutine starts, so the request uses the text present at
        // tap time; a null message is sent as an empty string. isLoading is true only while
        // success holds true, so a null value before any request counts as not loading.
        ActionButton(
            text = "SEND REQUEST",
            onClick = {
                // Clear the previous error message.
                forgotPasswordViewModel.email.value = ""
                // Get submitted email address.
                val emailAddress: String = forgotPasswordViewModel.message.value ?: ""
                // Mark the request as in progress.
                forgotPasswordViewModel.mutableSuccess.value = true
                // Launch the coroutine and submit reset link application logic.
                forgotPasswordViewModel.viewModelScope.launch(Dispatchers.Main) {
                    // Running on Dispatchers.Main keeps the Toast and the LiveData setValue calls
                    // inside submitResetLink on the main thread, which setValue requires.
                    forgotPasswordViewModel.submitResetLink(emailAddress)
                }
            },
            isLoading = forgotPasswordViewModel.success.observeAsState().value == true,
            modifier = Modifier.weight(1f)
        )
        Spacer(modifier = Modifier.height(8.dp))
        // Cancel always navigates to Route.Inbox and never shows a loading state.
        ActionButton(
            text = "CANCEL",
            onClick = {
                navigator.navigate(Route.Inbox)
            },
            isLoading = false,
            modifier = Modifier.weight(1f),
            transparent = true
        )
        Spacer(modifier = Modifier.height(SectionSpacing))
        // Stays empty until a failed request writes a message; success shows a Toast instead and
        // leaves this text empty.
        Text(
            text = email,
            modifier = Modifier.clip(RoundedCornerShape(16.dp)),
            style = TextStyle(
                color = Color.White,
                fontSize = FontSize.xs.size,
                fontWeight = FontWeight.Normal,
                fontFamily = ProximaNovaFonts.proximaNovaFamily
            )
        )
        Spacer(modifier = Modifier.height(SectionSpacing))
        Spacer(modifier = Modifier.weight(1f))
    }

}
