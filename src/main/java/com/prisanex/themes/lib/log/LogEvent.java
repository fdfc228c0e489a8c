/*
 * Models analytics events as small objects that each yield a name and a Bundle of parameters,
 * which a Logger subclass forwards to the analytics backend. Most events are grouped by screen.
 * The group base class returns an empty name and a Bundle that may already hold shared fields such
 * as category or image id. Each nested subclass supplies the real name and usually calls
 * super.getData() before adding its own keys. Every getData call builds a fresh Bundle, so a
 * logger can append keys to it without affecting later calls.
 */
package com.prisanex.themes.lib.log;

import android.content.Context;
import android.os.Bundle;

import com.prisanex.themes.db.model.Image;
import com.prisanex.themes.db.model.ImageAction;
import com.prisanex.themes.db.repository.CategoryRepository;
import com.prisanex.themes.lib.model.DetailIntent;

public interface LogEvent {

    /**
     * Parameter keys shared across groups: PARAM_IMAGE_ID, for example, is written by history,
     * image info, pager and wallpaper error events, so renaming a constant changes the key for all
     * of them.
     */
    static final String PARAM_CATEGORY = "category";
    static final String PARAM_ITEMS_COUNT = "items_count";
    static final String PARAM_SEARCH_QUERY = "search_query";
    static final String PARAM_SCROLL_POSITION = "scroll_position";
    static final String PARAM_IMAGE_ID = "image_id";
    static final String PARAM_SELECT_IMAGE_TYPE = "selected_image_type";
    static final String PARAM_VALUE = "value";
    static final String PARAM_TAB = "tab";
    static final String PARAM_FULLSCREEN = "fullscreen";
    static final String PARAM_INSTALL_SCREEN = "install_screen";

    /**
     * Flags are sent as these strings through putString rather than putBoolean, so every
     * true/false parameter below arrives as text.
     */
    static final String VALUE_TRUE = "true";
    static final String VALUE_FALSE = "false";

    /**
     * Group base classes return an empty string here and rely on a nested subclass to supply the
     * real event name.
     */
    String getName();

    /**
     * Implementations return a new Bundle on each call, so the caller may add keys to it freely.
     */
    Bundle getData();

    /**
     * Standalone event with a fixed name and an empty parameter Bundle.
     */
    class AppOpenEvent implements LogEvent {
        @Override
        public String getName() {
            return "app_open";
        }

        @Override
        public Bundle getData() {
            return new Bundle();
        }
    }

    /**
     * Welcome events carry no parameters, so subclasses override only the name.
     */
    class WelcomeEvent implements LogEvent {
        @Override
        public String getName() {
            return "";
        }

        @Override
        public Bundle getData() {
            return new Bundle();
        }

        /**
         * Inherits the empty Bundle; only the event name differs from LicenseClick.
         */
        public static class StartClick extends WelcomeEvent {
            @Override
            public String getName() {
                return "welcome_start_click";
            }
        }

        public static class LicenseClick extends WelcomeEvent {
            @Override
            public String getName() {
                    return "welcome_license_click";
                }
        }
    }


    /**
     * Base for feed events. Category is always written, even when null, while tab and search query
     * are added only when non-null, so a missing key rather than a null value marks them as unset.
     */
    class FeedEvent implements LogEvent {
        private final String category;
        private String tab;
        private String searchQuery;

        public FeedEvent(String category, String tab, String searchQuery) {
            this.category = category;
            this.tab = tab;
            this.searchQuery = searchQuery;
        }

        @Override
        public String getName() {
            return "";
        }

        @Override
        public Bundle getData() {
            Bundle bundle = new Bundle();
            bundle.putString(PARAM_CATEGORY, category);
            if (tab != null) {
                bundle.putString(PARAM_TAB, tab);
            }
            if (searchQuery != null) {
                bundle.putString(PARAM_SEARCH_QUERY, searchQuery);
            }
            return bundle;
        }

        /**
         * Sends the parent's parameters unchanged and overrides only the name.
         */
        public static class Open extends FeedEvent {
            public Open(String category, String tab, String searchQuery) {
                super(category, tab, searchQuery);
            }

            @Override
            public String getName() {
                return "feed_open";
            }
        }

        /**
         * Adds list size and scroll position to the feed fields: Scroll("x", null, null, 40, 12)
         * yields category "x", items_count 40 and scroll_position 12, with no tab or search_query
         * key.
         */
        public static class Scroll extends FeedEvent {
            private int itemsCount;
            private int scrollPosition;

