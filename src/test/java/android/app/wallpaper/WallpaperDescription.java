package android.app.wallpaper;

/**
 * Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class, which SDK 35 lacks;
 * without it WallpaperManager can't be loaded in the tests.
 */
public final class WallpaperDescription {
}
