/*
 * Per-activity helper that handles screen changes for a BaseActivity: starting other activities,
 * swapping fragments in the activity's container, and showing dialog and message fragments.
 * Top-level sections replace the container after clearing the whole back stack. Search results are
 * pushed onto the back stack, so Back returns to the section beneath them. The site URL is read
 * from resources once at construction, and Preference decides whether the image-set message
 * appears.
 */
package com.prisanex.themes.lib;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.prisanex.themes.R;
import com.prisanex.themes.di.PerActivity;
import com.prisanex.themes.lib.model.DetailIntent;
import com.prisanex.themes.lib.preference.Preference;
import com.prisanex.themes.ui.BaseActivity;
import com.prisanex.themes.ui.CategoryFragment;
import com.prisanex.themes.ui.DetailActivity;
import com.prisanex.themes.ui.FavoritesFragment;
import com.prisanex.themes.ui.HistoryFragment;
import com.prisanex.themes.ui.ImageInfoActivity;
import com.prisanex.themes.ui.MainActivity;
import com.prisanex.themes.ui.SearchResultsFragment;
import com.prisanex.themes.ui.SetTaskFragment;
import com.prisanex.themes.ui.SettingsActivity;
import com.prisanex.themes.ui.dialog.AgreementDialogFragment;
import com.prisanex.themes.ui.dialog.RateDialogFragment;

import javax.inject.Inject;

@PerActivity
public final class Navigator
{
    public static final String SET_TASK_TAG = "SetTaskFragment";

    private final BaseActivity activity;
    private final String siteUrl;
    private final Preference preference;

    @Inject
    public Navigator(BaseActivity activity, Preference preference)
    {
        this.activity = activity;
        this.siteUrl = activity.getString(R.string.site_url);
        this.preference = preference;
    }

    public void openWallpapersSite()
    {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(siteUrl));
        // resolveActivityInfo returns null when nothing handles the URL; then nothing is started.
        ActivityInfo info = intent.resolveActivityInfo(activity.getPackageManager(), intent.getFlags());
        // A non-exported activity cannot be started from this app, and startActivity would throw a
        // SecurityException, so the method returns without doing anything in that case too.
        if (info == null || !info.exported)
        {
            return;
        }
        activity.startActivity(intent);
    }

    public void openMainActivity()
    {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        // Finishing after the start removes the current activity, so Back from MainActivity does
        // not return here.
        activity.finish();
    }

    public void openCategoryFragment(int categoryId)
    {
        replaceFragment(CategoryFragment.newInstance(categoryId));
    }

    public void openFavoritesFragment()
    {
        replaceFragment(new FavoritesFragment());
    }

    public void openHistoryFragment()
    {
        replaceFragment(new HistoryFragment());
    }

    public void openSearchResultsFragment(String title)
    {
        replaceFragmentWithBackStack(SearchResultsFragment.newInstance(title));
    }

    public void openItemPagerFragment(Fragment fragment, int requestCode, DetailIntent detailIntent)
    {
        // Starting from the fragment sends the result to that fragment's onActivityResult with the
        // given requestCode.
        fragment.startActivityForResult(DetailActivity.getStartIntent(activity, detailIntent), requestCode);
    }

    public void showImageSetMessageFragment()
    {
        // Returns early when the stored task id is -1; the tag check below keeps repeated calls
        // from stacking a second SetTaskFragment.
        if (preference.getCurrentImageSetTaskId() == -1L)
        {
            return;
        }
        if (activity.getSupportFragmentManager().findFragmentByTag(SET_TASK_TAG) != null)
        {
            return;
        }
        // A plain commit throws IllegalStateException if it runs after the activity has saved its
        // state.
        activity.getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.slide_up, R.anim.slide_down)
                .replace(R.id.message_container, new SetTaskFragment(), SET_TASK_TAG)
                .commit();
    }

    public void showAgreementDialog()
    {
        addFragment(AgreementDialogFragment.newInstance(), "dialog_agreement");
    }

    public void showRateDialog()
    {
        addFragment(RateDialogFragment.newInstance(), "dialog_rate");
    }

    private void addFragment(Fragment fragment, String tag)
    {
        // commitAllowingStateLoss lets dialogs be added even after state is saved, but a dialog
        // added then may be dropped if the activity is recreated.
        activity.getSupportFragmentManager()
                .beginTransaction()
                .add(fragment, tag)
                .commitAllowingStateLoss();
    }

    private void replaceFragment(BaseFragment fragment)
    {
        // Popping with a null name and INCLUSIVE clears every back stack entry, for example open
        // search results, so the new section becomes the root and Back leaves the activity.
        activity.getSupportFragmentManager()
                .popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        activity.getSupportFragmentManager()
                .beginTransaction()
                .replace(activity.getFragmentContainerResId(), fragment, fragment.getClass().getName())
                .commit();
    }

    private void replaceFragmentWithBackStack(BaseFragment fragment)
    {
        // Tagging and naming the back stack entry with the class name lets findFragmentByTag
        // locate the fragment later.
        activity.getSupportFragmentManager()
                .beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .replace(activity.getFragmentContainerResId(), fragment, fragment.getClass().getName())
                .addToBackStack(fragment.getClass().getName())
                .commit();
    }

    public void finish()
    {
        activity.finish();
    }

    public void openSettings()
    {
        activity.startActivity(new Intent(activity, SettingsActivity.class));
    }

    public void openImageInfoActivity(int imageId)
    {
        activity.startActivity(ImageInfoActivity.getStartIntent(activity, imageId));
    }

}
