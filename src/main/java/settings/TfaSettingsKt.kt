/*
 * Builds the two-factor authentication settings screen in Compose. TfaSettingsScreen pads a white
 * full-size column for the system bars and keyboard, draws the top bar from TfaSettingsScaffold,
 * and shows the status row only while the view model's subscriptionState is true. TfaStatusContent
 * observes combinedState and picks the trailing content of a shared TfaSettingRow for each
 * Resource case, so the row keeps the same icon and title across loading, error and fetched
 * states. Tapping the row shows a toast built from the current context.
 */
package settings

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.welnenia.R
import com.welnenia.ui.settings.SettingsViewModel
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.derivedWindowInsetsTypeOf
import com.google.accompanist.insets.rememberInsetsPaddingValues
import app.ui.common.AppColors
import app.ui.common.AppTextStyles
import app.ui.common.HorizontalSpacer
import app.ui.common.Resource as ProfileState
import app.ui.common.VerticalSpacer
import app.ui.common.FillSpacer as WeightSpacer
import app.ui.common.roundedShape
import settings.SettingsComposables.backButton as settingsScreenLambda
import settings.SettingsComposables.emptyContent as emptyScreenLambda
import settings.SettingsComposables.title as settingsTitleLambda
import settings.SettingsComposables.tfaRowChevron as tfaRowPreviewOneLambda
import settings.SettingsComposables.tfaRowShield as tfaRowPreviewTwoLambda
import widgets.AppDivider
import app.ui.toolbar.TopBarLayout

@Composable
fun TfaSettingsScaffold() {
    // Passes the aliased back button, empty content and title composables to TopBarLayout in that
    // positional order.
    TopBarLayout(
        settingsScreenLambda,
        emptyScreenLambda,
        settingsTitleLambda
    )
}

@Composable
fun TfaSettingsScreen(model: SettingsViewModel = viewModel()) {
    Column(
        Modifier
            .fillMaxSize()
            .background(Color.White)
            // Status bar insets
            .composed {
                // Pads only the top, so the column starts below the status bar and leaves the
                // sides and bottom to the next modifier.
                padding(
                    rememberInsetsPaddingValues(
                        LocalWindowInsets.current.statusBars,
                        applyStart = false,
                        applyTop = true,
                        applyEnd = false,
                        applyBottom = false
                    )
                )
            }
            // Navigation bar and keyboard insets
            .composed {
                val ime = LocalWindowInsets.current.ime
                val navigationBars = LocalWindowInsets.current.navigationBars
                // Keyed on both inset objects, so the combined type is rebuilt only when one of
                // them changes.
                val insets = remember(ime, navigationBars) {
                    derivedWindowInsetsTypeOf(ime, navigationBars)
                }
                // Pads the start, end and bottom, so content stays clear of the navigation bar and
                // of the keyboard while it is open.
                padding(
                    rememberInsetsPaddingValues(
                        insets,
                        applyStart = true,
                        applyTop = false,
                        applyEnd = true,
                        applyBottom = true
                    )
                )
            },
    ) {
        TfaSettingsScaffold()

        AppDivider(AppColors.colorPale)

        VerticalSpacer()

        Column(Modifier.padding(horizontal = 16.dp)) {
            // Starts as false, so the status row stays hidden until subscriptionState first emits
            // true.
            val isEnabled by model.subscriptionState.observeAsState(false)

            if (isEnabled) {
                TfaStatusContent(model)
            }
        }
    }
}

@Composable
fun TfaStatusContent(viewModel: SettingsViewModel) {
    val context = LocalContext.current

    // Starts as Empty, so the row shows the Empty branch before the first emission.
    val statusState by viewModel.combinedState.observeAsState(ProfileState.Empty)

    Row(
        modifier = Modifier
            .clip(roundedShape)
            .border(1.dp, Color.LightGray, roundedShape)
            .clickable {
                showToast(context)
            }
            .padding(horizontal = 16.dp, vertical = 20.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        when (val state = statusState) {
            is ProfileState.Error -> TfaSettingRow(content = tfaRowPreviewOneLambda)
            is ProfileState.Fetched<*> -> TfaSettingRow {
                // Only data equal to Boolean true shows the Enabled label; false, null or any
                // non-Boolean data shows the chevron.
                val enabled = (statusState as? ProfileState.Fetched<*>)?.data

                if (enabled == true) {
                    Text("Enabled", style = AppTextStyles.smallPrimaryNormal)
                } else {
                    ChevronIcon()
                }
            }
            // Loading and Empty use the same trailing content, so the two states look alike.
            ProfileState.Loading -> TfaSettingRow(
                content = tfaRowPreviewTwoLambda
            )
            ProfileState.Empty -> TfaSettingRow(
                content = tfaRowPreviewTwoLambda
            )
            else -> {}
        }
    }
}

/**
 * Lays out a fixed shield image and title, then the caller's trailing content; as a RowScope
 * extension, it passes the row scope on to that content.
 */
@Composable
fun RowScope.TfaSettingRow(content: @Composable RowScope.() -> Unit) {
    Image(
        painter = painterResource(id =R.drawable.ic_white_tick_on_gradient_shield),
        contentDescription = null,
        modifier = Modifier.size(24.dp)
    )

    HorizontalSpacer()

    Text("Two Factor Authentication", style = AppTextStyles.mediumPrimary)

    WeightSpacer()

    content()
}

@Composable
fun ChevronIcon() {
    // A null content description marks the chevron as decorative for accessibility services.
    Icon(
        painter = painterResource(R.drawable.ic_chevron),
        contentDescription = null,
        modifier = Modifier.size(24.dp),
        tint = AppColors.colorDeepGreen
    )
}

@Composable
fun LoadingIndicator() {
    // At 24 dp, it matches the size of ChevronIcon and the shield image.
    CircularProgressIndicator(
        modifier = Modifier.size(24.dp),
        color = AppColors.colorProgress,
        strokeWidth = 3.dp
    )
}
