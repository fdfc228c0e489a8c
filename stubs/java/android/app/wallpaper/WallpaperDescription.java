// Stand-in for Android 16's WallpaperDescription, absent from the SDK 35 android-all jar: Robolectric
// 4.18.1's ShadowWallpaperManager names it in its members, so without it WallpaperManager can't load.
package android.app.wallpaper;

/**
 * No members at all, unlike the platform class.
 */
public final class WallpaperDescription {
}
