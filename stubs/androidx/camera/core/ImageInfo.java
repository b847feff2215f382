// Stand-in for CameraX (androidx.camera:camera-core), whose camera-core ships native code for Android devices only and
// needs a camera: what a frame tells about itself.
package androidx.camera.core;

public interface ImageInfo {
    int getRotationDegrees();
}
