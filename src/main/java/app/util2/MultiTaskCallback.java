/*
 * One class plays several callback roles, with the constructor's kind picking the branch and
 * target holding the object that branch casts and works on. The method a turns a referral payload
 * into a deep link for the MainActivity in target, e hands a completer to camera precapture, torch
 * or session-release work, then counts down a latch, and invoke passes a value from target to a
 * listener. If target's type does not match the branch reached, the cast throws
 * ClassCastException.
 */
package app.util2;

import android.hardware.camera2.CaptureRequest;
import android.net.Uri;

import androidx.camera.core.CameraControl;

import app.sharecard.ShareCardKt;
import com.welnenia.MainActivity;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

import app.util2.g1_2;
import app.util2.i0_2;
import app.util2.q1_2;
import app.util2.r1_2;

public final class MultiTaskCallback implements f3.b_2.c_2, ii.b_2.c_2, nd.n_2.a_2, sb.f_2.a_2, Continuation {
    public final int kind;
    public final Object target;

    /**
     * A null params, a missing key or an empty "~referring_link" all leave uri null, so neither
     * route runs. Otherwise str, taken from the link's path segments, picks the post or user
     * route.
     */
    public final void a(JSONObject params) {
        Uri uri;
        MainActivity this$0 = (MainActivity) this.target;
        int ignored = MainActivity.DEFAULT_INDEX;
        yi.g.e(this$0, "this$0");
        String str = null;
        if (params != null) {
            String optString = params.optString("~referring_link", "");
            if (optString != null) {
                if (!(optString.length() > 0)) {
                    optString = null;
                }
                uri = optString != null ? Uri.parse(optString) : null;
            } else {
                uri = null;
            }
        } else {
            uri = null;
        }
        if (uri != null) {
            List<String> pathSegments = uri.getPathSegments();
            if (pathSegments != null) {
                str = ni.v_2.V1(pathSegments);
            }
        }
        if (yi.g.a(str, "post")) {
            String queryParameter = uri.getQueryParameter("uuid");
            String queryParameter2 = uri.getQueryParameter("unlock_code");
            // No link is built without uuid; unlock_code is optional and, when present, is
            // appended as a "code" query parameter.
            if (queryParameter != null) {
                StringBuilder builder = a0.m_2.g("https://");
                f1.c0_2 backgroundLocal = ShareCardKt.ShareCardBackgroundLocal;
                String url = androidx.fragment.app.m_2.g(builder, "appsite.example/", "post/", queryParameter);
                if (queryParameter2 != null) {
                    url = url + "?code=" + queryParameter2;
                }
                Uri parsedUri = Uri.parse(url);
                yi.g.d(parsedUri, "parse(\n                 …                        )");
                this$0.handleDeepLink(parsedUri);
            }
        } else if (yi.g.a(str, "user")) {
            String queryParameter3 = uri.getQueryParameter("handle");
            // A user link is opened only when a handle parameter is present, and the handle is
            // appended after the site host.
            if (queryParameter3 != null) {
                StringBuilder builder = a0.m_2.g("https://");
                f1.c0_2 backgroundLocal = ShareCardKt.ShareCardBackgroundLocal;
                Uri parsedUri2 = Uri.parse(builder.append("appsite.example/").append((Object) queryParameter3).toString());
                yi.g.d(parsedUri2, "parse(\n                 …                        )");
                this$0.handleDeepLink(parsedUri2);
            }
        }
    }

    @Override
    public final Object e(f3.b_2.a_2 completer) {
        final Object obj = this.target;
        switch (this.kind) {
            case 0:
                i0_2.a_2 precaptureTask = (i0_2.a_2) obj;
                r1_2 state = precaptureTask.a.h;
                // When state.b is false, no request is sent and the completer fails at once with
                // OperationCanceledException; precaptureTask.b.b is set to true on both paths.
                if (state.b) {
                    a0.b0_2.a_2 builder = new a0.b0_2.a_2();
                    builder.c = state.c;
                    builder.e = true;
                    a0.a1_2 options = a0.a1_2.y();
                    // In Camera2, value 1 is CONTROL_AE_PRECAPTURE_TRIGGER_START. The option id is
                    // the prefix plus the key name, giving
                    // "camera2.captureRequest.option.android.control.aePrecaptureTrigger".
                    CaptureRequest.Key<Integer> key = CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER;
                    Integer num = 1;
                    a0.b_2 option = s.a_2.w;
                    String optionId = a0.m_2.g("camera2.captureRequest.option.").append(key.getName()).toString();
                    options.B(new a0.b_2<>(optionId, Object.class, key), num);
                    builder.c(new s.a_2(a0.e1_2.x(options)));
                    builder.b(new q1_2(completer));
                    state.a.q(Collections.singletonList(builder.e()));
                } else {
                    completer.d(new CameraControl.OperationCanceledException("Camera is not active."));
                }
                precaptureTask.b.b = true;
                return "AePreCapture";
            case 1:
                ((i0_2.f_2) obj).a.j.a(completer, true);
                return "TorchOn";
            default:
                g1_2 session = (g1_2) obj;
                // The completer is stored in session.n while the lock on session.a is held, after
                // a check whose message requires n to still be null, so code locking session.a
                // never sees the check and assignment split.
                synchronized (session.a) {
                    ne.e_2.O(session.n == null, "Release completer expected to be null");
                    session.n = completer;
                    return "Release[session=" + session + "]";
                }
        }
    }

    /**
     * Ignores the task's result, counts down the latch in target and returns null, so each call
     * releases one count.
     */
    @Override
    public final Object then(Task task) {
        CountDownLatch countDownLatch = (CountDownLatch) this.target;
        ExecutorService executorService = jf.k0_2.a;
        countDownLatch.countDown();
        return null;
    }

    /**
     * Kind 4 passes holder.i.d to the listener's n. Any other kind treats target as a
     * runWithFrameNumber receiver and passes its outer object's O to v.
     */
    @Override
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 4:
                ob.f0_2 holder = (ob.f0_2) this.target;
                com.google.android.exoplayer2.v_2.c_2 listener = (com.google.android.exoplayer2.v_2.c_2) obj;
                int ignored = com.google.android.exoplayer2.j_2.m0;
                listener.n(holder.i.d);
                return;
            default:
                com.google.android.exoplayer2.j_2.b_2 this_runWithFrameNumber = (com.google.android.exoplayer2.j_2.b_2) this.target;
                ((com.google.android.exoplayer2.v_2.c_2) obj).v(this_runWithFrameNumber.this$0.O);
                return;
        }
    }

    public MultiTaskCallback(Object obj, int i10) {
        this.kind = i10;
        this.target = obj;
    }
}
