/*
 * A Function that ignores its input and returns Boolean.TRUE for both shared instances; apply
 * never reads kind.
 */
package app.util2;

import androidx.arch.core.util.Function;

public final class VoidToTrue implements Function {
    public static final VoidToTrue INSTANCE = new VoidToTrue(0);
    public static final VoidToTrue ALT_INSTANCE = new VoidToTrue(1);
    public final int kind;

    public VoidToTrue(int i) {
        this.kind = i;
    }

    @Override
    public final Object apply(Object obj) {
        return Boolean.TRUE;
    }
}
