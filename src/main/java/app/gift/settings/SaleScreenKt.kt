/*
 * Draws the NFT sale scheduling section in Compose and turns user input into dispatched actions,
 * keeping no edit state of its own. SaleScreen takes the dispatcher from a composition local and
 * derives the sale start from the schedule settings. It shows that start as a formatted summary,
 * or shows a prompt when there is none. It also offers early-access controls that dispatch
 * navigation to the user picker and list screens. Once the early-access list is non-empty, a
 * percentage discount field appears; its edits go through DiscountInputAction, and
 * LimitOffsetMapping keeps the cursor before the trailing percent sign.
 */
package app.gift.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import app.profile.GlobalDrawerReducer as NavigateAction
import app.state2.Locals.DispatcherLocal as LocalDispatcher
import app.state2.DatePickerLens
import app.state2.NftScheduleSettings as ScheduleSettings
import app.state2.TimePickerLens
import app.state2.Screen
import androidx.compose.foundation.layout.fillMaxWidth as fillWidth
import formfields.textStyleFor
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import app.ui.common.AppColors
import app.ui.common.AppShapes
import app.ui.common.AppTextStyles
import app.ui.common.TypographySamples
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle
import app.ui.common.SectionSpacer
import widgets.AppDivider

/**
 * The date and time formatters are locale-dependent and built once per file rather than on every
 * recomposition. The "zzz" pattern prints the zone's short name, so the value being formatted must
 * carry a zone.
 */
private val dateFormatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)
private val timeFormatter = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)
private val zoneFormatter = DateTimeFormatter.ofPattern("zzz")

/**
 * SaleScreen renders the date and time fields, the start summary, the early-access controls and
 * the conditional discount field. The opt-in annotation covers the experimental
 * LocalSoftwareKeyboardController.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun SaleScreen(
    minDateTime: org.threeten.bp.LocalDateTime,
    scheduleSettings: ScheduleSettings,
    enabled: Boolean
) {
    val dispatcher = LocalDispatcher.current
    // A null result here swaps the bold start summary below for a caption asking the user to
    // choose a date and time.
    val publishDateTime = scheduleSettings.toEndpoint()
    val padding = Modifier.padding(horizontal = 16.dp)

    Column {
        TypographySamples.TitleSample()
        DateTimeFields(scheduleSettings, minDateTime, DatePickerLens.Schedule, TimePickerLens.Schedule, true, padding)
        SectionSpacer()

        if (publishDateTime != null) {
            val text = buildAnnotatedString {
                append("NFT sale will start on ")
                pushStyle(SpanStyle(fontWeight = FontWeight.Bold))
                // Date, time and zone are formatted separately and joined with single spaces. The
                // bold style pushed above stays active to the end of the string, so all three
                // parts are bold.
                append(dateFormatter.format(publishDateTime) + " " + timeFormatter.format(publishDateTime) + " " + zoneFormatter.format(publishDateTime))
            }
            Text(
                text,
                padding,
                style = AppTextStyles.body
            )
        } else {
            val text = "Please choose a date and time"
            Text(
                text,
                padding,
                style = AppTextStyles.caption
            )
        }
        SectionSpacer()

        // Opens the user picker for the schedule. Both the empty-state text button and the
        // add-person button in the row use this callback.
        val openEarlyAccess: () -> Unit = {
            dispatcher.dispatch(
                NavigateAction(
                    Screen.UserPickerForSchedule()
                )
            )
        }
        // Opens the list of people who already have early access. Only the "See N People" chip
        // uses this callback.
        val showPeople: () -> Unit = {
            dispatcher.dispatch(
                NavigateAction(
                    Screen.UsersListForSchedule()
                )
            )
        }
        val focusRequester = FocusRequester()
        val keyboardController = LocalSoftwareKeyboardController.current
        // This one light gray is shared by the divider, the chip background and the discount field
        // background.
        val color = AppColors.lightGray
        AppDivider(color)
        SectionSpacer()

        // An empty early-access list shows a single text button. Otherwise a row appears with an
        // add button and a chip showing the count; for example, three people gives "See 3 People".
        if (scheduleSettings.earlyAccess.isEmpty()) {
            TextButton(openEarlyAccess, "Give Early Access to people...")
        } else {
            Row(
                Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                AddPersonButton(openEarlyAccess)
                TypographySamples.Headline()
                // clip comes before clickable and background, so both the press feedback and the
                // fill stay within the rounded shape.
                Box(
                    Modifier
                        .height(48.dp)
                        .wrapContentWidth()
                        .clip(AppShapes.rounded)
                        .clickable(onClick = showPeople)
                        .background(color),
                    contentAlignment = Alignment.Center
                ) {
                    val text = "See ${scheduleSettings.earlyAccess.size} People"
                    Text(
                        text,
                        style = AppTextStyles.smallSecondaryMedium
                    )
                }
            }
            SectionSpacer()
        }

        // The discount section appears under the same condition as the chip, which is a non-empty
        // early-access list.
        if (scheduleSettings.earlyAccess.isNotEmpty()) {
            val text = "Discount"
            Text(
                text,
                padding,
                style = AppTextStyles.body
            )
            SectionSpacer()
            Box(padding) {
                val keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Done
                )
                // Done only hides the soft keyboard and dispatches nothing, because every
                // keystroke was already sent.
                val keyboardActions = KeyboardActions(
                    onDone = { keyboardController?.hide() }
                )
                // Shows a trailing "%" that the cursor cannot move past
                val visualTransformation = remember(scheduleSettings.discountString) {
                    // Keyed on discountString, so the mapping's limit is rebuilt whenever the text
                    // length changes. For example, "15" gives a limit of 2, so the cursor offset 3
                    // after "15%" maps back to 2.
                    val length = scheduleSettings.discountString.length
                    VisualTransformation { text ->
                        TransformedText(text + AnnotatedString("%"), LimitOffsetMapping(length))
                    }
                }
                // The field is editable only while the enabled parameter is false. Its shape and
                // transparent indicators give a rounded, filled box with no underline.
                TextField(
                    scheduleSettings.discountString,
                    {
                        // The displayed value always comes back from state through the reducer, so
                        // the validation in DiscountInputAction decides which keystrokes stick.
                        dispatcher.dispatch(DiscountInputAction(it))
                    },
                    Modifier.fillWidth().focusRequester(focusRequester),
                    enabled = !enabled,
                    textStyle = textStyleFor(AppColors.colorDeepGreen),
                    placeholder = { Text("0+%") },
                    visualTransformation = visualTransformation,
                    keyboardOptions = keyboardOptions,
                    keyboardActions = keyboardActions,
                    singleLine = true,
                    shape = AppShapes.rounded,
                    colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = color,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                    ),
                )
            }
            SectionSpacer()
        }
    }
}
