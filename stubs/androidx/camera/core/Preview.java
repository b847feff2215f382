// Stand-in for CameraX (androidx.camera:camera-core), whose camera-core ships native code for Android devices only and
// needs a camera: the preview use case; it keeps the surface provider it is given.
package androidx.camera.core;

public final class Preview extends UseCase {
    private SurfaceProvider surfaceProvider;

    public interface SurfaceProvider {
    }

    public void setSurfaceProvider(SurfaceProvider provider) {
        surfaceProvider = provider;
    }

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
