// Stand-in for CameraX (androidx.camera:camera-core), whose camera-core ships native code for Android devices only and
// needs a camera: what a camera can be told.
package androidx.camera.core;

public interface CameraControl {
    void enableTorch(boolean torch);
}
