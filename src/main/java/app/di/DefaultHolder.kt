package app.di

import f1.CompositionKey
import f1.KeyFactory

object DefaultHolder {
  /**
   * Created once, on first access to DefaultHolder, from the shared null-returning lambda.
   */
  val value: CompositionKey = KeyFactory.create(NullDefaultLambda.instance) as CompositionKey
}
