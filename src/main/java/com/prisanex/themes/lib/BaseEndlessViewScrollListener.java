package com.prisanex.themes.lib;

public abstract class BaseEndlessViewScrollListener {

    private int visibleThreshold;

    private int currentPage = 0;

    private int previousTotal = 0;

    // True if we are still waiting for the last set of data to load.
    private boolean loading = true;

    public BaseEndlessViewScrollListener(int visibleThreshold) {
        this.visibleThreshold = visibleThreshold;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    /**
     * Call on every scroll with counts from the list; visibleItemCount is compared with the total
     * plus the threshold.
     */
    public void onScrolled(int visibleItemCount, int totalItemCount) {
        // A shrinking total means the data was reset, so paging starts over from page 0.
        if (totalItemCount < previousTotal) {
            currentPage = 0;
            previousTotal = totalItemCount;
            // An emptied list stays marked loading until items appear again.
            if (totalItemCount == 0) {
                loading = true;
            }
        }
        // If it’s still loading, we check to see if the dataset count has
        // changed, if so we conclude it has finished loading and update the
        // total item count.
        if (loading && (totalItemCount > previousTotal)) {
            loading = false;
            previousTotal = totalItemCount;
        }

        // If it isn’t currently loading, we check to see if we have breached
        // the visibleThreshold and need to reload more data.
        // If we do need to reload some more data, we execute onLoad fetching data.
        if (!loading && (visibleItemCount + visibleThreshold) > totalItemCount) {
            currentPage++;
            loading = true;
            onLoad(currentPage, totalItemCount);
        }
    }

    public abstract void onLoad(int page, int totalItemsCount);

}
