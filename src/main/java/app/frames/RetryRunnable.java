/*
 * Counts its runs in the given PhotoActivity's hintShown field and calls
 * PhotoActivity.showLongClickHint while the count stays under the limit.
 */
package app.frames;

import com.ixritro.news.paper.photo.frames.PhotoActivity;

public final class RetryRunnable
        implements Runnable {
    @Override
    public final void run() {
        PhotoActivity activity = this.activity;

        // The count rises even when nothing is shown: starting from 0, runs one to four call the
        // hint and the fifth does not.
        if (++activity.hintShown < 5) {
            PhotoActivity.showLongClickHint(activity);
        }
    }

    public RetryRunnable(PhotoActivity photoActivity) {
        this.activity = photoActivity;
    }

    public final PhotoActivity activity;
}
