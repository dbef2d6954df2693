/*
 * Holds fixed build constants: application id, build type, debug flag, and version code and name.
 */
package app.imaging;

public final class BuildInfo {
  public static final String APPLICATION_ID = "com.braderia.logomaker";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "1.1";
}
