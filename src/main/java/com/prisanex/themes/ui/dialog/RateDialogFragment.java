package com.prisanex.themes.ui.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.prisanex.themes.R;

/**
 * Asks for a rating: "Rate now" opens the app's store page, "Later" closes the dialog. The
 * presenter that shows it keeps the "do not show again" state.
 */
public class RateDialogFragment extends DialogFragment {

    public static RateDialogFragment newInstance() {
        return new RateDialogFragment();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.rate_title)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate_now, (dialog, which) -> openStorePage())
                .setNegativeButton(R.string.rate_later, null)
                .create();
    }

    private void openStorePage() {
        // This app's own package name selects its store listing.
        String packageName = getActivity().getPackageName();
        // The market scheme is handled by an installed store app.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // Without a store app the page opens in the browser.
        if (intent.resolveActivity(getActivity().getPackageManager()) == null) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        }
        getActivity().startActivity(intent);
    }
}
