package jp.quatenex.line.android.activity.test;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import jp.quatenex.line.android.common.CommonBaseActivity;

import unnamed.DatabaseManager;
import unnamed.DbType;

/**
 * Debug screen: pick a table of the main database, filter its rows by one column, and edit a value.
 */
public class TestDatabaseViewerActivity extends CommonBaseActivity
{
    private static final int MAX_ROWS = 100;

    SQLiteDatabase database;
    LinearLayout container;
    View currentView;
    EditText queryEditText;
    String queryText = "";
    int tablePosition;
    int secondaryPosition;
    private Spinner tableSpinner;
    private Spinner columnSpinner;
    private String[] columns = new String[0];

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        database = DatabaseManager.getWritableDatabase(DbType.MAIN);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        tableSpinner = new Spinner(this);
        tableSpinner.setAdapter(new TestDatabaseCursorAdapter(this, this,
            database.rawQuery("SELECT rowid AS _id, name FROM sqlite_master WHERE type = ? ORDER BY name", new String[] { "table" })));
        tableSpinner.setOnItemSelectedListener(new TestDatabaseTableSelectionListener(this));
        root.addView(tableSpinner);

        columnSpinner = new Spinner(this);
        columnSpinner.setOnItemSelectedListener(new TestDatabaseSpinnerSelectionListener(this));
        root.addView(columnSpinner);

        LinearLayout queryRow = new LinearLayout(this);
        queryEditText = new EditText(this);
        queryRow.addView(queryEditText, new LinearLayout.LayoutParams(0, -2, 1.0F));
        Button queryButton = new Button(this);
        queryButton.setText("query");
        queryButton.setOnClickListener(new TestDatabaseQueryClickListener(this));
        queryRow.addView(queryButton);
        root.addView(queryRow);

        ScrollView scrollView = new ScrollView(this);
        container = new LinearLayout(this);
        container.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(container);
        root.addView(scrollView, new LinearLayout.LayoutParams(-1, 0, 1.0F));
        setContentView(root);
    }

    static TextView createListItemView(Context context)
    {
        TextView textView = new TextView(context);
        textView.setPadding(10, 10, 10, 10);
        return textView;
    }

    private String currentTable()
    {
        Cursor cursor = (Cursor)tableSpinner.getItemAtPosition(tablePosition);
        return cursor == null ? null : cursor.getString(cursor.getColumnIndex("name"));
    }

    /**
     * Shows the rows of the chosen table. With query text, only rows whose chosen column contains
     * it. keepColumn keeps the column choice; otherwise the column list is read again.
     */
    final void reload(boolean keepColumn)
    {
        String table = currentTable();
        container.removeAllViews();
        currentView = null;
        if (table == null)
            return;
        String quoted = "\"" + table.replace("\"", "\"\"") + "\"";
        if (!keepColumn)
        {
            Cursor info = database.rawQuery("SELECT * FROM " + quoted + " LIMIT 0", null);
            columns = info.getColumnNames();
            info.close();
            columnSpinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, columns));
        }
        Cursor cursor;
        if (queryText.length() > 0 && secondaryPosition < columns.length)
            cursor = database.rawQuery("SELECT rowid AS _rowid, * FROM " + quoted + " WHERE \"" + columns[secondaryPosition].replace("\"", "\"\"")
                + "\" LIKE ? LIMIT " + MAX_ROWS, new String[] { "%" + queryText + "%" });
        else
            cursor = database.rawQuery("SELECT rowid AS _rowid, * FROM " + quoted + " LIMIT " + MAX_ROWS, null);
        try
        {
            if (cursor.getCount() == 0)
                container.addView(new PlaceholderTextView(this, this, 0));
            while (cursor.moveToNext())
            {
                final long rowId = cursor.getLong(0);
                final String table1 = quoted;
                StringBuilder sb = new StringBuilder();
                for (int i = 1; i < cursor.getColumnCount(); i++)
                    sb.append(cursor.getColumnName(i)).append('=').append(cursor.getString(i)).append(' ');
                TextView row = createListItemView(this);
                row.setText(sb.toString());
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        showRecord(table1, rowId);
                    }
                });
                container.addView(row);
            }
        }
        finally
        {
            cursor.close();
        }
    }

    final void refresh(boolean keepColumn)
    {
        reload(keepColumn);
    }

    /** Shows one row, a value per line; tapping a value edits it. */
    private void showRecord(String quotedTable, long rowId)
    {
        Cursor cursor = database.rawQuery("SELECT * FROM " + quotedTable + " WHERE rowid = ?", new String[] { String.valueOf(rowId) });
        LinearLayout record = new LinearLayout(this);
        record.setOrientation(LinearLayout.VERTICAL);
        try
        {
            if (cursor.moveToFirst())
            {
                for (int i = 0; i < cursor.getColumnCount(); i++)
                {
                    final TextView value = createListItemView(this);
                    value.setText(cursor.getString(i));
                    value.setTag(new String[] { quotedTable, String.valueOf(rowId), cursor.getColumnName(i) });
                    value.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v)
                        {
                            EditText editText = new EditText(TestDatabaseViewerActivity.this);
                            editText.setText(value.getText());
                            new AlertDialog.Builder(TestDatabaseViewerActivity.this).setView(editText)
                                .setPositiveButton("save", new EditTextSaveClickListener(TestDatabaseViewerActivity.this, editText, value))
                                .setNegativeButton("cancel", new CancelClickListener(TestDatabaseViewerActivity.this)).show();
                        }
                    });
                    TextView name = createListItemView(this);
                    name.setText(cursor.getColumnName(i));
                    record.addView(name);
                    record.addView(value);
                }
            }
        }
        finally
        {
            cursor.close();
        }
        Button close = new Button(this);
        close.setText("close");
        close.setOnClickListener(new RemoveViewClickListener(this));
        record.addView(close);
        container.removeAllViews();
        container.addView(record);
        currentView = record;
    }

    /** Writes the edited value into the row and column the view stands for. */
    final void updateValue(TextView target, String value)
    {
        String[] key = (String[])target.getTag();
        ContentValues values = new ContentValues();
        values.put("\"" + key[2].replace("\"", "\"\"") + "\"", value);
        database.update(key[0], values, "rowid = ?", new String[] { key[1] });
        target.setText(value);
    }
}
