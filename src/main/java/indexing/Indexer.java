/*
 * Has one abstract method, so Kotlin callers can pass a lambda.
 */
package indexing;

/**
 * Gives the index of an item from a position and an offset.
 */
public interface Indexer {
	int index(int position, int offset);
}
