/*
 * A feed list screen driven by FeedPresenter. newInstance packs a category id, a sort and an
 * optional query into the arguments. onCreate injects the presenter, hands it this view, the
 * result listener and the fragment, and builds a DetailIntent from the arguments. onCreateView
 * sets up refresh, layout, spacing, scroll listeners and the adapter before calling init, and
 * onViewCreated starts the load. The presenter updates the screen through render, which shows
 * exactly one of the progress, list, empty and error panels; the host context must implement
 * NavigationCallbacks.
 */
package com.prisanex.themes.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.prisanex.themes.R;
import com.prisanex.themes.api.ApiService;
import com.prisanex.themes.api.model.ApiSort;
import com.prisanex.themes.lib.BaseFragment;
import com.prisanex.themes.lib.GridSpacingItemDecoration;
import com.prisanex.themes.lib.LCEState;
import com.prisanex.themes.lib.model.DetailIntent;
import com.prisanex.themes.presenter.FeedPresenter;
import com.prisanex.themes.view.FeedView;
import com.prisanex.themes.view.SearchView;

import javax.inject.Inject;

public final class FeedFragment extends BaseFragment implements FeedView {
    @Inject FeedPresenter feedPresenter;

    private Unbinder unbinder;
    private NavigationCallbacks navigationCallbacks;
    /**
     * This must be set before onCreate, because only onCreate passes it to the presenter.
     */
    private FeedPresenter.QueryItemsResultListener queryItemsResultListener;
    @BindView(R.id.content_refresh) SwipeRefreshLayout contentRefresh;
    @BindView(R.id.content_list) RecyclerView contentRecycler;
    @BindView(R.id.content_empty) LinearLayout contentEmpty;
    @BindView(R.id.content_empty_image) AppCompatImageView contentEmptyImage;
    @BindView(R.id.content_empty_text) TextView contentEmptyText;
    @BindView(R.id.progress) ProgressBar progress;
    @BindView(R.id.error_view) LinearLayout errorView;
    @BindView(R.id.error_message) TextView errorMessage;

    /**
     * onActivityResult acts only on results that carry this request code.
     */
    public static final int REQUEST_ITEM_PAGER = 0;
    @OnClick(R.id.button_error_retry)
    void errorRetryClick() {
        feedPresenter.errorRetryClicked();
    }

    public static FeedFragment newInstance(int categoryId, ApiSort sort, String query) {
        Bundle args = new Bundle();
        args.putSerializable("sort", sort);
        args.putInt("category_id", categoryId);
        // A null query is left out of the bundle, so onCreate reads the null default.
        if (query != null) args.putString("query", query);

        FeedFragment fragment = new FeedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);

        if (! (context instanceof FeedFragment.NavigationCallbacks)) {
            throw new RuntimeException(context.toString() + " must implement CategoryFeedFragment.NavigationCallbacks");
        }

        navigationCallbacks = (FeedFragment.NavigationCallbacks) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection comes first because every following line uses feedPresenter.
        getActivityComponent().inject(this);
        feedPresenter.setView(this);
        feedPresenter.setQueryItemsResultListener(queryItemsResultListener);
        feedPresenter.setFragment(this);

        // newInstance always sets arguments; a fragment created any other way fails here.
        if (getArguments() == null) throw new RuntimeException("Empty feed parameters");

