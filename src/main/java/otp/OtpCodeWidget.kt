/*
 * A Compose screen for entering a six-digit two-factor code, one box per digit. OtpCodeWidget
 * reads the digit list and the verify and finalize request states from OtpCodeViewModel LiveData,
 * creates six focus requesters, and passes them with callbacks to OTPCodeContent. OTPCodeContent
 * shows either a finalize status view or the entry form. Text typed in an OtpDigitField goes
 * through onDigitSubmit, which checks it, writes the updated list back to model.otp, submits once
 * all six are filled and the code changed, and moves focus forward. A released delete key moves
 * focus one box back.
 */
package otp

import android.text.TextUtils
import android.view.KeyEvent
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.welnenia.R
import com.welnenia.ui.otpCode.OtpCodeViewModel
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.derivedWindowInsetsTypeOf
import com.google.accompanist.insets.rememberInsetsPaddingValues
import app.ui.common.AppColors
import app.ui.common.AppShapes
import app.ui.common.AppTypography
import app.ui.common.FillSpacer as FlexibleSpacer
import app.ui.common.HorizontalSpacer
import common.RequestState
import app.ui.common.VerticalSpacer
import app.ui.fetch.actionButton
import app.ui.utils.hideKeyboardOnTaps as appScreen
import app.ui.toolbar.TopBar

/**
 * One square digit box inside a Row, styled as empty or filled; typed text is passed up unchanged
 * through onTextChange and is not stored here.
 */
@Composable
fun RowScope.OtpDigitField(
    text: String,
    onTextChange: (String) -> Unit,
    focusRequester: FocusRequester,
    onDeleteClicked: () -> Unit
) {

    val defaultTextStyle = AppTypography.digit.copy(
        textAlign = TextAlign.Center,
    )

    // weight(1f) gives each box an equal share of the row width and aspectRatio(1f) makes its
    // height match, with both sides capped at 64dp.
    val defaultModifier = Modifier
        .aspectRatio(1f)
        .heightIn(max = 64.dp)
        .widthIn(max = 64.dp)
        .weight(1f)
        .clip(AppShapes.digit)

    // The style depends only on whether the box has text; when filled, the border uses the
    // background colour, so no separate outline shows.
    val boxModifier = if(text.isEmpty()) {
        defaultModifier
            .background(AppColors.digitBackground)
            .border(1.dp, AppColors.digitBorder, AppShapes.digit)
    } else {
        defaultModifier
            .background(AppColors.digitFilled)
            .border(1.dp, AppColors.digitFilled, AppShapes.digit)
    }

    Box(modifier = boxModifier, contentAlignment = Alignment.Center) {
        BasicTextField(
            value = text,
            onValueChange = onTextChange,
            modifier = Modifier
                .focusRequester(focusRequester)
                .onKeyEvent { keyEvent ->
                    // A released delete key is reported to the caller and consumed
                    if(keyEvent.nativeKeyEvent.action == KeyEvent.ACTION_UP &&
                        keyEvent.nativeKeyEvent.keyCode == KeyEvent.KEYCODE_DEL
                    ) {
                        onDeleteClicked()
                        true
                    } else {
                        // Key-down events, including key-down of delete, and every other key
                        // return false, so the text field still handles them itself.
                        false
                    }
                },
            textStyle = defaultTextStyle,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Send),
            cursorBrush = AppColors.cursorBrush
        )
    }
}

/**
 * Stateless layout: all state and behaviour come from the caller, and digitsText and
 * focusRequesters are indexed 0 to 5 below, so each needs at least six entries.
 */
