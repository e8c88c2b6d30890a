/*
 * Renders a login form whose email/username and password fields are bound to the view model's
 * LiveData: each field shows the model's current value, and every keystroke goes back through the
 * model's update methods. The button calls the model's login, and the model's loading and error
 * values drive a spinner on that button and a message under it. ActionButton and FormTextField are
 * shared styled pieces, while FIELD_TEXT_STYLE and the spacing constants keep the labels, inputs
 * and gaps consistent. The root Column scrolls and pads itself for the system bars and the
 * keyboard, so the fields stay reachable while typing.
 */
package app.login

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.navigation.LocalNavigator
import app.signup.openSignUp
import app.ui.login.TextActionButton as AuthFooterLink
import app.ui.login.LogoHeader as AuthHeader
import app.ui.login.buttonSize as buttonHeight
import app.ui.common.AppColors
import app.ui.common.FontSize
import app.ui.common.ProximaNovaFonts
import app.ui.common.colorInputBackground
import app.ui.common.colorPlaceholder
import app.ui.utils.hideKeyboardOnTaps as screenDefaults
import com.welnenia.ui.emailLogin.EmailLoginViewModel
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.derivedWindowInsetsTypeOf
import com.google.accompanist.insets.rememberInsetsPaddingValues

/**
 * Email/username login screen
 */
@Composable
fun EmailLoginScreen(
    model: EmailLoginViewModel = viewModel(),
) {
    val navigator = LocalNavigator.current
    val focusManager = LocalFocusManager.current

    val email by model.email.observeAsState("")
    val password by model.password.observeAsState("")
    // With no initial value, loading is a nullable Boolean until the model emits, which is why the
    // button checks loading == true instead of using it directly.
    val loading by model.loading.observeAsState()
    val error by model.error.observeAsState("")

    Column(modifier = Modifier
        .fillMaxSize()
        .verticalScroll(rememberScrollState())
        .screenDefaults()
        .background(AppColors.background)
        // Pad for the status bar
        .composed {
            // Wrapping this in composed lets rememberInsetsPaddingValues run inside composition;
            // only the top edge is applied, so the status bar adds space above the header and
            // nowhere else.
            padding(rememberInsetsPaddingValues(LocalWindowInsets.current.statusBars, applyTop = true))
        }
        // Pad for the navigation bar and the keyboard, whichever is larger
        .composed {
            val ime = LocalWindowInsets.current.ime
            val navigationBars = LocalWindowInsets.current.navigationBars
            // The derived insets object is remembered and keyed on both source insets, so it is
            // rebuilt only when one of them changes, not on every recomposition.
            val insets = remember(ime, navigationBars) { derivedWindowInsetsTypeOf(ime, navigationBars) }
            padding(
                rememberInsetsPaddingValues(insets, applyStart = true, applyEnd = true, applyBottom = true)
            )
        }
        .padding(horizontal = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        AuthHeader()
        Spacer(modifier = Modifier.height(SECTION_SPACING))
        // This weighted spacer and the one before the footer both have weight 1, so any space
        // given to weighted children is split evenly above and below the form.
        Spacer(modifier = Modifier.weight(1f))
        Text(text = "Email / Username", modifier = Modifier.align(Alignment.Start), style = FIELD_TEXT_STYLE)
        Spacer(modifier = Modifier.height(FIELD_SPACING))

        // The Next action moves focus down to the password field, so the keyboard can step from
        // email to password without a tap.
        FormTextField(
            value = email,
            onValueChange = model::updateEmail,
            placeholderText = "you@example.com or username",
            keyboardActions = KeyboardActions(
                onNext = { focusManager.moveFocus(FocusDirection.Down) }
            ),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next)
        )

        Spacer(modifier = Modifier.height(SECTION_SPACING))

        Text(text = "Password", modifier = Modifier.align(Alignment.Start), style = FIELD_TEXT_STYLE)
        Spacer(modifier = Modifier.height(FIELD_SPACING))

        // Done clears focus, which dismisses the keyboard; the text is masked, and the trailing
        // "Forgot Password?" text is clipped before clickable so its ripple stays inside the
        // rounded shape, with padding after clickable widening the touch area.
        FormTextField(
            value = password,
            onValueChange = model::updatePassword,
            placeholderText = "Password",
            keyboardActions = KeyboardActions(
                onDone = { focusManager.clearFocus() }
            ),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            trailingIcon = {
                Text(text = "Forgot Password?",
                    modifier = Modifier
                        .clip(RoundedCornerShape(16.dp))
                        .clickable { navigator.openForgotPassword() }
                        .padding(16.dp, 16.dp),
                    style = TextStyle(
                        color = Color.White,
                        fontSize = FontSize.xs.size,
                        fontFamily = ProximaNovaFonts.proximaNovaFamily,
                        fontWeight = FontWeight.Normal
                    ))
            },
            visualTransformation = PasswordVisualTransformation(),
        )

        Spacer(modifier = Modifier.height(SECTION_SPACING))

        // Login button
        ActionButton(
            text = "LOG IN",
            onClick = model::login,
            isLoading = loading == true,
            modifier = Modifier.fillMaxWidth()
        )

        Spacer(modifier = Modifier.height(SECTION_SPACING))

        // The model's error message appears here; it starts as an empty string, so nothing is
        // visible until the model posts an error.
        Text(text = error,
            modifier = Modifier
                .clip(RoundedCornerShape(16.dp))
                .clickable { },
            style = TextStyle(
                color = Color.White,
                fontSize = FontSize.xs.size,
                fontFamily = ProximaNovaFonts.proximaNovaFamily,
                fontWeight = FontWeight.Normal
            ))

        Spacer(modifier = Modifier.height(SECTION_SPACING))
        Spacer(modifier = Modifier.weight(1f))

        AuthFooterLink(
            with(AnnotatedString.Builder("")) {
                append("No account? ")
                pushStyle(SpanStyle(fontWeight = FontWeight.Bold))
                append("Sign\u00A0Up")
                toAnnotatedString()
            },
            openSignUp
        )

    }
}

