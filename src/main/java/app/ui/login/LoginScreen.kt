/*
 * Builds the login screen as one full-screen Column holding the logo header, an e-mail sign-up
 * button that dispatches StartEmailSignUp, a legal notice whose link spans open URLs, and a text
 * button that navigates to Route.Discover. Window insets pad the column so its content avoids the
 * status bar, the navigation bar and the keyboard. Two weighted spacers share the height left
 * over.
 */
package app.ui.login

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.navigation.routes.Route
import app.signup.StartEmailSignUp
import app.state2.Locals
import app.state2.NavigateTo
import app.ui.common.AppColors
import app.ui.common.AppColors2
import app.ui.common.FontSize
import app.ui.common.ProximaNovaFonts
import app.util.openUri
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.derivedWindowInsetsTypeOf
import com.google.accompanist.insets.rememberInsetsPaddingValues

@Composable
fun LoginScreen() {
    // Captured during composition for openUri, because the click lambda runs outside composition
    // and cannot read LocalContext.
    val context = LocalContext.current
    val dispatcher = Locals.DispatcherLocal.current

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.background)
            // Status bar inset
            .composed {
                // Only the top edge is padded here, and the next modifier pads the sides and
                // bottom, so no edge gets padded twice.
                padding(rememberInsetsPaddingValues(LocalWindowInsets.current.statusBars, applyTop = true))
            }
            // Navigation bar and keyboard inset
            .composed {
                val ime = LocalWindowInsets.current.ime
                val navigationBars = LocalWindowInsets.current.navigationBars
                // Merges the keyboard and navigation-bar insets into one type, which is remembered
                // until either source changes, and pads start, end and bottom with it.
                val insets = remember(ime, navigationBars) { derivedWindowInsetsTypeOf(ime, navigationBars) }
                padding(
                    rememberInsetsPaddingValues(
                        insets,
                        applyStart = true,
                        applyTop = false,
                        applyEnd = true,
                        applyBottom = true
                    )
                )
            }
            .padding(horizontal = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        LogoHeader()

        // This spacer and the one after the legal text split the free height equally. That keeps
        // the button block midway between the header and the sign-in link and pushes the link to
        // the bottom.
        Spacer(Modifier.weight(1f))

        Button(
            onClick = { dispatcher.dispatch(StartEmailSignUp) },
            modifier = Modifier
                .heightIn(min = buttonSize)
                .fillMaxWidth(),
            shape = RoundedCornerShape(16.dp),
            colors = ButtonDefaults.buttonColors(backgroundColor = AppColors2.button),
            content = LoginPreviews.previewContent
        )

        Spacer(Modifier.height(24.dp))

        // Each link is a SemiBold style plus a "url" annotation holding its address. The two pops
        // close both for the first link, while the second link's are left open and end with the
        // text when toAnnotatedString runs.
        val privacyPolicyText = with(AnnotatedString.Builder("")) {
            append("By signing In you agree to our ")
            pushStyle(SpanStyle(fontWeight = FontWeight.SemiBold))
            pushStringAnnotation("url", "https://app.example/terms/")
            // Non-breaking spaces keep each link phrase on one line when the centred text wraps.
            append("Terms\u00a0of\u00a0Service")
            pop()
            pop()
            append("\u00a0and ")
            pushStyle(SpanStyle(fontWeight = FontWeight.SemiBold))
            pushStringAnnotation("url", "https://app.example/privacy/")
            append("Privacy\u00a0Policy")
            toAnnotatedString()
        }

        // On a tap, the lookup uses an empty range at the tapped offset, so it finds the "url"
        // annotation covering that character. Taps on plain text find none and do nothing.
        ClickableText(
            text = privacyPolicyText,
            style = TextStyle(
                color = Color.White,
                fontSize = FontSize.s.size,
                fontWeight = FontWeight.Normal,
                fontFamily = ProximaNovaFonts.fontFamily,
                textAlign = TextAlign.Center,
                lineHeight = 21.sp
            ),
            onClick = { offset ->
                val urlAnnotation = privacyPolicyText.getStringAnnotations("url", offset, offset).firstOrNull()
                if (urlAnnotation != null) {
                    openUri(Uri.parse(urlAnnotation.item), context)
                }
            }
        )

        Spacer(Modifier.weight(1f))

        val signInText = with(AnnotatedString.Builder("")) {
            append("Already a user? ")
            pushStyle(SpanStyle(fontWeight = FontWeight.SemiBold))
            append("Sign\u00a0In")
            toAnnotatedString()
        }

        // A tap dispatches navigation to Route.Discover through the shared dispatcher.
        TextActionButton(
            text = signInText,
            action = NavigateTo(Route.Discover)
        )
    }
}
