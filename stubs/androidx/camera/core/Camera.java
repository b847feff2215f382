// Stand-in for CameraX (androidx.camera:camera-core), whose camera-core ships native code for Android devices only and
// needs a camera: a bound camera.
package androidx.camera.core;

public interface Camera {
    CameraInfo getCameraInfo();

    CameraControl getCameraControl();
}
