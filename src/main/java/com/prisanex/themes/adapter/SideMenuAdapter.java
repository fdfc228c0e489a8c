/*
 * Fills the side menu with every category from a live Realm query, showing each title, a count of
 * new items and a highlight on the selected row. The result set's change listener redraws the
 * whole list, while each bound row also listens to its own category to refresh just the count.
 * selectedPosition is shared by all rows: clicks move it, clearSelection empties it, and bind
 * compares it with the row position.
 */
package com.prisanex.themes.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prisanex.themes.R;
import com.prisanex.themes.api.ApiService;
import com.prisanex.themes.db.model.Category;
import com.prisanex.themes.db.repository.BaseRepository;
import com.prisanex.themes.db.repository.CategoryRepository;

import io.realm.RealmResults;

import javax.inject.Inject;

public final class SideMenuAdapter extends RecyclerView.Adapter<SideMenuAdapter.Holder> {

    private RealmResults<Category> categories;
    /**
     * Starts at 0, so the first row is highlighted before any click; -1 means no row is selected.
     */
    private int selectedPosition = 0;

    private SideMenuItemClickListener listener;

    @Inject
    SideMenuAdapter(CategoryRepository categoryRepository) {
        // The query runs in the constructor; the listener then swaps in each updated result and
        // redraws all rows.
        categories = categoryRepository.getQuery().findAll();
        categories.addChangeListener(updated -> {
            this.categories = updated;
            notifyDataSetChanged();
        });
    }

    public void setListener(SideMenuItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_sidemenu, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.bind(categories.get(position), position);
    }

    public void clearSelection() {
        int previousSelectedPosition = selectedPosition;
        // -1 matches no position in bind, so after the old row is redrawn none stays highlighted.
        selectedPosition = -1;
        notifyItemChanged(previousSelectedPosition);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.text_title)
        TextView itemText;
        @BindView(R.id.counter_text_view)
        TextView itemCount;
        @BindView(R.id.layout_item)
        LinearLayout layoutItem;
        private Category category;

        Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The icon view is hidden for every row.
            itemView.findViewById(R.id.image_icon).setVisibility(View.GONE);
            itemView.setOnClickListener(this);
        }

        /**
         * The listener gets the category first. Then the old and new rows are redrawn, so only one
         * stays highlighted. A tap on a row with no position (a refresh waits for layout) is let
         * go.
         */
        @Override
        public void onClick(View v) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            if (SideMenuAdapter.this.listener != null) {
                SideMenuAdapter.this.listener.onItemSelect(categories.get(getAdapterPosition()));
            }
            int previousSelectedPosition = SideMenuAdapter.this.selectedPosition;
            SideMenuAdapter.this.selectedPosition = getAdapterPosition();
            SideMenuAdapter.this.notifyItemChanged(previousSelectedPosition);
            SideMenuAdapter.this.notifyItemChanged(getAdapterPosition());
        }

        void bind(Category category, int position) {
            // The category this row showed before stops updating it.
            if (this.category != null) {
                this.category.removeAllChangeListeners();
            }
            this.category = category;
            // Title, count and highlight are set only for a valid category; an invalid one leaves
            // the row's views as an earlier bind left them.
            if (isCategoryValid()) {
                itemText.setText(category.getTitle());
                setCount(category.getCountNew());
                updateSelection(SideMenuAdapter.this.selectedPosition == position);
                // The all-categories row gets no listener, so its count changes only when the row
                // is bound again.
                if (category.getCategoryId() != ApiService.CATEGORY_ID_ALL) {
                    category.addChangeListener(updatedCategory -> {
                        if (isCategoryValid()) {
                            setCount(category.getCountNew());
                        }
                    });
                }
            }
        }

        /**
         * Selected rows get the mirage background with lightning_yellow text, and other rows a
         * transparent background with white text. Both branches set both values, so a recycled row
         * never keeps its old look.
         */
        void updateSelection(boolean selected) {
            int itemTextColor;
            if (selected) {
                layoutItem.setBackgroundResource(R.color.mirage);
                itemTextColor = ContextCompat.getColor(
                        layoutItem.getContext(),
                        R.color.lightning_yellow);
            } else {
                layoutItem.setBackgroundResource(android.R.color.transparent);
                itemTextColor = ContextCompat.getColor(
                        layoutItem.getContext(),
                        R.color.white);
            }
            itemText.setTextColor(itemTextColor);
        }

        public void setCount(int count) {
            // INVISIBLE keeps the counter's space in the layout. Zero is hidden, and any other
            // value, negative included, is shown as text.
            if (count == 0) {
                itemCount.setVisibility(View.INVISIBLE);
            } else {
                itemCount.setText(String.valueOf(count));
                itemCount.setVisibility(View.VISIBLE);
            }
        }

        // An invalid category loses its change listeners.
        private boolean isCategoryValid() {
            boolean valid = false;
            if (category != null) {
                if (BaseRepository.isValidObject(category)) {
                    valid = true;
                } else {
                    category.removeAllChangeListeners();
                }
            }
            return valid;
        }

    }

    /**
     * Receives the category of the tapped row before the highlight moves.
     */
    public interface SideMenuItemClickListener {
        void onItemSelect(Category category);
    }

}
