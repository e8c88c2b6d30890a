package app.backend;

import fb.f_2;

/**
 * DefaultBackendRequest compares extras by byte content, not by reference.
 */
public abstract class BackendRequest {
    public abstract Iterable<f_2> getEvents();

    public abstract byte[] getExtras();
}
