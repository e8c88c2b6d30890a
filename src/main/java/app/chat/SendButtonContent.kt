/*
 * Draws the send button's contents. While loading it shows a 24 dp progress spinner, otherwise the
 * send icon, which has no content description.
 */
package app.chat

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.welnenia.R

@Composable
fun SendButtonContent(
  loading: Boolean
) {
  if (loading) {
    CircularProgressIndicator(modifier = Modifier.size(24.dp))
  } else {
    Image(
      painter = painterResource(id = R.drawable.ic_send),
      contentDescription = null
    )
  }
}
