package app.timeline

/**
 * Plain holder that exposes the mediator and adds no behaviour.
 */
internal class HomeFeedHolder(
  val homeFeedItemIdMediator: TimelineMediator
)