            public Scroll(String category, String tab, String searchQuery, int count, int scrollPosition) {
                super(category, tab, searchQuery);
                this.itemsCount = count;
                this.scrollPosition = scrollPosition;
            }

            @Override
            public String getName() {
                return "feed_scroll";
            }

            @Override
            public Bundle getData() {
                // Starting from the parent's Bundle keeps the null rules for tab and query in one
                // place.
                Bundle data = super.getData();
                data.putInt(PARAM_ITEMS_COUNT, itemsCount);
                data.putInt(PARAM_SCROLL_POSITION, scrollPosition);
                return data;
            }
        }
    }

    /**
     * Search base with no shared parameters.
     */
    class SearchEvent implements LogEvent {
        @Override
        public String getName() {
            return "";
        }

        @Override
        public Bundle getData() {
            return new Bundle();
        }

        public static class SearchQuery extends SearchEvent {
            private final String query;

            public SearchQuery(String query) {
                this.query = query;
            }

            @Override
            public String getName() {
                return "search_search";
            }

            @Override
            public Bundle getData() {
                Bundle bundle = super.getData();
                // The query is written even when null, unlike the optional query in FeedEvent and
                // ImagePagerEvent.
                bundle.putString(PARAM_SEARCH_QUERY, query);
                return bundle;
            }
        }
    }

    /**
     * Base for history events; each subclass starts from the empty parent Bundle and adds one int
     * parameter.
     */
    class HistoryEvent implements LogEvent {
        @Override
        public String getName() {
            return "";
        }

        @Override
        public Bundle getData() {
            return new Bundle();
        }

        public static class ImageClick extends HistoryEvent {

            private final int imageId;

            public ImageClick(int imageId) {
                this.imageId = imageId;
            }

            @Override
            public String getName() {
                return "history_image_click";
            }

            @Override
            public Bundle getData() {
                Bundle data = super.getData();
                data.putInt(PARAM_IMAGE_ID, imageId);
                return data;
            }
        }

        /**
         * Uses the same image id key as ImageClick, so the two events differ only by name.
         */
        public static class ImageDelete extends HistoryEvent {
            private final int imageId;

            public ImageDelete(int imageId) {
                this.imageId = imageId;
            }

            @Override
            public String getName() {
                return "history_image_delete";
            }

            @Override
            public Bundle getData() {
                Bundle data = super.getData();
                data.putInt(PARAM_IMAGE_ID, imageId);
                return data;
            }
        }

        /**
         * Sends its count under the key that FeedEvent.Scroll uses for list size.
         */
        public static class Clean extends HistoryEvent {
            private final int itemsCount;

            public Clean(int itemsCount) {
                this.itemsCount = itemsCount;
            }

            @Override
            public String getName() {
                return "history_clean";
            }

            @Override
            public Bundle getData() {
                Bundle data = super.getData();
                data.putInt(PARAM_ITEMS_COUNT, itemsCount);
                return data;
            }
        }
    }

    /**
     * Base for settings toggles; each subclass sends its checkbox state under the value key.
     */
    class SettingsEvent implements LogEvent {
        @Override
        public String getName() {
            return "";
        }

        @Override
        public Bundle getData() {
            return new Bundle();
        }

        public static class OnlyWifiCheck extends SettingsEvent {
            private final boolean checked;

            public OnlyWifiCheck(boolean checked) {
                this.checked = checked;
            }

            @Override
            public String getName() {
                return "settings_only_wifi_check";
            }

            @Override
            public Bundle getData() {
                // Builds its own Bundle instead of calling super.getData(). The parent Bundle is
                // empty, so the result is the same, but any key later added to
                // SettingsEvent.getData would not reach this event.
                Bundle data = new Bundle();
                data.putString(PARAM_VALUE, checked ? VALUE_TRUE : VALUE_FALSE);
                return data;
            }
        }

        public static class InstallAppCheck extends SettingsEvent {
            private final boolean checked;

            public InstallAppCheck(boolean checked) {
                this.checked = checked;
            }

            @Override
            public String getName() {
                return "settings_install_app_check";
            }

            @Override
            public Bundle getData() {
                // Like OnlyWifiCheck, this starts from a new Bundle rather than the parent's.
                Bundle data = new Bundle();
                data.putString(PARAM_VALUE, checked ? VALUE_TRUE : VALUE_FALSE);
                return data;
            }
        }
    }

