package app.util2;

import android.hardware.camera2.CameraDevice;

import java.util.List;

import app.util2.i2_2;

public interface CaptureSession {
    void close();

    ye.a_2<Void> open(a0.k1_2 config, CameraDevice cameraDevice, i2_2 opener);

    /**
     * release is the only teardown call here that returns a value; close and stop return nothing.
     */
    ye.a_2 release();

    void setSessionConfig(a0.k1_2 config);

    void stop();

    List<a0.b0_2> getRequests();

    void issueRequests(List<a0.b0_2> requests);

    a0.k1_2 getSessionConfig();
}