/**
 * Draws a rounded, shadowless button at least buttonHeight tall with a centered label and, while
 * isLoading is true, a spinner at its right edge. When transparent is true, the background becomes
 * transparent and the label switches to white so it stays readable; otherwise the button is white
 * with AppColors.buttonText.
 */
@Composable
fun ActionButton(
    text: String,
    onClick: () -> Unit,
    isLoading: Boolean,
    modifier: Modifier = Modifier,
    transparent: Boolean = false,
) {

    val bg = if (transparent) Color.Transparent else Color.White
    Button(
        onClick = onClick,
        modifier = modifier.heightIn(min = buttonHeight),
        elevation = null,
        shape = RoundedCornerShape(16.dp),
        colors = ButtonDefaults.buttonColors(backgroundColor = bg),
    ) {
        // The full-width Box lets the label stay centered while the spinner aligns to the end, so
        // showing the spinner never moves the label.
        Box(
            modifier = Modifier.fillMaxWidth(),
        ) {

            Text(
                text = text,
                modifier = Modifier.align(Alignment.Center),
                style = TextStyle(
                    color = if (transparent) Color.White else AppColors.buttonText,
                    fontSize = FontSize.m.size,
                    fontFamily = ProximaNovaFonts.proximaNovaFamily,
                    fontWeight = FontWeight.Bold
                ),
            )

            if (isLoading) {
                CircularProgressIndicator(modifier = Modifier.align(Alignment.CenterEnd))
            }

        }
    }
}

/**
 * Wraps a single-line, full-width TextField in the form's rounded filled style. Setting both
 * indicator colors to transparent hides the underline, so the rounded background is the only
 * visible edge. The placeholder uses normal weight while typed text uses the bold
 * FIELD_TEXT_STYLE, and callers pass the keyboard behavior, an optional trailing element and an
 * optional visual transformation (for example, password masking).
 */
@Composable
fun FormTextField(
    value: String,
    onValueChange: (String) -> Unit,
    placeholderText: String,
    keyboardActions: KeyboardActions,
    keyboardOptions: KeyboardOptions,
    trailingIcon: @Composable (() -> Unit)? = null,
    visualTransformation: VisualTransformation = VisualTransformation.None,
) {
    TextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier.fillMaxWidth(),
        placeholder = {
            Text(placeholderText, style = TextStyle(
                color = colorPlaceholder,
                fontSize = FontSize.m.size,
                fontFamily = ProximaNovaFonts.proximaNovaFamily,
                fontWeight = FontWeight.Normal
            ))
        },
        trailingIcon = trailingIcon,
        textStyle = FIELD_TEXT_STYLE,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        visualTransformation = visualTransformation,
        singleLine = true,
        shape = RoundedCornerShape(16.dp),
        colors = TextFieldDefaults.textFieldColors(
            backgroundColor = colorInputBackground,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
        ),
    )

}

/**
 * Used for the field labels and for the text typed into each FormTextField, so both render in the
 * same white bold font.
 */
val FIELD_TEXT_STYLE: TextStyle = TextStyle(
    color = Color.White,
    fontSize = FontSize.m.size,
    fontFamily = ProximaNovaFonts.proximaNovaFamily,
    fontWeight = FontWeight.Bold
)

/**
 * SECTION_SPACING separates groups such as header, fields, button and error, while FIELD_SPACING
 * is the smaller gap between a label and its input.
 */
val SECTION_SPACING = 24.dp
val FIELD_SPACING = 8.dp
