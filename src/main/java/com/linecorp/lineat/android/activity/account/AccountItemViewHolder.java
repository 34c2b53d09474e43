/*
 * Binds one AccountInfo to an account cell: thumbnail, name, an owner or secondary label with its
 * icon, and an enabled or disabled status. The profile image is requested through message 1 on the
 * adapter's handler. loadedPictureKey and loadedPictureCtime record the last requested picture, so
 * rebinding the same account does not reload it. currentInfo keeps the bound account for two
 * readers: the menu click, which forwards its mid to the adapter's listener, and the adapter's
 * handleMessage, which loads the picture.
 */
package com.linecorp.lineat.android.activity.account;

import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.linecorp.lineat.android.R;

import jp.quatenex.line.android.customview.thumbnail.ThumbImageView;

final class AccountItemViewHolder implements View.OnClickListener, AccountItemRenderer
{
    ViewGroup root;
    ThumbImageView thumb;

    TextView nameText, ownerText, statusText;
    View menuButton;
    
    AccountInfo currentInfo;
    final AccountListAdapter adapter;

    AccountItemViewHolder(AccountListAdapter adapter, ViewGroup root)
    {
        // An empty key and a ctime of -1 mean no picture has been requested yet, so the first bind
        // with a picture always triggers a load.
        this.loadedPictureKey = new StringBuilder();
        this.loadedPictureCtime = -1;

        this.adapter = adapter;
        this.root = root;

        this.thumb = (ThumbImageView) root.findViewById(R.id.at_account_item_thumb);

        if (thumb != null) {
            thumb.setShowEmptyImage(false);
        }

        this.nameText = (TextView) root.findViewById(R.id.at_account_item_name);
        this.ownerText = (TextView) root.findViewById(R.id.at_account_item_owner);
        this.statusText = (TextView) root.findViewById(R.id.at_account_item_status);

        this.menuButton = root.findViewById(R.id.at_account_item_menu);

        if (menuButton != null) {
            menuButton.setOnClickListener(this);
        }
    }

    public final void setVisible(boolean visible)
    {
        if (visible) {
            // A hidden item uses GONE, so only the other panel in the same column takes up space.
            if (root != null && root.getVisibility() != View.VISIBLE) {
                root.setVisibility(View.VISIBLE);
            }
        }
        else {
            if (root != null && root.getVisibility() != View.GONE) {
                root.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final View getView(AccountInfo account)
    {
        // Stored first, because a load dispatched below reads currentInfo from this holder.
        currentInfo = account;

        if (thumb != null) {
            // A picture is shown only with a non-empty URL and a positive ctime. Otherwise the
            // thumb is hidden but keeps its space (INVISIBLE).
            if (!TextUtils.isEmpty(account.pictureUrl) && account.pictureCtime > 0) {
                boolean scrollIdle = adapter.isScrollIdle();
                // TextUtils.equals compares the StringBuilder and the URL character by character.
                // The same URL and the same ctime mean the image requested last time still
                // applies.
                boolean id = TextUtils.equals(this.loadedPictureKey, account.pictureUrl) && (this.loadedPictureCtime == account.pictureCtime);
                
                if (!id) {
                    // Clears the old bitmap at once, so a recycled cell does not show the previous
                    // account's picture while the new one loads.
                    thumb.setImageBitmap(null);

                    // Load at once when idle, otherwise wait until fast scrolling settles
                    Message msg = adapter.handler.obtainMessage(1, this);

                    if (scrollIdle) {
                        // Any pending load for this holder is dropped first, so only the latest
                        // bind loads.
                        adapter.handler.removeMessages(1, this);
                        // dispatchMessage runs the handler callback right away on this thread
                        // without queuing, so the message can be recycled immediately afterwards.
                        adapter.handler.dispatchMessage(msg);
                        msg.recycle();
                    }
                    else {
                        adapter.handler.removeMessages(1, this);
                        // During a fling the load waits 600 ms. Another bind of this holder within
                        // that time cancels it and schedules its own.
                        adapter.handler.sendMessageDelayed(msg, 600);
                    }
                }

                thumb.setVisibility(View.VISIBLE);

                // The key is updated even when the load is only scheduled.
                this.loadedPictureKey.setLength(0);
                this.loadedPictureKey.append(account.pictureUrl);
                this.loadedPictureCtime = account.pictureCtime;
                
            }
            else {
                thumb.setImageBitmap(null);
                thumb.setVisibility(View.INVISIBLE);

                // Reset so the next bind that has a picture always loads.
                this.loadedPictureKey.setLength(0);
                this.loadedPictureCtime = -1;
            }
        }

        if (nameText != null) {
            nameText.setText(account.name);
        }

        if (account.userIsOwner) {
            if (ownerText != null) {
                ownerText.setText(R.string.at_account_item_owner);
            }
        }
        else {
            if (ownerText != null) {
                ownerText.setText(R.string.at_account_item_secondary);
            }
        }

        if (ownerText != null) {
            // A null icon leaves the current drawable in place. This happens once the adapter has
            // no activity.
            Drawable icon = adapter.getIcon(account.userIsOwner);
            if (icon != null) {
                ownerText.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
            }
        }

        // Status 0 shows enabled and 1 shows disabled. Any other value keeps the text from the
        // previous bind.
        switch (account.status) {
        case 0:
            if (statusText != null) {
                statusText.setText(R.string.at_account_item_status_enabled);
            }
            break;
        case 1:
            if (statusText != null) {
                statusText.setText(R.string.at_account_item_status_disabled);
            }
            break;
        }

        return root;
    }

    @Override
    public final void onClick(View v) {
        // Only the menu button starts a switch, and only once an account has been bound.
        if ((v == menuButton) && (currentInfo != null)) {
            if (adapter.listener != null) {
                adapter.listener.createProgressDialog(currentInfo.mid.toString());
            }
        }
    }
    
    private StringBuilder loadedPictureKey;
    private long loadedPictureCtime;
}
