/*
 * Zero-argument function that always returns null, shared through one instance.
 */
package app.di

class NullDefaultLambda : () -> Any? {
  override fun invoke(): Any? {
    return null
  }

  companion object {
    val instance: NullDefaultLambda = NullDefaultLambda()
  }
}
