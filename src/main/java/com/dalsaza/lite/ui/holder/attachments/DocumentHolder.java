/*
 * Formats a byte count with a size string resource, stepping by powers of 1024.
 */
package com.dalsaza.lite.ui.holder.attachments;

import android.content.res.Resources;
import com.dalsaza.lite.R;

/** Document attachment rows. */
public final class DocumentHolder {
    private DocumentHolder() {
    }

    /** A byte count in B, KB, MB or GB. */
    public static String formatSize(int bytes, Resources res) {
        if (bytes < 1024) {
            return res.getString(R.string.file_size_bytes, bytes);
        }
        if (bytes < 1024 * 1024) {
            // The KB step uses integer division and truncates, so 1536 bytes gives 1. The MB and
            // GB steps divide as float, so fractions reach the resource.
            return res.getString(R.string.file_size_kb, bytes / 1024);
        }
        if (bytes < 1024 * 1024 * 1024) {
            return res.getString(R.string.file_size_mb, bytes / (1024f * 1024));
        }
        return res.getString(R.string.file_size_gb, bytes / (1024f * 1024 * 1024));
    }
}
