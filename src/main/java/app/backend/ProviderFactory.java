/*
 * Builds one of two object types on each get call, chosen by kind. Kind 0 builds an i_2 from a
 * context and two mb.a_2 values, and any other kind builds an r_2 from a context, a String and an
 * int.
 */
package app.backend;

import android.content.Context;

import app.backend.i_2;
import kb.r_2;
import li.a_2;

public final class ProviderFactory implements a_2 {
    public final int kind;
    public final a_2 contextProvider;
    public final a_2 firstProvider;
    public final a_2 secondProvider;

    public ProviderFactory(a_2 contextProvider, a_2 firstProvider, a_2 secondProvider, int i) {
        this.kind = i;
        this.contextProvider = contextProvider;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    @Override // li.a_2
    public final Object get() {
        switch (this.kind) {
            case 0:
                // The providers are read in the order context, first, second on every get call;
                // nothing is cached.
                Context context = (Context) this.contextProvider.get();
                mb.a_2 first = (mb.a_2) this.firstProvider.get();
                mb.a_2 second = (mb.a_2) this.secondProvider.get();
                return new i_2(context, first, second);
            default:
                Context context2 = (Context) this.contextProvider.get();
                String scheduleId = (String) this.firstProvider.get();
                // Unboxes the provider's value, so a null here throws NullPointerException.
                int intValue = (Integer) this.secondProvider.get();
                return new r_2(context2, scheduleId, intValue);
        }
    }
}
