/*
 * Wraps a lambda in a class that runs it when invoked.
 */
package app.clubmembers

class InvokeAction(private val action: () -> Unit): () -> Unit {
  override fun invoke() {
    action()
  }
}
