/*
 * Draws a single-line search field whose bordered box shows a spinner while the given resource is
 * Empty and a search icon otherwise. It also shows a Search placeholder over empty input and a
 * clear button once text exists. A Cancel link beside the box appears while the search is active
 * or has text; it clears the text and drops focus. Text and focus state belong to the caller: the
 * field only reports changes through onValueChange and onFocusChanged, and the optional
 * focusRequester lets the caller move focus into it.
 */
package app.ui.common

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.welnenia.R

@Composable
fun renderSearchBar(
        value: String,
        onValueChange: (String) -> Unit,
        isSearchActive: Boolean,
        onFocusChanged: (isFocused: Boolean) -> Unit,
        resource: Resource<*>?,
        focusRequester: FocusRequester? = null,
        modifier: Modifier = Modifier
) {
    // This is read during composition because the Cancel click runs later, outside composition,
    // where the local cannot be read.
    val focusManager = LocalFocusManager.current
    // The input and the placeholder share this style, so the hint looks like typed text.
    val textStyle = TextStyle(
            color = AppColors.content,
            fontSize = AppTextSizes.regular.size,
            fontWeight = FontWeight.SemiBold,
            fontFamily = appFontFamily
    )
    // The caller's modifier goes on the decoration Row, not here; the text field itself always
    // fills the width.
    var textFieldModifier = Modifier.fillMaxWidth()
    // A focus requester is attached only when one is supplied; without it the caller cannot focus
    // the field from code.
    focusRequester?.let {
        textFieldModifier = textFieldModifier.focusRequester(it)
    }
    // Each focus change is forwarded as is; the caller decides from it whether the search counts
    // as active.
    textFieldModifier = textFieldModifier.onFocusChanged {
        val isFocused = it.isFocused
        onFocusChanged(isFocused)
    }
    // decorationBox wraps the editable text; it must call innerTextField exactly once or the field
    // stops taking input.
    BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = textFieldModifier,
            textStyle = textStyle,
            singleLine = true,
            decorationBox = { innerTextField ->
                Row(
                        modifier = modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                ) {
                    // Bordered field: status icon, placeholder and input, clear button
                    Row(
                            modifier = Modifier
                                    .padding(horizontal = 16.dp)
                                    .weight(1f, fill = true)
                                    .border(1.dp, AppColors.border, RoundedCornerShape(8.dp))
                                    .sizeIn(minHeight = 48.dp),
                            verticalAlignment = Alignment.CenterVertically
                    ) {
                        val iconModifier = Modifier.padding(horizontal = 16.dp).size(24.dp)
                        // Resource.Empty is the in-progress state that createCallStateFlow emits
                        // first, so the spinner shows while a search request runs; a null resource
                        // shows the icon.
                        if (resource is Resource.Empty) CircularProgressIndicator(iconModifier)
                        else Icon(
                                painterResource(R.drawable.ic_search),
                                contentDescription = null,
                                modifier = iconModifier,
                                tint = AppColors.content
                        )
                        // The placeholder and the input share one Box so the hint sits where the
                        // cursor is. innerTextField is called whether or not the hint shows, so
                        // the field stays editable.
                        Box(modifier = Modifier.weight(1f, fill = true).align(Alignment.CenterVertically)) {
                            if (value.isEmpty()) Text("Search", style = textStyle)
                            innerTextField()
                        }
                        // The clear button only empties the text and keeps focus, unlike Cancel.
                        if (value.isNotEmpty()) {
                            IconButton(
                                    onClick = {
                                        onValueChange("")
                                    },
                                    modifier = Modifier.sizeIn(minWidth = 48.dp, minHeight = 48.dp)
                            ) {
                                Icon(Icons.Filled.Close, contentDescription = null)
                            }
                        }
                    }
                    // Cancel also shows for an empty but focused field, giving a way out. Clearing
                    // focus makes onFocusChanged report false, which lets the caller end the
                    // active state.
                    if (isSearchActive || value.isNotEmpty()) {
                        ClickableText(
                                text = AnnotatedString("Cancel"),
                                modifier = Modifier.padding(end = 16.dp),
                                style = TextStyle(
                                        color = AppColors.content,
                                        fontSize = AppTextSizes.regular.size,
                                        fontWeight = FontWeight.SemiBold,
                                        fontFamily = appFontFamily
                                ),
                                onClick = {
                                    onValueChange("")
                                    focusManager.clearFocus()
                                }
                        )
                    }
                }
            }
    )
}
