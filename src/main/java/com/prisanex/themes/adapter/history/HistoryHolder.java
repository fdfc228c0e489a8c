/*
 * Base class for the history row holders: bind fills a row from its item and adapter position, and
 * recycle releases what bind attached.
 */
package com.prisanex.themes.adapter.history;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prisanex.themes.adapter.history.model.HistoryItem;

public abstract class HistoryHolder extends RecyclerView.ViewHolder {

    public HistoryHolder(View itemView) {
        super(itemView);
    }

    abstract public void bind(HistoryItem item, int position);
    abstract public void recycle();

}
