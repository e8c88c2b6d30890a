/*
 * Runs one of twelve actions, chosen by kind, against target, first casting target to the type
 * that action needs, so a single Runnable class can be posted for many unrelated jobs. Kinds 0 to
 * 10 each call into a specific type, and any other kind treats target as a View for
 * InformationZoneView.a.
 */
package app.util2;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.View;

import com.google.android.exoplayer2.drm.DefaultDrmSession;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.stripe.android.stripe3ds2.views.InformationZoneView;

import java.util.Iterator;
import java.util.LinkedHashSet;

import app.util2.a2_2;
import app.util2.d2_2;
import app.util2.y1_2;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Items are visited in the set's insertion order, and each is passed to the object
                // its own b() returns.
                Iterator it = ((LinkedHashSet) this.target).iterator();
                while (it.hasNext()) {
                    a2_2 item = (a2_2) it.next();
                    item.b().m(item);
                }
                return;
            case 1:
                androidx.camera.core.impl.a_2.a(((y1_2) this.target).f);
                return;
            case 2:
                d2_2 self = (d2_2) this.target;
                self.q(self);
                return;
            case 3:
                e1.o_2.a((e1.o_2) this.target);
                return;
            case 4:
                v2.b0_2 this$0 = (v2.b0_2) this.target;
                yi.g.e(this$0, "this$0");
                // h runs before b.
                this$0.h();
                this$0.b();
                return;
            case 5:
                ((androidx.emoji2.text.i_2.b_2) this.target).c();
                return;
            case 6:
                ((DefaultDrmSession) this.target).b(null);
                return;
            case 7:
                DashMediaSource dashMediaSource = (DashMediaSource) this.target;
                int ignoredDash = DashMediaSource.w2;
                dashMediaSource.D(false);
                return;
            case 8:
                com.google.android.exoplayer2.source.rtsp.f_2.a((com.google.android.exoplayer2.source.rtsp.f_2) this.target);
                return;
            case 9:
                SsMediaSource ssMediaSource = (SsMediaSource) this.target;
                int ignoredSs = SsMediaSource.i2;
                ssMediaSource.z();
                return;
            case 10:
                // Listeners are told through c only when a Surface exists, and this happens before
                // anything is released. Then the SurfaceTexture and Surface are released, and both
                // fields are set to null, so a second run releases nothing.
                pd.j_2 surfaceOwner = (pd.j_2) this.target;
                Surface surface = surfaceOwner.O1;
                if (surface != null) {
                    Iterator<pd.j_2.b_2> listeners = surfaceOwner.c.iterator();
                    while (listeners.hasNext()) {
                        listeners.next().c();
                    }
                }
                SurfaceTexture surfaceTexture = surfaceOwner.N1;
                if (surfaceTexture != null) {
                    surfaceTexture.release();
                }
                if (surface != null) {
                    surface.release();
                }
                surfaceOwner.N1 = null;
                surfaceOwner.O1 = null;
                return;
            default:
                InformationZoneView.a((View) this.target);
                return;
        }
    }

    public TaskRunnable(Object obj, int i10) {
        this.kind = i10;
        this.target = obj;
    }
}
