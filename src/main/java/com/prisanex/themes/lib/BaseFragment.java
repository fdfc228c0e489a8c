/*
 * Support fragment base that requires its host to be a BaseActivity, checked on attach, and
 * exposes that activity and its ActivityComponent.
 */
package com.prisanex.themes.lib;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.prisanex.themes.di.component.ActivityComponent;
import com.prisanex.themes.ui.BaseActivity;

public abstract class BaseFragment extends Fragment
{

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof BaseActivity)) {
            throw new RuntimeException(context.toString() +
                    " must extend BaseActivity");
        }
    }

    public ActivityComponent getActivityComponent() {
        // getActivity returns null while the fragment is detached, so this turns that case into a
        // clear error before the cast below.
        if (getActivity() == null) {
            throw new RuntimeException("context not found");
        }
        return ((BaseActivity) getActivity()).getActivityComponent();
    }

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

}
