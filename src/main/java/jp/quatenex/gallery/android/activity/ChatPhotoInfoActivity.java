package jp.quatenex.gallery.android.activity;

import android.os.Bundle;
import android.widget.TextView;

import jp.quatenex.gallery.android.media.ChatImageItem;
import jp.quatenex.line.android.R;
import jp.quatenex.line.android.common.CommonBaseActivity;

import unnamed.LayoutResources;
import unnamed.LoadTask;

/**
 * Shows the name, pixel size and byte size of one chat image.
 */
public class ChatPhotoInfoActivity extends CommonBaseActivity {
    ChatImageItem imageItem;
    TextView nameView;
    TextView dimensionView;
    TextView sizeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.gallery_screen_photo_info_chat_room);
        imageItem = getIntent().getParcelableExtra(ChatImageItem.class.toString());
        nameView = (TextView) findViewById(R.id.gallery_photo_info_name);
        dimensionView = (TextView) findViewById(R.id.gallery_photo_info_dimension);
        sizeView = (TextView) findViewById(R.id.gallery_photo_info_size);
        new LoadTask(this, new ChatPhotoInfoLoadTask(this), true).execute();
    }
}