    /**
     * Base for side-menu selections; most subclasses change only the name, and CategorySelect also
     * adds the chosen category.
     */
    class SideMenuEvent implements LogEvent {

        @Override
        public String getName() {
            return "";
        }

        @Override
        public Bundle getData() {
            return new Bundle();
        }

        public static class FavoritesSelect extends SideMenuEvent {
            @Override
            public String getName() {
                return "sidemenu_favorites_select";
            }
        }

        public static class HistorySelect extends SideMenuEvent {
            @Override
            public String getName() {
                return "sidemenu_history_select";
            }
        }

        public static class SettingsSelect extends SideMenuEvent {
            @Override
            public String getName() {
                return "sidemenu_settings_select";
            }
        }

        /**
         * The category is written even when null, under the same key that feed events use.
         */
        public static class CategorySelect extends SideMenuEvent {
            private String category;

            public CategorySelect(String category) {
                this.category = category;
            }

            @Override
            public String getName() {
                return "sidemenu_category_select";
            }

            @Override
            public Bundle getData() {
                Bundle data = super.getData();
                data.putString(PARAM_CATEGORY, category);
                return data;
            }
        }

        public static class SiteClick extends SideMenuEvent {
            @Override
            public String getName() {
                return "sidemenu_site_click";
            }
        }
    }

    /**
     * Every image-info subclass inherits the image id parameter from this getData.
     */
    class ImageInfoEvent implements LogEvent {
        public final int imageId;

        public ImageInfoEvent(int imageId) {
            this.imageId = imageId;
        }

        @Override
        public String getName() {
            return "";
        }

        @Override
        public Bundle getData() {
            Bundle bundle = new Bundle();
            bundle.putInt(PARAM_IMAGE_ID, imageId);
            return bundle;
        }

        /**
         * Adds the favorite state as a "true" or "false" string under the value key, after the
         * inherited image id.
         */
        public static class FavoritesClick extends ImageInfoEvent {
            public final boolean isFavorite;

            public FavoritesClick(int imageId, boolean isFavorite) {
                super(imageId);
                this.isFavorite = isFavorite;
            }

            @Override
            public String getName() {
                return "imageinfo_favorites_click";
            }

            @Override
            public Bundle getData() {
                Bundle data = super.getData();
                data.putString(PARAM_VALUE, isFavorite ? VALUE_TRUE : VALUE_FALSE);
                return data;
            }
        }

        /**
         * Sends only the inherited image id.
         */
        public static class RetryClick extends ImageInfoEvent {
            public RetryClick(int imageId) {
                super(imageId);
            }

            @Override
            public String getName() {
                return "imageinfo_error_retry_click";
            }
        }

        public static class DownloadSetAction extends ImageInfoEvent {
            private ImageAction action;
            private String imageType;

            public DownloadSetAction(int imageId, ImageAction action, String imageType) {
                super(imageId);
                this.action = action;
                this.imageType = imageType;
            }

            @Override
            public String getName() {
                // SET maps to imageinfo_set; DOWNLOAD, and any other constant that reaches the
                // default branch, maps to imageinfo_download.
                switch (action) {
                    case DOWNLOAD:
                        return "imageinfo_download";
                    case SET:
                        return "imageinfo_set";
                    default:
                        return "imageinfo_download";
                }
            }

            @Override
            public Bundle getData() {
                Bundle data = super.getData();
                // The image type is stored as given, even when null.
                data.putString(PARAM_SELECT_IMAGE_TYPE, imageType);
                return data;
            }
        }
    }

    /**
     * Base for image-pager events. The constructor reads category title, count, query and position
     * out of the DetailIntent once and stores them, so every subclass reports the same pager
     * context along with its own key.
     */
    class ImagePagerEvent implements LogEvent {

        public final String category;
        public final int imageId;
        public int itemsCount;
        public String query;
        public int position;

        public Image image;
        public DetailIntent detailIntent;

        public ImagePagerEvent(int imageId, DetailIntent intent, Context context, CategoryRepository repository) {
            // Context and repository are used only to resolve the category title here; the event
            // does not keep them.
            this.category = intent.getCategoryTitle(context, repository);
            this.imageId = imageId;
            // Narrowed to int through Long.intValue, which keeps only the low 32 bits of the
            // count.
            this.itemsCount = Long.valueOf(intent.count).intValue();
            this.query = intent.query;
            this.position = intent.position;
        }

        @Override
        public String getName() {
            return "";
        }

