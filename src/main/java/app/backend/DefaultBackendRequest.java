/*
 * Holds a fixed pair of events and extras bytes as a value object. Equality, hashing and text
 * treat the byte array by its contents rather than its identity, so two requests built from
 * separate arrays holding the same bytes compare equal and hash alike.
 */
package app.backend;

import app.core.StringHelpers;
import com.google.android.datatransport.runtime.EventInternal;
import java.util.Arrays;

public final class DefaultBackendRequest extends BackendRequest {
    public final Iterable<EventInternal> events;
    public final byte[] extras;

    public DefaultBackendRequest(Iterable iterable, byte[] bArr, Object marker) {
        this.events = iterable;
        this.extras = bArr;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof BackendRequest) {
            BackendRequest backendRequest = (BackendRequest) obj;
            if (this.events.equals(backendRequest.getEvents())) {
                // Reads the field directly when the other side is this class and otherwise calls
                // getExtras, so any BackendRequest with equal events and equal byte contents
                // matches. Two null extras arrays also match. Events must be non-null here and in
                // hashCode.
                if (Arrays.equals(this.extras, backendRequest instanceof DefaultBackendRequest ? ((DefaultBackendRequest) backendRequest).extras : backendRequest.getExtras())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override // app.backend.BackendRequest
    public Iterable<EventInternal> getEvents() {
        return this.events;
    }

    @Override // app.backend.BackendRequest
    public byte[] getExtras() {
        return this.extras;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Arrays.hashCode keeps the hash consistent with the content-based equals; a null extras
        // array contributes 0.
        return ((this.events.hashCode() ^ 1000003) * 1000003) ^ Arrays.hashCode(this.extras);
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuilder m = StringHelpers.builderOf("BackendRequest{events=");
        m.append(this.events);
        m.append(", extras=");
        m.append(Arrays.toString(this.extras));
        m.append("}");
        return m.toString();
    }
}
