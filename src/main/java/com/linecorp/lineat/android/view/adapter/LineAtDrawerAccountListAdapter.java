/*
 * Drawer adapter that lists the accounts from the base adapter, leaving out the one whose mid
 * equals selfMid and any whose status is not 1. A click passes that row's mid to the select
 * listener. The inner holder keeps a private copy of the row's AccountInformation and binds name,
 * role and badge right away. It binds the profile image only when the base adapter's handler asks,
 * and records the url and ctime it loaded so needsUpdate can skip unchanged rows. Each holder is
 * stored in its item view's tag and found there again when the view is reused.
 */
package com.linecorp.lineat.android.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.List;

import com.linecorp.lineat.android.R;

import butterknife.Bind;
import butterknife.ButterKnife;

import jp.quatenex.line.android.common.view.header.Header;
import jp.quatenex.line.android.customview.thumbnail.ThumbImageView;
import jp.quatenex.line.android.customview.thumbnail.ThumbType;

/**
 * Adapter for displaying Line@ account items in the drawer.
 */
public final class LineAtDrawerAccountListAdapter extends AccountListBaseAdapter
    implements AdapterView.OnItemClickListener
{
    
    /**
     * Mid of the account that is left out of the list.
     */
    private final String selfMid;
    
    /**
     * Header whose left button shows whether any listed account has a badge.
     */
    private final Header header;
    
    
    public LineAtDrawerAccountListAdapter(Context context, ScrollStateProvider stateProvider,
        String selfMid, Header header)
    {
        // The thumbnail size comes from a dimension resource and is passed to the base adapter.
        super(context, stateProvider,
            context.getResources().getDimensionPixelSize(2131296516));
        this.selfMid = selfMid;
        this.header = header;
    }

    /**
     * Removes the excluded account and every account whose status is not 1, and
     * flags the header when a remaining account has a badge.
     */
    @Override
    protected final void filterAccounts(List<AccountInformation> accounts)
    {
        boolean hasBadge = false;
        final int accountCount = accounts.size();
        // Walks from the end, so removing index i does not shift entries not yet visited. Example:
        // [self, B with status 1 and badge 3, C with status 2] drops C, keeps B and sets hasBadge,
        // then drops self, leaving [B].
        for (int i = accountCount - 1; i >= 0; --i)
        {
            final AccountInformation accountInfo = accounts.get(i);
            
            // TextUtils.equals compares characters, so the String selfMid matches a StringBuilder
            // mid with the same content.
            if (TextUtils.equals(selfMid, accountInfo.mid) ||
                accountInfo.status != 1)
            {
                accounts.remove(i);
            }
            else if (accountInfo.badgeCount > 0)
            {
                hasBadge = true;
            }
        }
        
        // Runs on every load, so the flag turns off again once no remaining account has a badge.
        header.setLeftButtonNotiNew(hasBadge);
    }
    
    /**
     * Returns the holder stored in the view's tag, if any.
     */
    @Override
    protected final AccountViewHolder getViewHolder(View convertView)
    {
        AccountViewHolder holder = null;
        if (convertView != null)
        {
            final Object tag = convertView.getTag();
            // A view whose tag is missing or of another type yields null.
            if (tag != null && tag instanceof AccountViewHolder)
            {
                holder = (AccountViewHolder) tag;
            }
        }
        
        return holder;
    }
    
    /**
     * Creates a holder for the view and stores it in the view's tag.
     */
    @Override
    protected final AccountViewHolder createViewHolder(View view)
    {
        final LineAtAccountListViewHolderImpl holder = new LineAtAccountListViewHolderImpl(view);
        
        view.setTag(holder);
        
        return holder;
    }

    /**
     * Handle user selection of a Line@ account.
     */
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int pos, long id)
    {
        // Without a listener, or for a row with an empty mid such as the out-of-range placeholder,
        // the click does nothing.
        if (selectListener != null)
        {
            final AccountInformation accountInfo = (AccountInformation) getItem(pos);
            
            if (!TextUtils.isEmpty(accountInfo.mid))
            {
                selectListener.onAccountSelected(accountInfo.mid.toString());
            }
        }
    }
    
    /**
     * View holder for a Line@ account item in the drawer list.
     */
    final class LineAtAccountListViewHolderImpl implements AccountViewHolder
    {
        @Bind(R.id.account_list_item_profile_image)
        ThumbImageView profileImageView;
        
        @Bind(R.id.account_list_item_username)
        TextView accountNameTextView;
        
        @Bind(R.id.account_list_item_role_name)
        TextView roleTextView;
        
        @Bind(R.id.account_list_item_request_count)
        TextView badgeCountTextView;
        
        /**
         * Copy of the account information currently bound to this item.
         */
        private final AccountInformation info;
        
        /**
         * The url of the account currently bound with the image.
         */
        private final StringBuilder pictureUrlBuffer;
        
        /**
         * The ctime of the account currently bound with the image.
         */
        private long pictureCtime;
        
        /**
         * The item view that the binding resides in
         */
        private final View itemView;
        
        LineAtAccountListViewHolderImpl(View layoutResource)
        {
            pictureUrlBuffer = new StringBuilder();
            ButterKnife.bind(this, layoutResource);
            itemView = layoutResource;
            profileImageView.setEmptyImageResource(2130838821);
            info = new AccountInformation();
        }
        
        @Override
        public boolean updateFrom(AccountInformation other)
        {
            // Copies each field into the holder's own builders instead of keeping the adapter's
            // object. The StringBuilder casts hold because AccountInformation's constructor
            // creates every text field as one. It always reports a change.
            final boolean hasChanged;
            
            ((StringBuilder) info.mid).setLength(0);
            ((StringBuilder) info.mid).append(other.mid);
            
            ((StringBuilder) info.name).setLength(0);
            ((StringBuilder) info.name).append(other.name);
            
            info.status = other.status;
            
            ((StringBuilder) info.pictureUrl).setLength(0);
            ((StringBuilder) info.pictureUrl).append(other.pictureUrl);
            
            info.pictureCtime = other.pictureCtime;
            
            ((StringBuilder) info.displayName).setLength(0);
            ((StringBuilder) info.displayName).append(other.displayName);
            
            ((StringBuilder) info.statusMessage).setLength(0);
            ((StringBuilder) info.statusMessage).append(other.statusMessage);
            
            info.badgeCount = other.badgeCount;
            
            info.accountType = other.accountType;
            info.userRole = other.userRole;
            
            hasChanged = true;
            
            return hasChanged;
        }

        @Override
        public void bindAccountName()
        {
            accountNameTextView.setText(info.name);
        }

        @Override
        public void bindRole()
        {
            roleTextView.setText(info.userRole.getLabel());
        }
        
        @Override
        public void bindProfileImage()
        {
            // The image key joins mid and ctime: mid abc with ctime 42 gives abc-ctime@42, so a
            // new ctime gives a new key. The url gets /preview appended.
            StringBuilder objId = new StringBuilder(this.info.mid).append("-ctime@")
                .append(this.info.pictureCtime);
            profileImageView.setProfileImage(objId.toString(),
                this.info.pictureUrl.toString() + "/preview",
                Long.toString(this.info.pictureCtime),
                ThumbType.FRIEND_LIST,
                true);
            
            // Records what was loaded, so needsUpdate can compare it with the next account bound
            // to this holder.
            pictureUrlBuffer.setLength(0);
            pictureUrlBuffer.append(this.info.pictureUrl);
            
            pictureCtime = this.info.pictureCtime;
        }
        
        @Override
        public void clearProfileImage()
        {
            // Shows the same empty resource the constructor sets and resets the recorded url and
            // ctime. The next needsUpdate check then sees a mismatch unless the account has an
            // empty url and ctime 0.
            profileImageView.setImageResource(2130838821);
            
            pictureUrlBuffer.setLength(0);
            pictureCtime = 0;
        }

        @Override
        public void bindBadge()
        {
            // The badge is hidden at a count of 0. Counts above 999 are capped: 1000 shows as
            // 999+, while 999 shows as 999.
            int visibility = info.badgeCount == 0 ? View.GONE : View.VISIBLE;
            
            badgeCountTextView.setVisibility(visibility);
            badgeCountTextView.setText(info.badgeCount > 999
                ? "999+" : String.valueOf(info.badgeCount));
        }

        @Override
        public boolean needsUpdate()
        {
            // True when the image view reports that nothing is loaded, or when the url or ctime
            // differs from what the last bindProfileImage recorded.
            return !profileImageView.isImageLoaded() ||
                !TextUtils.equals(pictureUrlBuffer, info.pictureUrl) ||
                pictureCtime != info.pictureCtime;
        }
    }
}
