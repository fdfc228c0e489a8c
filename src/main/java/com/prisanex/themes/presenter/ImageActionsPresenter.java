/*
 * Runs the favourite, download and set actions for one image. setImage stores the current image
 * and refreshes the toolbar favourite button. toggleFavorite reads the stored favourite state,
 * logs the new state and calls the asynchronous add or remove, whose success callbacks touch the
 * toolbar only if the image has not changed meanwhile. Download and set both open an
 * ImageTypeBottomSheetDialog after the view's permission check; the chosen task is logged and
 * handed to TaskManager. SetTaskFragment is shown whenever a positive current set-task id is
 * stored, with the action buttons locked until the fragment reports its removal. init must run
 * before any path reaches showSetTaskFragment, which uses fragmentManager.
 */
package com.prisanex.themes.presenter;

import android.support.v4.app.FragmentManager;

import com.prisanex.themes.R;
import com.prisanex.themes.api.model.ApiResolution;
import com.prisanex.themes.db.model.Image;
import com.prisanex.themes.db.model.ImageAction;
import com.prisanex.themes.db.model.Task;
import com.prisanex.themes.db.repository.BaseRepository;
import com.prisanex.themes.db.repository.CategoryRepository;
import com.prisanex.themes.db.repository.FavoriteImageRepository;
import com.prisanex.themes.lib.Navigator;
import com.prisanex.themes.lib.log.LogEvent;
import com.prisanex.themes.lib.log.Logger;
import com.prisanex.themes.lib.model.DetailIntent;
import com.prisanex.themes.lib.preference.Preference;
import com.prisanex.themes.lib.task.TaskManager;
import com.prisanex.themes.ui.BaseActivity;
import com.prisanex.themes.ui.ImageActionsFragment;
import com.prisanex.themes.ui.SetTaskFragment;
import com.prisanex.themes.ui.dialog.ImageTypeBottomSheetDialog;
import com.prisanex.themes.view.ImageActionsView;

import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Named;

public final class ImageActionsPresenter implements SetTaskFragment.FragmentRemoveListener {
    private final BaseActivity activity;
    private final Locale locale;
    private final ApiResolution apiResolution;
    private final TaskManager taskManager;
    private final Navigator navigator;
    private final Logger logger;
    private final Preference preference;
    private final FavoriteImageRepository favoriteImageRepository;
    private final CategoryRepository categoryRepository;
    /**
     * The image the actions apply to. Favourite callbacks compare against it to detect that
     * another image was set while a request was running.
     */
    private Image image;
    private ImageActionsView view;
    /**
     * Assigned only in init; showSetTaskFragment uses it without a null check.
     */
    private FragmentManager fragmentManager;
    /**
     * Picks which log events are sent. It is compared with ImageActionsFragment.IS_IMAGE_PAGER and
     * holds the int default 0 until setScreenType is called.
     */
    private int screenType;
    /**
     * Needed only for image-pager events; while it is null those events are skipped entirely.
     */
    private DetailIntent detailIntent;

    @Inject
    public ImageActionsPresenter(BaseActivity activity,
                                 Locale locale,
                                 @Named("screen_resolution") ApiResolution apiResolution,
                                 FavoriteImageRepository favoriteImageRepository,
                                 Navigator navigator,
                                 TaskManager taskManager,
                                 Preference preference,
                                 Logger logger,
                                 CategoryRepository categoryRepository) {
        this.activity = activity;
        this.locale = locale;
        this.apiResolution = apiResolution;
        this.favoriteImageRepository = favoriteImageRepository;
        this.navigator = navigator;
        this.taskManager = taskManager;
        this.preference = preference;
        this.logger = logger;
        this.categoryRepository = categoryRepository;
    }

    public void setView(ImageActionsView view) {
        this.view = view;
    }

    public void toggleFavorite() {
        // Kept in a local so the callbacks can tell whether this.image was replaced, for example
        // by setImage on another image, before the repository answered.
        Image image = this.image;

        // An image rejected by BaseRepository.isValidObject causes neither logging nor repository
        // calls.
        if (!BaseRepository.isValidObject(image))
            return;

        // The state before the toggle decides the direction. The logged flag is the new state:
        // false when removing, true when adding.
        if (favoriteImageRepository.isFavorite(image)) {

            // Logger
            logFavoriteClick(false);

            favoriteImageRepository.removeFromFavorites(image,
                    () -> {
                        // Identity check, so a late answer for an image the user has left does not
                        // change the button for the image now shown.
                        if (view != null && image == this.image)
                            view.setToolbarFavoriteButton(false);
                    },
                    error -> {
                        // The failure toast is shown even if the current image has changed since
                        // the request started.
                        if (view != null)
                            view.showToastMessage(R.string.image_actions_failed_remove_from_favorites);
                    }
            );

        } else {

            // Logger
            logFavoriteClick(true);

            favoriteImageRepository.addToFavorites(image,
                    () -> {
                        if (view != null && image == this.image)
                            view.setToolbarFavoriteButton(true);
                    },
                    error -> {
                        if (view != null)
                            view.showToastMessage(R.string.image_actions_failed_add_to_favorites);
                    });
        }
    }

