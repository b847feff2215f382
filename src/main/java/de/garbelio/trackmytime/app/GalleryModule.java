/*
 * Final, empty subclass of ExtendedGlideModule that inherits all its behaviour unchanged.
 */
package de.garbelio.trackmytime.app;

import app.glidemodule.ExtendedGlideModule;

public final class GalleryModule extends ExtendedGlideModule {
}
