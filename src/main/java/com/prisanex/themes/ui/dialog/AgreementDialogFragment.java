package com.prisanex.themes.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.prisanex.themes.R;

/**
 * Shows the terms of use with one button that closes them. Accepting them is the Start button's
 * job on the welcome screen.
 */
public class AgreementDialogFragment extends DialogFragment {

    public static AgreementDialogFragment newInstance() {
        return new AgreementDialogFragment();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getActivity() is non-null only while the fragment is attached, which holds when the
        // dialog is built.
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.start_app_agreement_span)
                .setMessage(R.string.agreement_text)
                .setPositiveButton(R.string.agreement_close, null)
                .create();
    }
}