    public void setImage(Image image) {
        this.image = image;
        // Calls the view without a null check, so setView must come first. An invalid image shows
        // the button as not favourite, and isFavorite is not asked.
        view.setToolbarFavoriteButton(BaseRepository.isValidObject(image) && favoriteImageRepository.isFavorite(image));
    }

    public void onBackClicked() {
        navigator.finish();
    }

    public void onDownloadClick() {
        showImageTypeDialog(ImageAction.DOWNLOAD);
    }

    public void onSetClick() {
        showImageTypeDialog(ImageAction.SET);
    }

    private void showImageTypeDialog(ImageAction imageAction) {
        if (view == null)
            return;

        // When checkPermission returns false, no dialog opens and no task is created.
        if (view.checkPermission())
            new ImageTypeBottomSheetDialog(activity, image, imageAction, locale, apiResolution, task -> {

                // logger
                logDownloadSetAction(imageAction, task);

                // The start toast appears only when TaskManager accepts the task.
                // showSetTaskFragment runs either way and decides for itself from the stored id.
                if (taskManager.addTask(task) && view != null)
                    view.showStartDownloading();
                showSetTaskFragment();
            }).show();
    }

    public void init(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        // Checks the stored id at once, so a set task already recorded when the screen opens shows
        // its fragment straight away.
        showSetTaskFragment();
    }

    private void showSetTaskFragment() {
        // Only ids above 0 count as a current set task, so 0 and the -1 written by
        // HistoryPresenter both show nothing.
        if (preference.getCurrentImageSetTaskId() > 0) {
            // Buttons stay locked until the fragment calls onFragmentRemove.
            if (view != null)
                view.lockActionsButtons();
            SetTaskFragment setTaskFragment = new SetTaskFragment();
            setTaskFragment.setRemoveListener(this);
            // Uses replace in one container, so a repeated call swaps the old SetTaskFragment for
            // a new one rather than stacking them.
            fragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.slide_up, R.anim.slide_down)
                    .replace(R.id.message_container, setTaskFragment)
                    .commit();
        }
    }

    @Override
    public void onFragmentRemove() {
        if (view != null)
            view.unlockActionsButtons();
    }

    public void setScreenType(int screenType) {
        this.screenType = screenType;
    }

    public void setDetailIntent(DetailIntent detailIntent) {
        this.detailIntent = detailIntent;
    }

    /**
     * Pager events also need detailIntent, and are dropped when it is null. Every other screen
     * type sends the simpler image-info event. Both branches read image.getImageId(), so a current
     * image must be set.
     */
    private void logDownloadSetAction(ImageAction imageAction, Task task) {
        // Screen type 0 is the image pager
        if (screenType == ImageActionsFragment.IS_IMAGE_PAGER) {
            if (detailIntent != null) {
                logger.logEvent(new LogEvent.ImagePagerEvent
                        .DownloadSetAction(image.getImageId(), detailIntent, activity, categoryRepository,
                        imageAction,
                        task.getType().getVariationName()));
            }
        } else {
            logger.logEvent(new LogEvent.ImageInfoEvent
                    .DownloadSetAction(image.getImageId(), imageAction,
                    task.getType().getVariationName()));
        }
    }

    /**
     * Same screen-type split as logDownloadSetAction. isFavorite is the state after the toggle.
     */
    private void logFavoriteClick(boolean isFavorite) {
        // Screen type 0 is the image pager
        if (screenType == ImageActionsFragment.IS_IMAGE_PAGER) {
            if (detailIntent != null) {
                logger.logEvent(new LogEvent.ImagePagerEvent
                        .FavoritesClick(image.getImageId(), detailIntent, activity, categoryRepository, isFavorite));
            }
        } else {
            logger.logEvent(new LogEvent.ImageInfoEvent
                    .FavoritesClick(image.getImageId(), isFavorite));
        }
    }
}
