// Stand-in for CameraX (androidx.camera:camera-core), whose camera-core ships native code for Android devices only and
// needs a camera: what a camera has.
package androidx.camera.core;

public interface CameraInfo {
    boolean hasFlashUnit();
}
