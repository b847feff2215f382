package app.glidemodule;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

/**
 * Base Glide module with an overridable hook for the component {@link Registry}.
 */
public abstract class GlideModuleBase {
  /**
   * Hook for configuring the given {@link Registry}; does nothing by default.
   *
   * @param context a {@link Context}
   * @param glide the {@link Glide} instance
   * @param registry the {@link Registry} to configure
   */
  public void configure(
      Context context,
      Glide glide,
      Registry registry) {
    // Default implementation does nothing.
  }
}
