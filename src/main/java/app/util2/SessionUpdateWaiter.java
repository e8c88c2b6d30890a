/*
 * Waits on one session update: e passes an f_2 holding the update id and completer to session.g,
 * and returns a label such as "waitForSessionUpdateId:42" for update 42.
 */
package app.util2;

import java.util.Objects;

import app.util2.f_2;
import app.util2.q_2;

public final class SessionUpdateWaiter implements f3.b_2.c_2 {
    public final q_2 session;
    public final long updateId;

    public SessionUpdateWaiter(q_2 session, long updateId) {
        this.session = session;
        this.updateId = updateId;
    }

    @Override
    public final Object e(f3.b_2.a_2 completer) {
        q_2 session = this.session;
        long updateId = this.updateId;
        Objects.requireNonNull(session);
        session.g(new f_2(updateId, completer));
        return "waitForSessionUpdateId:" + updateId;
    }
}
