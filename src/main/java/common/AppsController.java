/*
 * Serves as the MainActivity.AppClickListener for AppsActivity's tiles. The held activity starts
 * every view intent, so each tap leaves this app for the tile's url.
 */
package common;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.ixritro.news.paper.photo.frames.AppsActivity;
import com.ixritro.news.paper.photo.frames.MainActivity;

import app.frames.AppItem;

/** AppsActivity's tiles: a tap opens the app's store link, in the store app when there is one. */
public final class AppsController implements MainActivity.AppClickListener {
    public final AppsActivity activity;

    public AppsController(AppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAppClick(AppItem app) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(app.url));
        // Pinning the package makes startActivity throw ActivityNotFoundException when no activity
        // in that package can take the intent, and that exception sends control to the plain
        // intent below.
        intent.setPackage("com.android.vending");
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // This intent names no package, so the system picks any app that handles the url.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.url)));
        }
    }
}
