/*
 * Shows task history as one flat list in which date header rows and task rows are interleaved.
 * init builds that list from the repository's tasks once they report a change, and adds a header
 * each time the date changes. The listener hears about row clicks and removals and whether the
 * list has rows. Each task row observes its Realm object, switches between waiting, downloading,
 * failed and complete layouts, and follows download progress through its progress bar. Removing a
 * row also drops a date header that is left with no tasks.
 */
package com.prisanex.themes.adapter.history;

import android.app.DownloadManager;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.prisanex.themes.R;
import com.prisanex.themes.adapter.history.model.HistoryDateItem;
import com.prisanex.themes.adapter.history.model.HistoryItem;
import com.prisanex.themes.adapter.history.model.HistoryTaskItem;
import com.prisanex.themes.api.model.ApiResolution;
import com.prisanex.themes.db.model.Task;
import com.prisanex.themes.db.repository.BaseRepository;
import com.prisanex.themes.db.repository.TasksRepository;
import com.prisanex.themes.ui.DownloadProgressBar;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Named;

public final class HistoryAdapter extends RecyclerView.Adapter<HistoryHolder> {

    /**
     * Rows in display order. init puts each header directly before the tasks of its date, and
     * adapter positions index straight into this list.
     */
    private ArrayList<HistoryItem> items;
    private final RequestOptions requestOptions;
    private final TasksRepository tasksRepository;
    private final DownloadManager downloadManager;
    /**
     * Formats and parses the stored yyyy-MM-dd task dates. Header titles are parsed back with
     * displayDateFormat, so both formats share one locale for that round trip.
     */
    private final SimpleDateFormat isoDateFormat;
    private final SimpleDateFormat displayDateFormat;
    private final Locale locale;
    /**
     * Title of the header over today's tasks. removeOrphanDateHeader turns it back into today's
     * ISO date.
     */
    private final String todayLabel;
    private final ApiResolution smallPreviewResolution;
    private final int redOrangeColor;
    private final int transparentTextColor;

    private ImageTaskClickListener listener;

    @Inject
    public HistoryAdapter(
            Context context,
            Locale locale,
            TasksRepository tasksRepository,
            RequestOptions requestOptions,
            @Named("small_preview_resolution") ApiResolution smallPreviewResolution) {
        items = new ArrayList<>();
        // Every task row needs the download manager to follow its download, so construction fails
        // with a RuntimeException when the service is missing.
        this.downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        this.requestOptions = requestOptions;
        this.smallPreviewResolution = smallPreviewResolution;
        if (downloadManager == null) {
            throw new RuntimeException("Download manager not found");
        }
        this.locale = locale;
        this.tasksRepository = tasksRepository;
        this.isoDateFormat = new SimpleDateFormat("yyyy-MM-dd", locale);
        this.displayDateFormat = new SimpleDateFormat("dd MMM yyyy", locale);
        this.todayLabel = context.getString(R.string.history_today);
        this.redOrangeColor = ContextCompat.getColor(context, R.color.red_orange);
        this.transparentTextColor = ContextCompat.getColor(context, R.color.transparent_text);
    }

    public void setListener(ImageTaskClickListener listener) {
        this.listener = listener;
    }

