/*
 * Declares what a camera capture session offers: opening against a SessionConfig, CameraDevice and
 * opener with a future result, replacing or reading the config, issuing and reading capture
 * requests, stopping, closing, and a release that returns a future.
 */
package app.util2;

import android.hardware.camera2.CameraDevice;

import androidx.camera.camera2.internal.SynchronizedCaptureSession;
import androidx.camera.core.impl.CaptureConfig;
import androidx.camera.core.impl.SessionConfig;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;

public interface CaptureSession {
    void close();

    ListenableFuture<Void> open(SessionConfig config, CameraDevice cameraDevice, SynchronizedCaptureSession.Opener opener);

    ListenableFuture release();

    void setSessionConfig(SessionConfig config);

    void stop();

    List<CaptureConfig> getRequests();

    void issueRequests(List<CaptureConfig> requests);

    SessionConfig getSessionConfig();
}
