/*
 * Handles taps on notification rows and on the read-more area of the notification center list.
 * When readMoreEnabled is set, the tapped view's tag gives the PostItemView whose volatile fields
 * describe the row. Rows with a custom layout open their link URL through a VIEW intent, and other
 * rows show a dialog with an app-settings button. In both cases the affected items are marked read
 * and the list is saved through NoticeCenterHelper. Without the flag, every tap asks the
 * ReadMoreTrigger for more items.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import jp.quatenex.myhome.android.model.PostSource;

final class PostClickListener
    implements android.view.View.OnClickListener
{

    private ReadMoreTrigger readMore;
    private boolean readMoreEnabled;

    @Override
    public final void onClick(View view)
    {
        if (readMoreEnabled)
        {
            ReadMoreTrigger trigger = readMore;
            PostItemView postitemview = (PostItemView)view.getTag();
            if (postitemview != null)
            {
                if (postitemview.hasImage)
                {
                    String url = postitemview.linkUrl;
                    if (StringUtils.isNotEmpty(url))
                    {
                        if (url.startsWith("line"))
                        {
                            // The value runs from just past the 7-character key to the next '&' or
                            // the end of the URL: for ...?postId=ab12&x=1 it is ab12.
                            int i = url.indexOf("postId=");
                            if (i >= 0)
                            {
                                int start = i + 7;
                                int end = url.indexOf('&', start);
                                String postId = url.substring(start, end < 0 ? url.length() : end);
                                if (StringUtils.isNotEmpty(postId))
                                {
                                    // Both pending values are set inside the same lock that
                                    // LoadCallback takes, so they change together.
                                    synchronized (trigger.loader.lock)
                                    {
                                        trigger.loader.pendingItemId = postitemview.itemId;
                                        trigger.loader.pendingBundleKey = postId;
                                    }
                                }
                            }
                            if (url.indexOf("sourceType") < 0)
                            {
                                // The source parameter is appended with '&' when the URL already
                                // has a query, otherwise with '?'.
                                boolean flag = url.indexOf('?') >= 0;
                                url = (new StringBuilder(url.length() + 24)).append(url).append(flag ? '&' : '?').append("sourceType=").append(PostSource.NOTICENTER.name()).toString();
                            }
                        }
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                        Activity activity = trigger.loader.activity;
                        if (activity != null)
                        {
                            activity.startActivity(intent);
                            // Matching uses the row's original linkUrl, not the URL with the
                            // appended parameter, and marks every unread item that shares it.
                            if (trigger.loader.adapter.markItemsByLink(postitemview.linkUrl))
                            {
                                trigger.loader.adapter.notifyDataSetChanged();
                                NoticeCenterHelper.setNotices(trigger.loader.adapter.getItems());
                            }
                        }
                    } else
                    {
                        NotiCenterDialog.LOG.warn("action URI is empty.");
                    }
                } else
                {
                    Activity activity = trigger.loader.activity;
                    if (activity != null)
                    {
                        (new CommonDialogBuilder(activity)).setMessage(0x7f0704f3).setPositiveButton(0x7f0704f4, new AppSettingsClickListener(trigger.loader)).setNegativeButton(0x7f070167, null).setCancelable(true).show();
                        // The list is redrawn and saved only if the item was unread before.
                        if (trigger.loader.adapter.markItemAsRead(postitemview.itemId))
                        {
                            trigger.loader.adapter.notifyDataSetChanged();
                            NoticeCenterHelper.setNotices(trigger.loader.adapter.getItems());
                        }
                    }
                }
            }
        } else
        {
            readMore.requestReadMore();
        }
    }

    PostClickListener(ReadMoreTrigger readmoretrigger, boolean flag)
    {
        readMore = readmoretrigger;
        readMoreEnabled = flag;
    }
}
