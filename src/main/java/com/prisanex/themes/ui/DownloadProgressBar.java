/*
 * Shows the progress of one DownloadManager download by polling it on a background thread and
 * reporting each state to an optional listener on the main thread. show() stops any earlier poll
 * thread, stores the manager and id, then starts a new thread that queries about every 100 ms. The
 * bar stays indeterminate while the computed percent is zero. The loop ends itself on success, on
 * failure or when the download is not found; otherwise stop() or detaching from the window ends
 * it.
 */
package com.prisanex.themes.ui;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.ColorRes;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public final class DownloadProgressBar extends ProgressBar {

	private long downloadId;
	private DownloadManager downloadManager;
	private Thread pollThread;
	private DownloadStatusListener listener;

	public DownloadProgressBar(Context context) {
		super(context);
	}

	public DownloadProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DownloadProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	public DownloadProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	/**
	 * Only the indeterminate drawable is tinted, so the determinate progress drawable keeps its
	 * own color.
	 */
	public void setProgressColor(@ColorRes int color) {
		Drawable progressDrawable = getIndeterminateDrawable();
		progressDrawable.setColorFilter(ContextCompat.getColor(getContext(), color), PorterDuff.Mode.SRC_IN);
	}

	public void setListener(DownloadStatusListener listener) {
		this.listener = listener;
	}

	/**
	 * Every callback is posted to the main looper, so implementations run on the UI thread.
	 */
	public interface DownloadStatusListener {

		/**
		 * reason comes from COLUMN_REASON, or is -1 when the id has no row in the manager.
		 */
		void downloadFailed(int reason);

		void downloadSuccessful();

		void onProgress(long bytesDownloaded, long bytesTotal, long percent);

	}

	/**
	 * Each call stops the poll thread of the previous call and starts another.
	 */
	public void show(DownloadManager downloadManager, long downloadId) {

		stop();
		this.downloadId = downloadId;
		this.downloadManager = downloadManager;

		startPolling();
	}

	private void startPolling() {

		pollThread = new Thread() {
			@Override
			public void run() {

				// Polls until interrupted. A successful or failed status, or a download that is not
				// there, interrupts the loop from inside; otherwise stop() or detaching from the
				// window does.
				while (!Thread.currentThread().isInterrupted()) {

					Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));

					if (cursor.moveToFirst()) {
						int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
						int reason = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));

						long bytesDownloaded = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
						long total = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
						long progressPercents = 0;

						// The total is unknown until the size is reported, so the guard keeps the
						// percent at 0 and avoids a division by zero. For example, 512 of 2048
						// bytes gives 51200 / 2048 = 25.
						if (total > 0) {
							progressPercents = bytesDownloaded * 100 / total;
						}

						final long finalProgressPercents = progressPercents;
						(new Handler(Looper.getMainLooper())).post(() -> setIndeterminate(finalProgressPercents == 0));

						switch (status) {
							case DownloadManager.STATUS_FAILED:
								// Interrupting itself sets the flag that the while condition
								// checks, so this pass is the last.
								this.interrupt();
								(new Handler(Looper.getMainLooper())).post(() -> {
									if (listener != null) {
										listener.downloadFailed(reason);
									}
								});
								break;
							// Paused and pending downloads only get the indeterminate update
							// above, and polling goes on.
							case DownloadManager.STATUS_PAUSED:
								break;
							case DownloadManager.STATUS_PENDING:
								break;
							case DownloadManager.STATUS_RUNNING:
								(new Handler(Looper.getMainLooper())).post(() -> {
									setIndeterminate(false);

									if (listener != null) {
										listener.onProgress(bytesDownloaded, total, finalProgressPercents);
									}
								});

								setProgress((int) progressPercents);
								break;
							case DownloadManager.STATUS_SUCCESSFUL:
								this.interrupt();
								(new Handler(Looper.getMainLooper())).post(() -> {
									if (listener != null) {
										listener.downloadSuccessful();
									}
								});
								break;
						}
					} else {
						// No row means the manager does not know this id. It is reported as a
						// failure with reason -1.
						this.interrupt();
						(new Handler(Looper.getMainLooper())).post(() -> {
							setIndeterminate(true);

							if (listener != null) {
								listener.downloadFailed(-1);
							}
						});
					}

					cursor.close();
					// A pause between queries, so the loop neither spins nor floods the main thread.
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						// sleep throws at once when the flag is already set, and it clears the
						// flag as it throws. Interrupting again restores the flag so the while
						// condition ends the loop.
						this.interrupt();
					}
				}
			}
		};

		pollThread.start();
	}

	/**
	 * This only signals the thread, which exits after its current pass. A callback that was
	 * already posted may still run.
	 */
	public void stop() {
		if (pollThread != null) {
			pollThread.interrupt();
		}
	}

	@Override
	protected void onDetachedFromWindow() {

		// Polling stops before the view leaves the window, so the thread does not keep querying
		// for a detached bar.
		stop();

		super.onDetachedFromWindow();
	}
}
