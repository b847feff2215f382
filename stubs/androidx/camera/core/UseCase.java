// Stand-in for CameraX (androidx.camera:camera-core), whose camera-core ships native code for Android devices only and
// needs a camera: a use case bound to a camera.
package androidx.camera.core;

public abstract class UseCase {
}
