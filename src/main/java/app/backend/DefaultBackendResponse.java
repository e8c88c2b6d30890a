/*
 * Holds an immutable status and retry delay for a backend reply and rejects a zero status at
 * construction. Equality, hashing and text are built from both fields, and equality accepts any
 * BackendResponse with the same status and wait.
 */
package app.backend;

import app.core.StringHelpers;
import app.util2.LensHasher;

public final class DefaultBackendResponse extends BackendResponse {
    public final long nextRequestWaitMillis;
    public final int status;

    public DefaultBackendResponse(int i, long j) {
        // Zero is the only rejected status, and it throws NullPointerException. Any other int,
        // negative ones included, is stored, and the wait time is kept as given, for example -1
        // from createDefault.
        if (i != 0) {
            this.status = i;
            this.nextRequestWaitMillis = j;
            return;
        }
        throw new NullPointerException("Null status");
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof BackendResponse) {
            BackendResponse backendResponse = (BackendResponse) obj;
            if (LensHasher.areEqual(this.status, backendResponse.getStatus()) && this.nextRequestWaitMillis == backendResponse.getNextRequestWaitMillis()) {
                return true;
            }
        }
        return false;
    }

    @Override // app.backend.BackendResponse
    public long getNextRequestWaitMillis() {
        return this.nextRequestWaitMillis;
    }

    @Override // app.backend.BackendResponse
    public int getStatus() {
        return this.status;
    }

    @Override // java.lang.Object
    public int hashCode() {
        int c = (LensHasher.hash(this.status) ^ 1000003) * 1000003;
        // Folds the long into an int by XORing its two halves. For -1 both halves are all ones, so
        // they fold to 0 and the default response hashes to c alone.
        long j = this.nextRequestWaitMillis;
        return ((int) (j ^ (j >>> 32))) ^ c;
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuilder m = StringHelpers.builderOf("BackendResponse{status=");
        m.append(StringHelpers.errorKindName(this.status));
        m.append(", nextRequestWaitMillis=");
        m.append(this.nextRequestWaitMillis);
        m.append("}");
        return m.toString();
    }
}
