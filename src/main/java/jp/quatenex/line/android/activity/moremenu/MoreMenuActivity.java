package jp.quatenex.line.android.activity.moremenu;

import android.content.IntentFilter;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.line.android.NoticeManager;
import jp.quatenex.line.android.common.CommonBaseActivity;
import jp.quatenex.line.android.customview.thumbnail.ThumbType;

import unnamed.AppContext;
import unnamed.BadgeItemKey;
import unnamed.BroadcastUtil;
import unnamed.MoreTabMenuItem;
import unnamed.MenuItemType;
import unnamed.MoreTabMenuInfo;
import unnamed.OperationQueueManager;
import unnamed.SettingKey;

/**
 * The More tab: the user's profile and the menu the server sends, with the unread notice count.
 */
public class MoreMenuActivity extends CommonBaseActivity
{
    /** The live More tab, used by updateNoticeBadge(). */
    private static MoreMenuActivity current;

    long lastLoadedTime;
    MoreTabMenuInfo menuInfo;
    MyProfileView myProfileView;
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg)
        {
            if (msg.what == 1)
                adapter.reload();
            else if (msg.what == 2 && !isFinishing())
                Toast.makeText(MoreMenuActivity.this, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
        }
    };
    private final MenuAdapter adapter = new MenuAdapter();
    private final NoticeBadgeReceiver noticeBadgeReceiver = new NoticeBadgeReceiver(this);
    private ProfileUpdateObserver profileObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        myProfileView = new MyProfileView(this);
        ListView listView = new ListView(this);
        listView.addHeaderView(myProfileView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Object item = parent.getItemAtPosition(position);
                // The notices entry opens the notice board.
                if (item instanceof MoreTabMenuItem && ((MoreTabMenuItem)item).getType() == MenuItemType.NOTICES)
                    NoticeManager.reportNoticeShown();
                else if (item instanceof MoreTabMenuItem && ((MoreTabMenuItem)item).getLink() != null
                    && !AppContext.getUrlSchemeService().openUrl(MoreMenuActivity.this, ((MoreTabMenuItem)item).getLink()))
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(((MoreTabMenuItem)item).getLink())));
            }
        });
        setContentView(listView);
        menuInfo = AppContext.getMoreTabApi().getMoreTabInfo();
        adapter.reload();
        profileObserver = new ProfileUpdateObserver(this, handler);
        OperationQueueManager.getInstance().addListener(profileObserver, BadgeItemKey.UPDATE_PROFILE);
        BroadcastUtil.register(this, noticeBadgeReceiver, new IntentFilter("com.linecorp.lineat.android.ACTION_UPDATE_NOTICE_NEW_BADGE"));
        current = this;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        myProfileView.setMyProfileImage(ThumbType.MORETAB);
        AppContext.getMoreTabApi().requestMoreTabInfo(AppContext.getAuthInfo().getToken(),
            AppContext.getAccountService().getCurrentMid()).addListener(new MoreMenuLoadCallback(this));
    }

    @Override
    protected void onDestroy()
    {
        OperationQueueManager.getInstance().removeListener(profileObserver);
        BroadcastUtil.unregister(this, noticeBadgeReceiver);
        if (current == this)
            current = null;
        super.onDestroy();
    }

    /** Redraws the notice count of the live More tab, if there is one. */
    public static void updateNoticeBadge()
    {
        MoreMenuActivity activity = current;
        if (activity != null)
            activity.handler.sendEmptyMessage(1);
    }

    private final class MenuAdapter extends BaseAdapter
    {
        /** The menu on screen, taken on the main thread: the load callback sets menuInfo on its own thread. */
        private List shown = new ArrayList();

        void reload()
        {
            shown = menuInfo == null ? new ArrayList() : new ArrayList(menuInfo.getItems());
            notifyDataSetChanged();
        }

        @Override
        public int getCount()
        {
            return shown.size();
        }

        @Override
        public Object getItem(int position)
        {
            return shown.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            MoreMenuItemHolder holder;
            if (convertView == null)
            {
                LinearLayout row = new LinearLayout(MoreMenuActivity.this);
                row.setPadding(20, 24, 20, 24);
                holder = new MoreMenuItemHolder((byte)0);
                holder.icon = new ImageView(MoreMenuActivity.this);
                holder.title = new TextView(MoreMenuActivity.this);
                holder.badge = new ImageView(MoreMenuActivity.this);
                holder.badge.setImageResource(com.linecorp.lineat.android.R.drawable.more_noti_new);
                row.addView(holder.icon);
                row.addView(holder.title, new LinearLayout.LayoutParams(0, -2, 1.0F));
                row.addView(holder.badge);
                row.setTag(holder);
                convertView = row;
            }
            else
            {
                holder = (MoreMenuItemHolder)convertView.getTag();
            }
            MoreTabMenuItem item = (MoreTabMenuItem)getItem(position);
            holder.title.setText(item.getLabel());
            boolean unread = item.getType() == MenuItemType.NOTICES
                && AppContext.getSettings().getInt(SettingKey.NOTICE_UNREAD_COUNT) > 0;
            holder.badge.setVisibility(unread ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }
}
