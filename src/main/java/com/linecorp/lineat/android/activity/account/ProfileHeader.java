/*
 * Fills the drawer header with the user's picture, name and status, and forwards each loaded
 * profile to registered listeners. loadProfile reads account details on an executor, and
 * ProfileLoader posts the result to this class's handler. handleMessage then updates the views on
 * the handler's thread and notifies listeners in order. When a profile has no picture, a
 * ProfileImageTask draws the default circle image. The cancelled flag keeps a late default image
 * from replacing a real picture.
 */
package com.linecorp.lineat.android.activity.account;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.linecorp.lineat.android.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import jp.quatenex.line.android.customview.thumbnail.ThumbImageView;
import jp.quatenex.line.android.customview.thumbnail.ThumbType;
import jp.quatenex.line.android.util.ExecutorFactory;
import jp.quatenex.line.android.util.ExecutorType;

import unnamed.MyProfile;
import unnamed.StringUtils;

final class ProfileHeader implements Handler.Callback {

    //----------------------------------------
    // Member Constants
    //----------------------------------------

    static final int MESSAGE_UPDATE_VIEW_REQUEST = 0;

    //----------------------------------------
    // Members
    //----------------------------------------

    Handler handler;

    /**
     * Shows either the default circle drawable or the profile picture set from the profile's path.
     */
    private final ThumbImageView thumbView;

    private final TextView nameText;

    private final TextView statusText;

    /**
     * Synchronized because listeners can be changed from other code while handleMessage iterates a
     * copy.
     */
    private final List<AccountUpdateListener> listeners;

    /**
     * Set when a real picture is shown and cleared when a new default-image task starts.
     * ProfileImageTask checks it before drawing.
     */
    AtomicBoolean cancelled = new AtomicBoolean(false);

    /**
     * Shared default bitmap. It is decoded lazily by loadBitmap and released by recycleBitmap.
     */
    private Bitmap bitmap;

    ProfileImageTask imageTask;

    //----------------------------------------
    // Constructor
    //----------------------------------------

    ProfileHeader(final View rootView) {
        this.thumbView = (ThumbImageView) rootView.findViewById(R.id.drawer_profile_image);
        this.nameText = (TextView) rootView.findViewById(R.id.drawer_account_name);
        this.statusText = (TextView) rootView.findViewById(R.id.drawer_account_status_message);

        this.listeners = Collections.synchronizedList(new ArrayList<AccountUpdateListener>());
        this.handler = new Handler(Looper.myLooper(), this);

        // Both loads start before any listener is added, but the profile message is handled only
        // after the current work on this looper finishes.
        this.startImageTask();
        this.loadProfile();
    }

    //----------------------------------------
    // Methods
    //----------------------------------------

    final void addListener(final AccountUpdateListener listener) {
        // Removing before adding prevents duplicate notifications and moves the listener to the
        // end of the order.
        this.listeners.remove(listener);
        this.listeners.add(listener);
    }

    final void removeListener(final AccountUpdateListener listener) {
        this.listeners.remove(listener);
    }

    final void reset() {
        // Drops every listener, including ones not added by the caller, and releases the default
        // bitmap.
        this.listeners.clear();
        this.thumbView.setImageDrawable(null);
        this.recycleBitmap();
    }

    final void loadProfile() {
        final Executor executor = ExecutorFactory.getScheduledExecutor(ExecutorType.BASEACTIVITY);
        executor.execute(new ProfileLoader(this));
    }

    private void startImageTask() {
        // Only one default-image task runs at a time; onPostExecute or onCancelled clears the field.
        if (this.imageTask == null) {
            this.imageTask = new ProfileImageTask(this);
            this.cancelled.set(false);
            final Executor executor = ExecutorFactory.getCachedThreadPool(ExecutorType.BASEACTIVITY);
            this.imageTask.executeOnExecutor(executor, this.thumbView);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        boolean result = false;
        switch (msg.what) {
            case MESSAGE_UPDATE_VIEW_REQUEST: {
                result = true;
                if ((msg.obj != null) && (msg.obj instanceof MyProfile)) {
                    final MyProfile pro = (MyProfile) msg.obj;
                    if (StringUtils.isNotEmpty(pro.getPictureStatus())
                            && StringUtils.isNotEmpty(pro.getPicturePath())) {
                        if (this.imageTask != null) {
                            // Cancelling with false lets a running decode finish, so the cancelled
                            // flag is what stops its result from being drawn.
                            this.imageTask.cancel(false);
                        }
                        this.cancelled.set(true);
                        this.thumbView.setProfileImage(pro.getMid(), pro.getPictureStatus(), pro.getPicturePath(),
                                ThumbType.CIRCLE_LARGE, true);
                    } else {
                        // Has no effect while a default-image task is already running.
                        this.startImageTask();
                    }

                    this.nameText.setText(pro.getName());
                    // A profile with a warning shows the birthday warning text instead of the
                    // normal status line.
                    this.statusText.setText(pro.hasWarning() ? R.string.drawer_warning_birthday : R.string.drawer_status_message);
                    if (!this.listeners.isEmpty()) {
                        for (final AccountUpdateListener listener : new ArrayList<AccountUpdateListener>(
                                this.listeners)) {
                            if (listener != null) {
                                try {
                                    // A listener that throws is skipped, and the rest are still
                                    // notified.
                                    listener.onAccountUpdated(pro);
                                } catch (Throwable t) {
                                    continue;
                                }
                            }
                        }
                    }
                }
                break;
            }
            default: {
                break;
            }
        }
        return result;
    }

    final Bitmap loadBitmap(Resources res) {
        // Decodes again after a recycle, so a later task can still produce a usable bitmap after
        // reset.
        if ((this.bitmap == null) || (this.bitmap.isRecycled())) {
            this.bitmap = BitmapFactory.decodeResource(res, R.drawable.profile_circle);
        }
        return this.bitmap;
    }

    final void recycleBitmap() {
        if (this.bitmap != null) {
            if (!this.bitmap.isRecycled()) {
                this.bitmap.recycle();
                this.bitmap = null;
            }
        }
    }

}
