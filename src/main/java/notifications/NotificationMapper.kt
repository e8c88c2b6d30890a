/*
 * Turns push payloads into NotificationPublic objects and chooses which channel each belongs on.
 * The raw data map is parsed first, then its typed event and relation decide the channel.
 */
package notifications

import api.client.MoshiProvider
import com.welnenia.apiClient.models.NotificationPublic
import notifications.NotificationChannels.NotificationChannelType
import org.json.JSONObject

object NotificationMapper {
  /**
   * No event maps to Downloads; that channel is only used by showDownloadNotification.
   */
  fun toNotificationType(np: NotificationPublic): NotificationChannels.NotificationChannelType =
    when (np.typedEvent) {
      // An event type that is missing or not recognised as typed falls back to Other.
      null -> NotificationChannelType.Other
      NotificationPublic.EventType.follow -> NotificationChannelType.Follow
      NotificationPublic.EventType.likePeriodComment,
      NotificationPublic.EventType.likePeriodPost,
      NotificationPublic.EventType.likePeriodBoard,
        -> NotificationChannelType.Likes

      // For example, commentPeriodPost with relation "mention" goes to Mentions; with any other
      // relation, including null, it goes to Comments.
      NotificationPublic.EventType.commentPeriodPost,
      NotificationPublic.EventType.commentPeriodBoard,
        -> if (np.relation == "mention") NotificationChannelType.Mentions else NotificationChannelType.Comments

      NotificationPublic.EventType.chatmsg -> NotificationChannelType.PrivateMessages

      NotificationPublic.EventType.finishNftPurchase -> NotificationChannelType.NFTsSell
      NotificationPublic.EventType.createPostGift -> NotificationChannelType.NFTsGift
      NotificationPublic.EventType.createPostEarlyAccess -> NotificationChannelType.NFTsEarlyAccess
    }

  /**
   * The map is turned into a JSONObject, then into a JSON string, and that string is parsed by
   * Moshi; a null result throws through !!.
   */
  fun parseNotification(data: Map<*,*>): NotificationPublic =
    MoshiProvider.moshi.adapter(NotificationPublic::class.java).fromJson(JSONObject(data).toString())!!
}
