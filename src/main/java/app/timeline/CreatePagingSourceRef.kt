package app.timeline

internal class CreatePagingSourceRef(
  receiver: TimelineMediator,
) : () -> Any? {
  private val receiver: TimelineMediator = receiver

  /**
   * Each call creates and registers a new paging source.
   */
  override fun invoke(): Any? {
    return receiver.createNewPagingSource()
  }
}
