package app.backend;

import fb.f_2;

/**
 * mapEvent maps one event, and toResponse turns a whole request into a response.
 */
public interface BackendTransport {
    f_2 mapEvent(f_2 event);

    BackendResponse toResponse(BackendRequest backendRequest);
}