    public void init() {
        // Bound holders may have left Realm listeners on the old tasks. Removing them before the
        // list is cleared stops those tasks from redrawing rows after the rebuild.
        for (HistoryItem item : items) {
            if (item.getType() == HistoryItem.TYPE_ITEM) {
                ((HistoryTaskItem)item).getTask().removeAllChangeListeners();
            }
        }
        items.clear();

        RealmResults<Task> tasks = tasksRepository.getTasks();
        // The list is built when the results report a change. An invalid or empty result returns
        // early and keeps the listener, so a later change can still build the list. A finished
        // build detaches the listener, so each init builds the rows only once.
        tasks.addChangeListener(results -> {
            if (!BaseRepository.isValidList(tasks)) {
                return;
            }
            if (tasks.size() == 0) {
                listener.onEmpty();
                return;
            }
            // The first task gets the today label only if its ISO date equals today's. A header is
            // added only when a task's date differs from the one before it, so tasks must come
            // grouped by date. Example: dates A, A, B with A today give the today header, a task,
            // a task, header B, and a task.
            String todayString = isoDateFormat.format(Calendar.getInstance().getTime());
            String lastDate = todayString;
            Task task = tasks.get(0);
            if (task != null) {
                if (task.getDate().equals(lastDate)) {
                    items.add(new HistoryDateItem(todayLabel));
                } else {
                    addDateHeaderForTask(task);
                }
                items.add(new HistoryTaskItem(task));
                lastDate = task.getDate();
            }
            for (int i = 1; i < tasks.size(); ++i) {
                task = tasks.get(i);
                if (task != null) {
                    if (!task.getDate().equals(lastDate)) {
                        lastDate = task.getDate();
                        addDateHeaderForTask(task);
                    }
                    items.add(new HistoryTaskItem(task));
                }
            }
            tasks.removeAllChangeListeners();
            notifyDataSetChanged();
            if (listener != null) {
                listener.onItems();
            }
        });
    }

    /**
     * Detaches the Realm listeners, empties the list and reports onEmpty. A new init is needed to
     * fill the list again.
     */
    public void clear() {
        for (HistoryItem item : items) {
            if (item.getType() == HistoryItem.TYPE_ITEM) {
                ((HistoryTaskItem)item).getTask().removeAllChangeListeners();
            }
        }
        items.clear();
        notifyDataSetChanged();
        if (listener != null) {
            listener.onEmpty();
        }
    }