@Composable
fun OTPCodeContent(
    finalizeState: RequestState<Unit>,
    onRetryFinalize: () -> Unit,
    codeState: RequestState<Unit>,
    focusRequesters: List<FocusRequester>,
    digitsText: List<String>,
    onDigitChange: (Int) -> Unit,
    onDigitSubmit: (String, Int) -> Unit,
    onPrimaryAction: () -> Unit
) {
    // Any state other than Error yields an empty string, which hides the alert icon below while
    // the error row keeps its place; keying remember on codeState rebuilds the derived value when
    // a new state object arrives.
    val errorMessage by remember(codeState) {
        derivedStateOf { (codeState as? RequestState.Error)?.message ?: "" }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .appScreen()
            .background(Color.White)
            .composed {
                padding(
                    rememberInsetsPaddingValues(
                        insets = LocalWindowInsets.current.statusBars,
                        applyTop = true
                    )
                )
            }
            .composed {
                val ime = LocalWindowInsets.current.ime
                val navBars = LocalWindowInsets.current.navigationBars
                val insets = remember(ime, navBars) { derivedWindowInsetsTypeOf(ime, navBars) }
                padding(
                    rememberInsetsPaddingValues(
                        insets = insets,
                        applyStart = true,
                        applyEnd = true,
                        applyBottom = true
                    )
                )
            }
    ) {
        BrandHeader()
        Column(modifier = Modifier.padding(horizontal = 16.dp)) {
            // Any finalize state other than Idle replaces the whole entry form; Success draws
            // nothing between the two spacers.
            if(finalizeState != RequestState.Idle) {
                FlexibleSpacer()
                when(finalizeState) {
                    is RequestState.Error -> actionButton(finalizeState.message, onClick = onRetryFinalize)
                    is RequestState.Success -> {}
                    RequestState.Idle -> {}
                    RequestState.Loading -> {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text("Finalizing", style = AppTypography.title)
                            HorizontalSpacer()
                            // This branch is only reached for Loading, so the dot is always
                            // visible here.
                            StatusDot(isEnabled = finalizeState is RequestState.Loading)
                        }
                    }
                    else -> {}
                }
                FlexibleSpacer()
            } else {
                FlexibleSpacer()
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text("Enter 2FA Code", style = AppTypography.title)
                    HorizontalSpacer()
                    StatusDot(isEnabled = codeState is RequestState.Loading)
                }
                VerticalSpacer()
                Text(
                    "Two-factor authentification (2FA) is enabled for your account. Please enter a code to log in.",
                    style = AppTypography.body
                )
                VerticalSpacer()
                Row(modifier = Modifier.fillMaxWidth()) {
                    // Each box is bound to its own index: typed text goes to onDigitSubmit with
                    // that index, and a released delete key calls onDigitChange with it.
                    OtpDigitField(digitsText[0], { onDigitSubmit(it, 0) }, focusRequesters[0], { onDigitChange(0) })
                    HorizontalSpacer()
                    OtpDigitField(digitsText[1], { onDigitSubmit(it, 1) }, focusRequesters[1], { onDigitChange(1) })
                    HorizontalSpacer()
                    OtpDigitField(digitsText[2], { onDigitSubmit(it, 2) }, focusRequesters[2], { onDigitChange(2) })
                    HorizontalSpacer()
                    OtpDigitField(digitsText[3], { onDigitSubmit(it, 3) }, focusRequesters[3], { onDigitChange(3) })
                    HorizontalSpacer()
                    OtpDigitField(digitsText[4], { onDigitSubmit(it, 4) }, focusRequesters[4], { onDigitChange(4) })
                    HorizontalSpacer()
                    OtpDigitField(digitsText[5], { onDigitSubmit(it, 5) }, focusRequesters[5], { onDigitChange(5) })
                }
                VerticalSpacer()
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The icon stays in the layout and is only made transparent, so the row height
                    // stays the same with or without an error.
                    Icon(
                        painterResource(R.drawable.ic_alert),
                        contentDescription = null,
                        modifier = Modifier
                            .size(16.dp)
                            .alpha(if(errorMessage.isEmpty()) 0f else 1f),
                        tint = AppColors.error
                    )
                    HorizontalSpacer()
                    Text(errorMessage, style = AppTypography.caption(AppColors.error))
                }
                VerticalSpacer()
                FlexibleSpacer()
                // The Next button calls onPrimaryAction whatever the digits hold; it does not
                // check how many boxes are filled.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(AppShapes.button)
                        .heightIn(min = 64.dp)
                        .background(AppColors.buttonBrush)
                        .clickable { onPrimaryAction() },
                    contentAlignment = Alignment.Center
                ) {
                    Text("Next", style = AppTypography.button)
                }
                VerticalSpacer()
            }
        }
    }
}

@Composable
fun StatusDot(isEnabled: Boolean) {
    // The spinner is hidden by alpha instead of being removed, so the title row keeps the same
    // width in both states.
    CircularProgressIndicator(
        modifier = Modifier
            .size(24.dp)
            .alpha(if(isEnabled) 1f else 0f),
        color = AppColors.progress,
        strokeWidth = 3.dp
    )
}

@Composable
fun BrandHeader() {
    // Passes three no-op lambdas to TopBar.
    TopBar({}, {}, {})
}

@Composable
fun OtpCodeWidget(
    model: OtpCodeViewModel = viewModel()
) {
    // Until the LiveData has a value, emptyOtp is shown as the digit list.
    val otp by model.otp.observeAsState(OtpCodeViewModel.emptyOtp)
    // Each remember call keeps its own FocusRequester across recompositions; the list is rebuilt
    // each time but holds the same six instances in the same order.
    val focusRequesters = listOf(
        remember { FocusRequester() },
        remember { FocusRequester() },
        remember { FocusRequester() },
        remember { FocusRequester() },
        remember { FocusRequester() },
        remember { FocusRequester() }
    )

    OTPCodeContent(
        finalizeState = model.finalizeState.observeAsState(RequestState.Idle).value,
        onRetryFinalize = model::retryFinalize,
        codeState = model.verifyState.observeAsState(RequestState.Idle).value,
        focusRequesters = focusRequesters,
        digitsText = otp,
        onDigitChange = { index ->
            focusRequesters[(index - 1).coerceAtLeast(0)].requestFocus()
        },
        onDigitSubmit = { text, index ->
            if(TextUtils.isDigitsOnly(text) && text.length <= 1) {
                // Only text that is empty or a single digit reaches here; a second character typed
                // into a filled box, such as "12", is ignored. Only the entry at index changes:
                // ["1","2","","","",""] with "3" at 2 becomes ["1","2","3","","",""].
                val newOtp = otp.mapIndexed { i, digit -> if(i == index) text else digit }
                val newCode = newOtp.joinToString("")
                val oldCode = otp.joinToString("")
                // The new list is stored before submitCode is called.
                model.otp.value = newOtp
                // With six boxes of at most one character each, a joined length of 6 means every
                // box is filled. Comparing with oldCode stops a second submit when an unchanged
                // value is written again. For example, "12345" plus "6" at index 5 gives "123456",
                // which differs, so the code is submitted.
                if(oldCode != newCode && newCode.length == 6) {
                    model.submitCode()
                }
                if(text.isNotEmpty()) {
                    // Focus moves to the next box, clamped to the last one, so a digit typed in
                    // box 5 leaves focus there. Clearing a box does not move focus.
                    focusRequesters[(index + 1).coerceAtMost(focusRequesters.size - 1)].requestFocus()
                }
            }
        },
        onPrimaryAction = { model.submitCode() }
    )

    // Runs once when the screen enters composition, after the focus requesters are attached, and
    // puts the cursor in the first box.
    LaunchedEffect(Unit) {
        focusRequesters[0].requestFocus()
    }
}
