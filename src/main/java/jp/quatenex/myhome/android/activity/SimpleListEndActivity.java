/*
 * A base screen with a header, a list, an end text and an error panel, of which selectViewAt shows
 * at most one. onCreate inflates the layout, looks up the views and builds the switchable array.
 * Only then does it call onContentReady, the hook where subclasses set up their content.
 */
package jp.quatenex.myhome.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.activity.BaseActivity;
import jp.quatenex.line.android.common.view.header.Header;
import jp.quatenex.myhome.android.view.ErrorViewHolder;

import unnamed.NullSafeViewUtils;

public class SimpleListEndActivity extends BaseActivity
{
    public Header header;
    public ListView listView;
    public View footerView;
    public TextView endText;
    public ErrorViewHolder endViewHolder;

    private View[] switchableViews;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_throw_simple_list_end);

        header = (Header) findViewById(R.id.header);
        listView = (ListView) findViewById(R.id.list);
        endText = (TextView) findViewById(R.id.end_text);
        footerView = findViewById(R.id.list_footer);
        endViewHolder = new ErrorViewHolder(findViewById(R.id.error_panel));

        // This order fixes the indices selectViewAt uses: 0 is the list, 1 the end text, 2 the
        // error panel's action view.
        switchableViews = new View[] { listView, endText, endViewHolder.actionView };
        // Called last, so subclasses can use every view field and selectViewAt.
        onContentReady(savedInstanceState);
    }

    protected void onContentReady(Bundle savedInstanceState)
    {

    }

    public final void setFooterVisible(boolean visible)
    {
        NullSafeViewUtils.setVisibility(footerView, visible ? View.VISIBLE : View.GONE);
    }

    public final void selectViewAt(int viewIndex)
    {
        int count = switchableViews.length;
        for (int i = 0; i < count; i++) {
            // Every view except the one at viewIndex is set to GONE, so an index outside 0 to 2
            // hides all three.
            NullSafeViewUtils.setVisibility(switchableViews[i], i == viewIndex ? View.VISIBLE : View.GONE);
        }
    }
}
