/*
 * Models a backend reply as a status plus a wait time, with one fixed default.
 */
package app.backend;

public abstract class BackendResponse {
    public static BackendResponse createDefault() {
        return new DefaultBackendResponse(3, -1L);
    }

    public abstract long getNextRequestWaitMillis();

    public abstract int getStatus();
}
