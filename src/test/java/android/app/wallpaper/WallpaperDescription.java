// Robolectric 4.18.1's shadow of WallpaperManager names this Android 16 class, which the SDK 35
// jar lacks; without it, loading WallpaperManager under Robolectric fails. Nothing here uses it.
package android.app.wallpaper;

/**
 * Needs no members; only the class's presence is required.
 */
public final class WallpaperDescription {
}
