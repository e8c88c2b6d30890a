/*
 * Defines the app's notification channels and registers them with the system, mapping each entry's
 * small importance code onto the platform's importance constants. createChannels should run before
 * anything posts to a channel id on Android O and later, because posting to an unregistered
 * channel there shows nothing. showDownloadNotification posts to the Downloads entry's channel,
 * and NotificationMapper picks entries for incoming events.
 */
package notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.annotation.StringRes
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.welnenia.R

object NotificationChannels {
  /**
   * importance is a code from 1 to 3, not a platform constant; createChannels translates it, and
   * any other value throws there.
   */
  enum class NotificationChannelType(val channelId: String, @StringRes val titleRes: Int, @StringRes val descriptionRes: Int, val importance: Int) {
    Follow("follow.v1", R.string.channel_follow_name, R.string.channel_follow_desc, 3),
    Comments("comment.v1", R.string.channel_comments_name, R.string.channel_comments_desc, 2),
    Likes("like.v1", R.string.channel_likes_name, R.string.channel_likes_desc, 1),
    Mentions("mention.v1", R.string.channel_mentions_name, R.string.channel_mentions_desc, 3),
    PrivateMessages("chatmsg.v1", R.string.channel_private_messages_name, R.string.channel_private_messages_desc, 3),
    Downloads("downloads.v1", R.string.channel_downloads_name, R.string.channel_downloads_desc, 3),
    NFTsSell("nfts_sell.v1", R.string.channel_nfts_sell_name, R.string.channel_nfts_sell_desc, 3),
    NFTsGift("nfts_gift.v1", R.string.channel_nfts_gift_name, R.string.channel_nfts_gift_desc, 2),
    NFTsEarlyAccess("nfts_early_access.v1", R.string.channel_nfts_early_access_name, R.string.channel_nfts_early_access_desc, 2),
    Other("other.v1", R.string.channel_other_name, R.string.channel_other_desc, 2)
  }

  fun createChannels(context: Context) {
    // Channels exist only from API 26, so on older devices nothing is registered and builders
    // ignore the channel id.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
      NotificationChannelType.values().forEach {
        // For example, Likes has code 1 and becomes IMPORTANCE_MIN, Comments with 2 becomes
        // IMPORTANCE_LOW, and Follow with 3 becomes IMPORTANCE_DEFAULT.
        val importance = when(it.importance) {
          1 -> NotificationManager.IMPORTANCE_MIN
          2 -> NotificationManager.IMPORTANCE_LOW
          3 -> NotificationManager.IMPORTANCE_DEFAULT
          else -> throw NoWhenBranchMatchedException()
        }
        // The channel id carries a version suffix; re-creating a channel with an existing id only
        // updates its name and description, not its importance.
        val notificationChannel = NotificationChannel(it.channelId, context.getString(it.titleRes), importance)
        notificationChannel.description = context.getString(it.descriptionRes)
        notificationManager.createNotificationChannel(notificationChannel)
      }
    }
  }

  /**
   * The id, together with the channel id used as the tag, identifies the notification, so posting
   * again with the same id replaces the earlier one.
   */
  fun showDownloadNotification(context: Context, name: String?, id: Int) {
    val builder = NotificationCompat.Builder(context, NotificationChannelType.Downloads.channelId)
    builder.setSmallIcon(R.mipmap.ic_launcher)
    builder.setContentTitle("$name has been downloaded!")
    builder.setContentText("Check your Downloads folder!")
    // This priority only matters below API 26; on newer versions the Downloads channel's
    // importance governs.
    builder.priority = NotificationCompat.PRIORITY_HIGH
    // Tapping the notification dismisses it.
    builder.setAutoCancel(true)
    val notificationManager = NotificationManagerCompat.from(context)
    notificationManager.notify(NotificationChannelType.Downloads.channelId, id, builder.build())
  }
}
