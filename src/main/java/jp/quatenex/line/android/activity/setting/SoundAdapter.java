package jp.quatenex.line.android.activity.setting;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Rows of the sound picker dialog: one single-choice row per SoundItem, labelled with its title.
 */
final class SoundAdapter extends ArrayAdapter
{
    final SoundPicker picker;

    SoundAdapter(SoundPicker picker, Context context, List entries)
    {
        super(context, android.R.layout.select_dialog_singlechoice, android.R.id.text1, entries);
        this.picker = picker;
    }
}