        // A missing category falls back to CATEGORY_ID_ALL, and a missing sort or query becomes
        // null.
        feedPresenter.setDetailIntent(new DetailIntent(
                getArguments().getInt("category_id", ApiService.CATEGORY_ID_ALL),
                (ApiSort) getArguments().getSerializable("sort"),
                getArguments().getString("query", null)));

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feed, container, false);
        unbinder = ButterKnife.bind(this, view);

        contentRefresh.setColorSchemeResources(R.color.white);
        contentRefresh.setProgressBackgroundColorSchemeResource(R.color.lightning_yellow);
        contentRefresh.setOnRefreshListener(() -> feedPresenter.refreshItems());
        contentRecycler.setLayoutManager(feedPresenter.getLayoutManager());
        // With a cache size of 0, views that scroll off go straight to the recycled pool instead
        // of being held by position.
        contentRecycler.setItemViewCacheSize(0);
        contentRecycler.addItemDecoration(GridSpacingItemDecoration.newBuilder()
                .spacing(getBaseActivity().getResources().getDimensionPixelSize(R.dimen.feed_space))
                .build());
        // Turning off change animations on the default SimpleItemAnimator stops the cross-fade
        // when an item is updated in place.
        RecyclerView.ItemAnimator animator = contentRecycler.getItemAnimator();
        if (animator instanceof SimpleItemAnimator)
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        // The presenter's endless-scroll listener goes first. The second listener hides the
        // keyboard and closes the parent's search on any scroll.
        contentRecycler.addOnScrollListener(feedPresenter.getEndlessScrollListener());
        contentRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // RecyclerView also calls onScrolled after a layout with dx and dy of 0, so this
                // can run without the user scrolling.
                getBaseActivity().hideSoftKeyboard();
                Fragment fragment = getParentFragment();
                if (fragment instanceof SearchView) {
                    ((SearchView) fragment).closeSearch();
                }
            }
        });
        contentRecycler.setAdapter(feedPresenter.getAdapter());
        // init runs only after the layout manager, listeners and adapter are in place.
        feedPresenter.init();

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        feedPresenter.loadData();
    }

    @Override
    public void onPause() {
        super.onPause();
        feedPresenter.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onCreate has injected the presenter, for example from a
        // pager, so feedPresenter may still be null here.
        if (feedPresenter != null) {
            feedPresenter.getAdapter().setVisible(isVisibleToUser);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        navigationCallbacks = null;
    }

    @Override
    public void onDestroy() {
        // The presenter is null if the fragment is destroyed before injection, and the unbinder is
        // null if no view was created.
        if (feedPresenter != null) {
            feedPresenter.onDestroy();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for REQUEST_ITEM_PAGER that carries data can update the feed; every
        // other result goes to super.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_ITEM_PAGER && data != null) {
            DetailIntent detailIntent = data.getParcelableExtra("detail_intent");
            if (detailIntent != null) {
                feedPresenter.updateResultFeed(detailIntent);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void setQueryItemsResultListener(FeedPresenter.QueryItemsResultListener queryItemsResultListener) {
        this.queryItemsResultListener = queryItemsResultListener;
    }

    @Override
    public void scrollToPosition(int position) {
        // The isAdded check keeps presenter callbacks that arrive after detach from touching
        // views.
        if (isAdded()) contentRecycler.scrollToPosition(position);
    }

    @Override
    public void setErrorMessage(String message) {
        errorMessage.setText(message);
    }

    @Override
    public void render(LCEState state) {
        // For EMPTY, the image and text are filled from the presenter first. With LOAD, for
        // example, only progress is visible and the list, empty and error panels are gone.
        if (isAdded()) {
            if (state == LCEState.EMPTY) {
                contentEmptyImage.setImageResource(feedPresenter.getNotFoundImageId());
                contentEmptyText.setText(feedPresenter.getNotFoundTextId());
            }
            progress.setVisibility(state == LCEState.LOAD ? View.VISIBLE : View.GONE);
            contentRecycler.setVisibility(state == LCEState.CONTENT ? View.VISIBLE : View.GONE);
            contentEmpty.setVisibility(state == LCEState.EMPTY ? View.VISIBLE : View.GONE);
            errorView.setVisibility(state == LCEState.ERROR ? View.VISIBLE : View.GONE);
            // The refresh spinner is stopped on every render, whatever the state.
            contentRefresh.setRefreshing(false);
        }
    }

    public String getQuery() {
        return feedPresenter.getQuery();
    }

    @Override
    public void refreshNavigationMenu() {
        // navigationCallbacks is null before onAttach and after onDetach.
        navigationCallbacks.refreshNavigationMenu();
    }

    public interface NavigationCallbacks {
        void refreshNavigationMenu();
    }
}
