package com.prisanex.themes;

import android.app.DownloadManager;
import android.database.Cursor;
import android.database.CursorWrapper;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDownloadManager;

/**
 * Robolectric's DownloadManager as Android answers the app: ids start at 1, and the query's cursor
 * gives the sizes through getInt too (the host's answers 0 for every int column but the status), and
 * a failed download's reason as a test puts it in {@link #REASONS}.
 * Use with {@code @Config(shadows = DownloadManagerShadow.class)}.
 */
@Implements(DownloadManager.class)
public class DownloadManagerShadow extends ShadowDownloadManager {
    /**
     * Static, so entries outlive a test unless it removes them.
     */
    public static final Map<Long, Integer> REASONS = new HashMap<>();

    @Implementation
    @Override
    protected long enqueue(DownloadManager.Request request) {
        long id = super.enqueue(request);
        // Id 0 is taken and dropped, so the first real download gets id 1 as on a device.
        if (id == 0) {
            super.remove(0);
            id = super.enqueue(request);
        }
        return id;
    }

    @Implementation
    @Override
    protected Cursor query(DownloadManager.Query query) {
        return new CursorWrapper(super.query(query)) {
            @Override
            public int getInt(int column) {
                if (column == getColumnIndex(DownloadManager.COLUMN_REASON)) {
                    // The reason comes from REASONS by download id; an unlisted id reads 0.
                    return REASONS.getOrDefault(getLong(getColumnIndex(DownloadManager.COLUMN_ID)), 0);
                }
                // Status keeps the host's int; every other column is read as long and narrowed to
                // int.
                return column == getColumnIndex(DownloadManager.COLUMN_STATUS) ? super.getInt(column) : (int) getLong(column);
            }
        };
    }
}
