/*
 * Builds a Compose picker for share-card backgrounds, plus helpers to save a rendered bitmap and
 * share it. backgroundOptions supplies the ButtonStyle list, and BackgroundList lays it out
 * through SpacedRow. Each BackgroundItem paints its swatch with applyBackground and reports clicks
 * through the callback, while the caller owns the current selection and passes it back in.
 * requestStoragePermission gates an action behind WRITE_EXTERNAL_STORAGE only on API 28 and below.
 * shareBitmap writes the image to MediaStore via saveBitmapToPictures, then opens a chooser with
 * the resulting content URI.
 */
package sharecard

import app.ui.common.AppColors
import app.ui.common.FontSize
import app.ui.common.ProximaNovaFonts
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import com.welnenia.R
import app.sharecard.ButtonStyle
import app.sharecard.ButtonStyle.Gradient as GradientButtonStyle
import app.sharecard.ButtonStyle.Plain as PlainButtonStyle

@Composable
fun BackgroundItem(
    shareCardBackground: ButtonStyle,
    selected: Boolean,
    onShareCardBackgroundChanged: (ButtonStyle) -> Unit
) {
    // The interaction source is remembered so it survives recomposition, and the unbounded ripple
    // spreads past the item's bounds instead of being clipped to the column.
    val interactionSource = remember { MutableInteractionSource() }
    val indication = ripple(bounded = false)

    Column(
        modifier = Modifier
            .clickable(
                interactionSource = interactionSource,
                indication = indication,
                onClick = {
                    onShareCardBackgroundChanged(shareCardBackground)
                }
            )
            .padding(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The border is added before the clip, so it shows as a ring on the 40 dp circle, and only
        // styles with hasBorder get it.
        var circleModifier: Modifier = Modifier.size(40.dp)
        if (shareCardBackground.hasBorder) {
            circleModifier = circleModifier.border(2.dp, AppColors.colorBorder, CircleShape)
        }

        Box(
            modifier = circleModifier
                .clip(CircleShape)
                .applyBackground(shareCardBackground),
            contentAlignment = Alignment.Center
        ) {
            // Crossfade fades the check mark in and out when selected flips, and the tint comes
            // from the style so the mark contrasts with its swatch.
            Crossfade(targetState = selected) { isSelected ->
                if (isSelected) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_done),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = shareCardBackground.contentTint
                    )
                }
            }
        }

        Spacer(modifier = Modifier.height(2.dp))

        Text(
            text = shareCardBackground.label,
            style = TextStyle(
                color = AppColors.colorDeepGreen,
                fontSize = FontSize.xs.sizeSp,
                fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
                fontFamily = ProximaNovaFonts.proximaNovaFamily
            )
        )
    }
}

@Composable
fun BackgroundList(
    shareCardBackgroundList: List<ButtonStyle>,
    shareCardBackground: ButtonStyle,
    onShareCardBackgroundChanged: (ButtonStyle) -> Unit
) {
    SpacedRow {
        shareCardBackgroundList.forEach { shareCardBackgroundModel ->
            val selected = shareCardBackground == shareCardBackgroundModel
            BackgroundItem(
                shareCardBackground = shareCardBackgroundModel,
                selected = selected,
                onShareCardBackgroundChanged = onShareCardBackgroundChanged
            )
        }
    }
}

@Composable
fun SpacedRow(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // SpacedRowMeasurePolicy positions the children instead of a Row, so each one gets an equal
    // share of the available width.
    Layout(
        content = content,
        modifier = modifier,
        measurePolicy = SpacedRowMeasurePolicy
    )
}

fun requestStoragePermission(
    context: Context,
    permissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    onGranted: () -> Unit
) {
    // From API 29 on, apps can add images to MediaStore without this permission, so onGranted runs
    // at once there.
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
        if (ContextCompat.checkSelfPermission(
                context,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            onGranted()
        } else {
            // onGranted is not called on this path, so acting on a grant is left to the launcher's
            // result callback.
            permissionLauncher.launch(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    } else {
        onGranted()
    }
}

/**
 * Keying remember on dominantColor rebuilds the list only when the colour changes, which keeps the
 * entries stable for the equality check in BackgroundList.
 */
@Composable
fun backgroundOptions(dominantColor: Color?) = remember(dominantColor) {
    // The dominant-colour option is left out when no colour is known
    listOfNotNull(
        GradientButtonStyle(
            brush = AppColors.gradientBrushAlt,
            contentTint = Color.White
        ),
        dominantColor?.let {
            // A null dominantColor gives three options and a known one gives four, with the
            // dominant swatch in second place.
            PlainButtonStyle(
                color = it,
                label = "Dominant"
            )
        },
        PlainButtonStyle(
            color = AppColors.colorDeepGreen,
            label = "Black"
        ),

        PlainButtonStyle(
            color = Color.White,
            contentTint = AppColors.colorDeepGreen
        )
    )
}

fun saveBitmapToPictures(
    name: String,
    bitmap: Bitmap,
    context: Context
): Uri? {
    val resolver = context.contentResolver
    // On API 29 and above the primary external volume is named explicitly, while older versions
    // use the legacy external images URI.
    val volume = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
    } else {
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    }

    val values = ContentValues()
    // Only the display name is set, so columns such as MIME type and relative path are left unset
    // here.
    values.put(MediaStore.Images.Media.DISPLAY_NAME, name)

    Toast.makeText(context, "Saved in Pictures", Toast.LENGTH_LONG).show()

    // insert returns null on failure, which makes the function return null, and use closes the
    // stream even if compress throws.
    return resolver.insert(volume, values)?.also { uri ->
        resolver.openOutputStream(uri)?.use {
            // PNG is lossless, so the quality argument of 0 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 0,
                /* stream Stream to write the compressed data. */ it)
        }
    }
}

fun shareBitmap(bitmap: Bitmap?, name: String, extraText: String, context: Context) {
    // Nothing happens when the bitmap is null or when saving yields no URI.
    bitmap?.let {
        val uri = saveBitmapToPictures(name, bitmap, context)
        uri?.let {
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            // The image goes out as its MediaStore content URI, with EXTRA_TEXT alongside it, and
            // the chooser lets the user pick the receiving app.
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            intent.putExtra(Intent.EXTRA_TEXT, extraText)
            intent.type = "image/png"

            val chooserIntent = Intent.createChooser(intent, "Share with")
            context.startActivity(chooserIntent)
        }
    }
}

/**
 * As a returned expression the when must be exhaustive, so Gradient and Plain are the only
 * ButtonStyle kinds. The gradient fill has no shape, so the round look comes from the clip applied
 * earlier.
 */
fun Modifier.applyBackground(background: ButtonStyle): Modifier {
    return when (background) {
        is GradientButtonStyle -> this.background(brush = background.brush)
        is PlainButtonStyle -> this.background(color = background.color, shape = RectangleShape)
    }
}
