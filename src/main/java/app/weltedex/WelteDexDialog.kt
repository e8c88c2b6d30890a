/*
 * Shows a dialog that asks for a code and passes the typed text to onSubmitRequest through
 * ConfirmDialog. The text lives in remembered state held by showWelteDexDialog. The TextField
 * writes each edit to it, and the confirm lambda reads it only when invoked, so the latest value
 * is submitted. Dismissal from the dialog itself and from ConfirmDialog goes to the same
 * onDismissRequest.
 */
package app.weltedex

import androidx.compose.foundation.background
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.TextField
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.welnenia.R
import app.ui.dialog2.ConfirmDialog
import app.ui.common.AppColors
import app.ui.common.AppTextStyles
import app.ui.common.Spacing
import app.ui.common.TypographySamples
import widgets.AppDivider

@Composable
fun showWelteDexDialog(show: Boolean, onDismissRequest: () -> Unit, onSubmitRequest: (String) -> Unit) {
    // Remembered outside the Dialog content, so the typed code is kept across recompositions of
    // the dialog body; it starts empty.
    val code = remember { mutableStateOf("") }
    Dialog(onDismissRequest = onDismissRequest) {
        val modifier = Modifier
        // Padding is applied before background, so the 16dp margin around the column stays
        // uncovered and only the inner area is white.
        val maxWidth = modifier.padding(Spacing.spacing16)
        val alignCt = maxWidth.background(Color.White)
        Column(modifier = alignCt, horizontalAlignment = Alignment.CenterHorizontally) {
            Column(modifier = Modifier.padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                Icon(painterResource(R.drawable.ic_qr_code), null, Modifier.size(48.dp), AppColors.iconTint)
                TypographySamples.Headline()
                Text("Enter the code", style = AppTextStyles.smallCaptionAccent)
                TypographySamples.Mini()
                Text("This code will allow you to collect this NFT", style = AppTextStyles.smallAccentNormal)
                TypographySamples.Headline()
                val textValue = code.value
                val cb = { nc: String -> code.value = nc }
                val keyboardOptions = KeyboardOptions()
                val fillModifier = Modifier.fillMaxWidth()
                val textStyle = AppTextStyles.smallAccentNormal
                // Single-line and editable; while the value is empty the field shows the
                // placeholder from WelteDexSingletons, and the default KeyboardOptions leave the
                // keyboard at its defaults.
                TextField(
                    value = textValue,
                    onValueChange = cb,
                    modifier = fillModifier,
                    enabled = true,
                    readOnly = false,
                    textStyle = textStyle,
                    label = null,
                    placeholder = WelteDexSingletons.contentLambda,
                    leadingIcon = null,
                    trailingIcon = null,
                    isError = false,
                    keyboardOptions = keyboardOptions,
                    singleLine = true
                )
                TypographySamples.Headline()
            }
            AppDivider()
            // The submit lambda reads code.value at call time, not at composition.
            ConfirmDialog(show, { onSubmitRequest(code.value) }, onDismissRequest)
        }
    }
}