    @Override
    public HistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header types get the date layout, and every other view type gets the task layout.
        return viewType == HistoryItem.TYPE_HEADER
                ? new DateHeaderHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_history_date, parent, false))
                : new ItemHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_history, parent, false));
    }

    @Override
    public void onBindViewHolder(HistoryHolder holder, int position) {
        // The position is passed along so that a task row can check the row after it when setting
        // its divider.
        holder.bind(items.get(position), position);
    }

    @Override
    public void onViewRecycled(HistoryHolder holder) {
        // The holder releases its image load, Realm listeners and progress tracking before its
        // view goes back to the pool.
        holder.recycle();
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    private void addDateHeaderForTask(Task task) {
        // If a date fails to parse, the stack trace is printed and no header is added, but the
        // task row still follows.
        try {
            items.add(new HistoryDateItem(displayDateFormat.format(isoDateFormat.parse(task.getDate()))));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void removeOrphanDateHeader(int dateHeaderIndex) {
        // Walks back from dateHeaderIndex to the nearest header, then looks forward as far as the
        // next header for a task with that header's date, and removes the header if none is found.
        // Example: header A, task A, header B, task B; removing the last task and passing 2 finds
        // header B with nothing after it, so header B goes. A start index of -1 finds no header
        // and changes nothing.
        int index = dateHeaderIndex;
        while (index > -1) {
            if (items.get(index) instanceof HistoryDateItem) {
                break;
            }
            --index;
        }
        if (index != -1) {
            String dateTitle = ((HistoryDateItem) items.get(index)).getTitle();
            String date = dateTitle;
            if (date.equals(todayLabel)) {
                date = isoDateFormat.format(Calendar.getInstance().getTime());
            } else {
                // Headers show display dates while tasks store ISO dates
                try {
                    // If parsing fails, date keeps the display text, which matches no stored ISO
                    // date, so the header is treated as orphaned and removed.
                    date = isoDateFormat.format(displayDateFormat.parse(dateTitle));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            boolean hasDate = false;
            for (int i = index + 1; i < items.size(); ++i) {
                if (items.get(i) instanceof HistoryDateItem) {
                    // The next header ends the search, because the tasks after it belong to
                    // another date.
                    hasDate = false;
                    break;
                }
                if (items.get(i) instanceof HistoryTaskItem && ((HistoryTaskItem) items.get(i)).getTask().getDate().equals(date)) {
                    hasDate = true;
                    break;
                }
            }
            if (!hasDate) {
                items.remove(index);
                notifyItemRemoved(index);
            }
        }
    }

    public class ItemHolder extends HistoryHolder implements DownloadProgressBar.DownloadStatusListener {

        @BindView(R.id.image) AppCompatImageView imageView;
        @BindView(R.id.layout_progress) LinearLayout layoutProgress;
        @BindView(R.id.layout_complete) LinearLayout layoutComplete;
        @BindView(R.id.text_title_progress) TextView textTitleProgress;
        @BindView(R.id.text_descr_progress) TextView textDescriptionProgress;
        @BindView(R.id.text_size_progress) TextView textSizeProgress;
        @BindView(R.id.progress) DownloadProgressBar progressBar;
        @BindView(R.id.text_title_complete) TextView textTitleComplete;
        @BindView(R.id.text_descr_complete) TextView textDescriptionComplete;
        @BindView(R.id.view_delimiter) View delimeter;
        /**
         * One listener per holder, added to whichever task is bound. recycle takes it off together
         * with every other listener on that task.
         */
        private RealmChangeListener<Task> taskChangeListener;
        private Task task;

        ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(v -> {
                // A click is forwarded only while the holder has a task and an adapter position,
                // so tapping a row that is being removed does nothing.
                if (listener != null && task != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onTaskClick(task);
                }
            });

            progressBar.setListener(this);

            // On each change a deleted task removes its row through isTaskValid; otherwise the
            // status layout is redrawn.
            taskChangeListener = task -> {
                if (!isTaskValid()) {
                    return;
                }
                updateStatus();
            };

        }

        @Override
        public void recycle() {
            // Clearing the Glide request cancels a pending preview, so a late image cannot land in
            // a reused view.
            Glide.with(itemView.getContext()).clear(imageView);
            if (task != null) {
                task.removeAllChangeListeners();
            }
            progressBar.stop();
        }

        /**
         * An invalid task removes its own row. Callers must return right away when this method
         * returns false, because the holder is then recycled. The row goes in a post, since a bind
         * runs inside a layout pass, where the adapter must not be notified; a row that has no
         * position by then, or shows a valid task again, stays.
         */
        private boolean isTaskValid() {
            boolean isValid = true;
            if (!BaseRepository.isValidObject(task)) {
                isValid = false;
                this.recycle();
                itemView.post(() -> {
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION && !BaseRepository.isValidObject(task)) {
                        items.remove(position);
                        notifyItemRemoved(position);
                    }
                });
            }
            return isValid;
        }

        @Override
        public void bind(HistoryItem item, int position) {
            // The task is stored before the check, so isTaskValid and its posted removal look at
            // this row's task.
            task = ((HistoryTaskItem) item).getTask();
            if (!isTaskValid()) {
                return;
            }
            task.addChangeListener(taskChangeListener);
            // The shared options are copied into a new RequestOptions before priority and size are
            // added, so the injected object stays unchanged.
            Glide.with(itemView.getContext())
                    .load(task.getTaskPreviewUrl())
                    .apply(new RequestOptions()
                            .apply(requestOptions)
                            .priority(Priority.HIGH)
                            .override(smallPreviewResolution.getWidth(), smallPreviewResolution.getHeight()))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(imageView);
            String title = itemView.getContext().getResources().getString(task.getType().getNameRes()) + ", " + task.getResolution().toString();
            textTitleComplete.setText(title);
            textTitleProgress.setText(title);

            updateStatus();
            // The divider shows only when the next row is a task, so the last row and any row
            // above a header get none. The size check keeps position + 1 in range.
            delimeter.setVisibility(items.size() - 1 != position &&
                items.get(position + 1) != null &&
                items.get(position + 1) instanceof HistoryTaskItem ? View.VISIBLE : View.GONE);
        }

        private void updateStatus() {
            // A status that is not one of the three matched cases shows the complete layout.
            switch (task.getStatus()) {
                case Task.STATUS_NEW:
                    showWaitingState();
                    break;

                case 1:
                    showDownloadingState();
                    break;

                case Task.STATUS_FAILED:
                    showFailedState();
                    break;

                default:
                    showCompleteState();
                    break;
            }
        }

        private void showWaitingState() {
            showProgressState();
            progressBar.setProgressColor(R.color.lightning_yellow);
            textDescriptionProgress.setText(R.string.history_waiting);
            textDescriptionProgress.setTextColor(transparentTextColor);
            // The waiting and downloading states start the progress bar for this task id. Later
            // progress arrives through the DownloadStatusListener callbacks.
            progressBar.show(downloadManager, task.getId());
            progressBar.setIndeterminate(true);
        }

        private void showDownloadingState() {
            showProgressState();
            progressBar.setProgressColor(R.color.lightning_yellow);
            progressBar.show(downloadManager, task.getId());
            progressBar.setIndeterminate(false);
        }

        private void showFailedState() {
            showProgressState();
            textDescriptionProgress.setText(R.string.history_failed);
            textDescriptionProgress.setTextColor(redOrangeColor);
            // A failure clears the size text and turns the description and bar red. It does not
            // call show, so no new tracking is started.
            textSizeProgress.setText(null);
            progressBar.setProgressColor(R.color.red_orange);
            progressBar.setIndeterminate(false);
        }

        private void showCompleteState() {
            layoutProgress.setVisibility(View.GONE);
            layoutComplete.setVisibility(View.VISIBLE);
            // Shows the size in megabytes to one decimal: 5242880 / 1024 / 1024 = 5.0, so the text
            // reads "5.0MB". A zero total leaves the description as it was.
            if (task.getBytesTotal() != 0) {
                textDescriptionComplete.setText(
                        String.format(locale, "%.1fMB",
                            1.0 * task.getBytesTotal() / 1024 / 1024));
            }
            progressBar.stop();
            progressBar.setProgressColor(R.color.lightning_yellow);
        }

        private void showProgressState() {
            layoutProgress.setVisibility(View.VISIBLE);
            layoutComplete.setVisibility(View.GONE);
        }

        @Override
        public void downloadFailed(int reason) {
            // The reason is not used, so every failure shows the same failed layout.
            showFailedState();
        }

        @Override
        public void downloadSuccessful() {
            showCompleteState();
        }

        @Override
        public void onProgress(long downloadedBytes, long bytesTotal, long progress) {
            // A zero total leaves the size text unchanged. For 1572864 of 3145728 bytes the text
            // reads "1.5MB/3.0MB", and progress 50 reads "50%".
            if (bytesTotal != 0) {
                textSizeProgress.setText(
                        String.format(locale, "%.1fMB/%.1fMB",
                                1.0 * downloadedBytes / 1024 / 1024,
                                1.0 * bytesTotal / 1024 / 1024));
            }
            textDescriptionProgress.setTextColor(transparentTextColor);
            textDescriptionProgress.setText(String.format(locale, "%d%%", progress));
        }

        @OnClick(R.id.button_remove)
        void onRemoveClick() {
            // Without a listener a removal is ignored, and a row with no position cannot be
            // removed.
            if (listener == null || getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            HistoryTaskItem item = (HistoryTaskItem) items.get(getAdapterPosition());
            // The listeners come off before the task goes to onTaskRemove, so later changes to
            // that task no longer redraw this row.
            task.removeAllChangeListeners();
            listener.onTaskRemove(item.getTask());
            // The row is removed at once, without waiting for the repository. The header above it
            // is then checked and dropped if it has no tasks left, and an emptied list reports
            // onEmpty.
            int position = getAdapterPosition();
            items.remove(position);
            notifyItemRemoved(position);

            removeOrphanDateHeader(position - 1);
            if (items.size() == 0) {
                listener.onEmpty();
            }
        }

    }

    class DateHeaderHolder extends HistoryHolder {

        @BindView(R.id.title) TextView textTitle;

        DateHeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(HistoryItem item, int position) {
            // The title is the today label or a display-format date, as init set it.
            textTitle.setText(((HistoryDateItem) item).getTitle());
        }

        @Override
        public void recycle() {}

    }

    /**
     * The callbacks report a row click, a remove request, a list that was built with rows, and a
     * list that is empty after loading, clearing or removing its last row.
     */
    public interface ImageTaskClickListener {
        void onTaskClick(Task task);
        void onTaskRemove(Task task);
        void onItems();
        void onEmpty();
    }

}
