/*
 * Interfaces an availability implements: canResell says whether bought editions may be resold, and
 * Sellable only tags direct sale.
 */
package app.lanrolio

/**
 * An availability whose editions may be resold once bought; only NotResellable answers false.
 */
interface Resellable {
    fun canResell(): Boolean
}

/**
 * An availability that can be offered for direct sale (every one but SoldOutWithResells).
 */
interface Sellable
