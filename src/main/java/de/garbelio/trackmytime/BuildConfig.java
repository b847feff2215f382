package de.garbelio.trackmytime;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "de.garbelio.trackmytime";
  public static final String BUILD_TYPE = "release";
  public static final String RECIPE_SUFFIX = "";
  public static final String KIT_SUFFIX = "?headers=true";
  public static final boolean enableBitsAndKits = true;
  public static final boolean enableGoogleDrive = true;
  public static final boolean FORCE_APP_AUTH = false;
  public static final int LIBRARY_VERSION = 842;
  public static final int LIBRARY_UPDATE_VERSION = 75;
  public static final String VERSION_NAME = "3.42.0";
  public static final int VERSION_CODE = 842;
  public static final boolean showToastForScannedCodes = false;
  public static final String GOOGLE_OAUTH_URI_SCHEMA = "com.googleusercontent.apps.YOUR_GOOGLE_CLIENT_ID";
  public static final String GOOGLE_CLIENT_ID = "YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com";
}
