/*
 * Per-row cache of a list row's views plus the field it currently shows, kept in the row's tag.
 */
package jp.quatenex.line.android.activity.test;

import android.widget.Button;
import android.widget.TextView;

final class DbRecordViewerHolder
{
  Button actionButton;
  DbRecordViewerActivity.DbRecordViewerField field;
  TextView nameView;
  TextView valueView;
}
