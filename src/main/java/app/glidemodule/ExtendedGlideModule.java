package app.glidemodule;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;

/**
 * Glide module that adds an enabled flag and a hook for the {@link GlideBuilder}.
 */
public abstract class ExtendedGlideModule extends GlideModuleBase {

  /**
   * Override this method to disable this module.
   *
   * <p>By default this returns true.
   */
  public boolean isEnabled() {
    // Returning false here is the only way a subclass can switch this module off.
    return true;
  }

  /**
   * Hook for configuring Glide with {@link GlideBuilder}; does nothing by default.
   *
   * @param context a {@link Context}.
   * @param builder The GlideBuilder object to apply options to
   */
  public void applyOptions(Context context, GlideBuilder builder) {
    // Default implementation does nothing.
  }
}