        @Override
        public Bundle getData() {
            // Category, image id, count and position are always present; the search query appears
            // only when non-null, which matches FeedEvent.
            Bundle bundle = new Bundle();
            bundle.putString(PARAM_CATEGORY, category);
            bundle.putInt(PARAM_IMAGE_ID, imageId);
            bundle.putInt(PARAM_ITEMS_COUNT, itemsCount);
            if (query != null) {
                bundle.putString(PARAM_SEARCH_QUERY, query);
            }
            bundle.putInt(PARAM_SCROLL_POSITION, position);
            return bundle;
        }


        /**
         * Adds whether the image was shown fullscreen, as a "true" or "false" string.
         */
        public static class OnImage extends ImagePagerEvent {
            private boolean fullscreen;

            public OnImage(int imageId, DetailIntent intent, Context context, CategoryRepository repository, boolean fullscreen) {
                super(imageId, intent, context, repository);
                this.fullscreen = fullscreen;
            }

            @Override
            public String getName() {
                return "imagepager_image";
            }

            @Override
            public Bundle getData() {
                Bundle data = super.getData();
                data.putString(PARAM_FULLSCREEN, fullscreen ? VALUE_TRUE : VALUE_FALSE);
                return data;
            }
        }

        /**
         * Same value key as ImageInfoEvent.FavoritesClick, but it also carries the pager's
         * category, count, query and position.
         */
        public static class FavoritesClick extends ImagePagerEvent {
            public final boolean isFavorite;

            public FavoritesClick(int imageId, DetailIntent intent, Context context, CategoryRepository repository, boolean isFavorite) {
                super(imageId, intent, context, repository);
                this.isFavorite = isFavorite;
            }

            @Override
            public String getName() {
                return "imagepager_favorites_click";
            }

            @Override
            public Bundle getData() {
                Bundle data = super.getData();
                data.putString(PARAM_VALUE, isFavorite ? VALUE_TRUE : VALUE_FALSE);
                return data;
            }
        }

        public static class DownloadSetAction extends ImagePagerEvent {
            private ImageAction action;
            private String imageType;

            public DownloadSetAction(int imageId, DetailIntent intent, Context context, CategoryRepository repository, ImageAction action, String imageType) {
                super(imageId, intent, context, repository);
                this.action = action;
                this.imageType = imageType;
            }

            @Override
            public String getName() {
                // Same mapping as the image-info action: SET gives imagepager_set, and every other
                // action gives imagepager_download.
                switch (action) {
                    case DOWNLOAD:
                        return "imagepager_download";
                    case SET:
                        return "imagepager_set";
                    default:
                        return "imagepager_download";
                }
            }

            @Override
            public Bundle getData() {
                Bundle data = super.getData();
                // The image type is appended after the pager fields and is stored even when null.
                data.putString(PARAM_SELECT_IMAGE_TYPE, imageType);
                return data;
            }
        }
    }

    /**
     * Standalone event whose only parameter is the image id.
     */
    class WallpaperSetMessageErrorClickEvent implements LogEvent {
        public final int imageId;

        public WallpaperSetMessageErrorClickEvent(int imageId) {
            this.imageId = imageId;
        }

        @Override
        public String getName() {
            return "wallpaper_set_message_error_click";
        }

        @Override
        public Bundle getData() {
            Bundle bundle = new Bundle();
            bundle.putInt(PARAM_IMAGE_ID, imageId);
            return bundle;
        }
    }

    /**
     * Base for installer events with no shared parameters.
     */
    class InstallerEvent implements LogEvent {
        @Override
        public String getName() {
            return "";
        }

        @Override
        public Bundle getData() {
            return new Bundle();
        }

        /**
         * Sends an empty Bundle and differs from Close only by name.
         */
        public static class ErrorRetryClick extends InstallerEvent {
            @Override
            public String getName() {
                return "installer_error_retry_click";
            }
        }

        public static class Close extends InstallerEvent {
            @Override
            public String getName() {
                return "installer_close";
            }
        }

        /**
         * Adds the install screen string as given, including null, to the empty parent Bundle.
         */
        public static class SetWallpaper extends InstallerEvent {
            public final String installScreen;

            public SetWallpaper(String installScreen) {
                this.installScreen = installScreen;
            }

            @Override
            public String getName() {
                return "installer_set_wallpaper";
            }

            @Override
            public Bundle getData() {
                Bundle data = super.getData();
                data.putString(PARAM_INSTALL_SCREEN, installScreen);
                return data;
            }
        }
    }
}
