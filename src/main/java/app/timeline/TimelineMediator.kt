/*
 * Holds a single HomeFeedHolder, exposed as mediator.
 */
package app.timeline

class TimelineMediator(
  val mediator: HomeFeedHolder
)
