/*
 * Base type whose subclasses supply a value on demand through get().
 */
package app.core;

public abstract class ValueProvider {
    public abstract Object get();

}
