// Stand-in for an Android 16 (SDK 36) framework class that android-all 15 lacks (stubs/host).
// Robolectric 4.18.1's ShadowWallpaperManager names it in method signatures, so without it
// WallpaperManager cannot load on SDK 35. Only its name is needed; the app never uses it.
package android.app.wallpaper;

public final class WallpaperDescription {
}
