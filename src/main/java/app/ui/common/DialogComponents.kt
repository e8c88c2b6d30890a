/*
 * Compose pieces for a dialog laid out inside a caller's Column. alertDialog stacks an optional
 * header, a title, the message, optional extra content and a button row, handing the title to
 * dialogTitle and the buttons to dialogButtons. Passing a header decides where the close icon
 * goes: it sits on the header's top-end corner, or at the end of the title row, never both. The
 * loading flag flows down to the button row. imageBanner draws a full-width drawable framed by
 * roundedShape.
 */
package app.ui.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import app.ui.dialog2.textButton
import app.ui.dialog2.plainTextButton
import app.ui.drawer.testDrawerIndicator
import com.welnenia.R

/**
 * Only the two top corners are rounded by 24dp; the bottom corners stay square.
 */
val roundedShape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp)

val surfaceColor: Color = AppColors2.Tint30

@Composable
fun imageBanner() {
    // The 4dp white border follows roundedShape, so the frame is curved along the top edge only.
    Box(
        modifier = Modifier.fillMaxWidth().border(4.dp, Color.White, roundedShape),
        contentAlignment = Alignment.Center
    ) {
        // ContentScale.FillHeight scales the image to the box height and keeps its aspect ratio,
        // so its sides may be cropped or may not reach the full width.
        Image(
            painter = painterResource(id = R.drawable.imagebanner),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillHeight
        )
    }
}

@Composable
fun ColumnScope.alertDialog(
    title: String,
    message: AnnotatedString,
    onClose: (() -> Unit)?,
    confirm: DrawerButtonConfig,
    loading: Boolean,
    content: (@Composable ColumnScope.() -> Unit)? = null,
    header: (@Composable BoxScope.() -> Unit)?,
    secondary: DrawerButtonConfig?
) {
    // With a header, the close icon is laid over the header here, and the title is marked compact
    // so it does not draw a second one.
    if (header != null) {
        Box {
            header()
            if (onClose != null) {
                IconButton(
                    onClick = onClose,
                    modifier = Modifier.align(Alignment.TopEnd).padding(top = 4.dp, end = 4.dp)
                ) {
                    Icon(imageVector = Icons.Default.Close, contentDescription = null)
                }
            }
        }
    }

    dialogTitle(title = title, isCompact = header != null,  onClose = onClose)
    // The indicator and the extra spacing appear only when there is no header, and they come after
    // the title.
    if (header == null) {
        testDrawerIndicator()
        VerticalSpacer()
    }
    Text(
        text = message,
        modifier = Modifier.padding(horizontal = 16.dp),
        style = AppTypography.body
    )
    VerticalSpacer()
    // content runs with this ColumnScope as its receiver, so it can use column modifiers such as
    // weight or align.
    content?.invoke(this)
    dialogButtons(confirm, loading, secondary)
}

@Composable
fun ColumnScope.dialogButtons(
    confirm: DrawerButtonConfig,
    loading: Boolean,
    secondary: DrawerButtonConfig?,
) {
    testDrawerIndicator()
    VerticalSpacer()
    Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        if (secondary != null) {
            plainTextButton(
                text = secondary.text,
                onClick = if (!loading) secondary.onClick else null,
                modifier = Modifier.weight(1f),
            )
            HorizontalSpacer()
        }
        textButton(
            text = confirm.text,
            onClick = confirm.onClick,
            loading = loading,
            modifier = Modifier.weight(1f),
        )
    }
}

@Composable
fun dialogTitle(
    title: String,
    isCompact: Boolean,
    onClose: (() -> Unit)?
) {
    // The padding values are start, top, end and bottom. The non-compact end padding of 4dp is the
    // side where the close IconButton may follow the title.
    val padding = if (isCompact) {
        Modifier.padding(16.dp, 16.dp, 16.dp, 16.dp)
    } else {
        Modifier.padding(16.dp, 12.dp, 4.dp, 12.dp)
    }
    Row(modifier = padding, verticalAlignment = Alignment.CenterVertically) {
        Text(text = title, modifier = Modifier.weight(1f), style = AppTypography.title)
        // The close icon appears here only in non-compact mode, which matches alertDialog placing
        // it on the header otherwise.
        if (!isCompact && onClose != null) {
            IconButton(onClick = onClose) {
                Icon(imageVector = Icons.Default.Close, contentDescription = null)
            }
        }
    }
}
