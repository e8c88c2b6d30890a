/*
 * A DeferrableSurface whose provideSurface returns an already-completed future holding null, so
 * callers get no Surface and never wait.
 */
package app.core;

import android.view.Surface;

import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.utils.futures.Futures;

import com.google.common.util.concurrent.ListenableFuture;

public final class ImmediateSurfaceProvider extends DeferrableSurface {
    @Override
    public final ListenableFuture<Surface> provideSurface() {
        return Futures.immediateFuture(null);
    }
}
