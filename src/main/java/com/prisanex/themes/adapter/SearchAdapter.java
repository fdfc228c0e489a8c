/*
 * Shows a list of search tip strings and reports the tapped string to an OnItemClickListener.
 */
package com.prisanex.themes.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisanex.themes.R;

import java.util.ArrayList;
import java.util.List;

public final class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.TipViewHolder> {

    /**
     * The adapter's own list, filled from the last list given to loadData.
     */
    private ArrayList<String> items = new ArrayList<>();
    private OnItemClickListener listener;

    public SearchAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public TipViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row is inflated from search_tip_item without attaching it to the parent, because
        // RecyclerView attaches rows itself.
        return new TipViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.search_tip_item, parent, false));
    }

    @Override
    public void onBindViewHolder(TipViewHolder holder, int position) {
        // The text view is looked up on every bind, since the holder keeps no field for it.
        TextView tvTip = holder.itemView.findViewById(R.id.tv_tip);
        tvTip.setText(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void loadData(List<String> list) {
        // A null list is ignored and the old tips stay, while an empty list clears them. The whole
        // list is redrawn on each load.
        if (list != null) {
            items.clear();
            items.addAll(list);
            notifyDataSetChanged();
        }
    }

    public class TipViewHolder extends RecyclerView.ViewHolder {

        TipViewHolder(View itemView) {
            super(itemView);
            // The position is read at click time, so the string matches the row shown at that
            // moment; a row with no position (the list reloads) is not passed on.
            itemView.setOnClickListener(v -> {
                if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onClick(items.get(getAdapterPosition()));
                }
            });
        }

    }

    public interface OnItemClickListener {
        void onClick(String keyword);
    }

}
