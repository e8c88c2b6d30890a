/*
 * Declares mapping one event and turning a request into a response.
 */
package app.backend;

import com.google.android.datatransport.runtime.EventInternal;

public interface BackendTransport {
    EventInternal mapEvent(EventInternal event);

    BackendResponse toResponse(BackendRequest backendRequest);
}
