/*
 * Implements a_2 by building a new k_2 on every get call, pulling fresh values first from the
 * context provider and then from the i_2 provider.
 */
package app.backend;

import android.content.Context;

import app.backend.i_2;
import app.backend.k_2;
import li.a_2;

public final class CompositeFactory implements a_2 {
    public final a_2<Context> contextProvider;
    public final a_2<i_2> innerProvider;

    public CompositeFactory(a_2<Context> contextProvider, a_2<i_2> innerProvider) {
        this.contextProvider = contextProvider;
        this.innerProvider = innerProvider;
    }

    @Override // li.a_2
    public final Object get() {
        return new k_2(this.contextProvider.get(), this.innerProvider.get());
    }
}
