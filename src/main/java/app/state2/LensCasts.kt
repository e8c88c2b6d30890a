package app.state2

import arrow.core.Either

/** A value handed to one of the untyped field setter tables, as the type of the field it sets. */
@Suppress("UNCHECKED_CAST")
internal fun <T> lensValue(value: Any?): T = value as T

/** An optional field as Optional.getOrModify gives it: Right with the value, or Left with the source when it is absent. */
internal fun focusOrSource(source: Any, value: Any?): Any = if (value != null) Either.Right(value) else Either.Left(source)
