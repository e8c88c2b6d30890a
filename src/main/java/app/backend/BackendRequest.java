/*
 * Models a request as a collection of events plus extra bytes.
 */
package app.backend;

import com.google.android.datatransport.runtime.EventInternal;

public abstract class BackendRequest {
    public abstract Iterable<EventInternal> getEvents();

    public abstract byte[] getExtras();
}
