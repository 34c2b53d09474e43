/*
 * Text field that turns "@" plus typed letters into contact mentions. UserRecallTextWatcher
 * records the typed "@query" range, UserRecallQueryProvider searches contacts for it, and
 * UserRecallAdapter shows the matches. A click calls insertMention, which replaces the range with
 * the name and a space and marks the name with a UserRecallSpan. selectedMids holds the ids of
 * inserted mentions: at most 20, no duplicates. getSpanDeletionMap and removeMentionSpans drop
 * mentions whose text was edited. Its own setText calls run with internalChange set, so the
 * watcher does not treat them as typing.
 */
package jp.quatenex.myhome.android.activity.userrecall;

import android.content.Context;
import android.database.Cursor;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.TextKeyListener;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.FilterQueryProvider;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.common.theme.ThemeItemType;
import jp.quatenex.line.android.common.theme.ThemeKey;
import jp.quatenex.line.android.common.theme.ThemeManager;
import jp.quatenex.line.android.customview.AbstractUserRecallEditText;
import jp.quatenex.line.android.customview.EditTextClipboardHandler;
import jp.quatenex.line.android.customview.StickerImageLoader;
import jp.quatenex.line.android.customview.sticon.SticonViewHelper;

import unnamed.CollectionUtils;
import unnamed.StringUtils;

public class UserRecallEditText extends AbstractUserRecallEditText implements LengthLimitListener
{

    /** The query columns. */
    final String[] queryColumns = new String[]{ "m_id as _id", "name", "picture_path" };

    /** The adapter. */
    UserRecallAdapter adapter;

    /** The filter query provider. */
    FilterQueryProvider filterQueryProvider = new UserRecallQueryProvider(this);

    /** The item click listener. */
    AdapterView.OnItemClickListener itemClickListener = new UserRecallItemClickListener(this);

    /** The text watcher added. */
    boolean textWatcherAdded;

    /** The text watcher. */
    UserRecallTextWatcher textWatcher;

    /** The pending clear. */
    AtomicBoolean pendingClear;

    /** The last spannable text. */
    SpannableString lastSpannableText;
    /** The internal change. */
    AtomicBoolean internalChange;

    /** The filtered mid list. */
    List<String> filteredMidList;

    /** The mention start offset. */
    int mentionStart;

    /** The mention end offset. */
    int mentionEnd;

    /** The mention query string. */
    String mentionQuery;

    /** The selected mids. */
    List<String> selectedMids;
    
    SticonViewHelper stickonController;
    
    /**
     * Gets the first chance at every text context-menu action in onTextContextMenuItem.
     */
    EditTextClipboardHandler contextMenuHelper;

    /**
     * Instantiates a new user recall edit text.

     * @param context
     *            the context

     */
    public UserRecallEditText(Context context)
    {
        super(context);
        initialize();
    }

    /**
     * Instantiates a new user recall edit text.

     * @param context
     *            the context
     * @param attrs
     *            the attrs
     */
    public UserRecallEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initialize();
    }

    /**
     * Initializes the view.
     */
    private void initialize()
    {
        // Runs from both constructors. The flags and the id list are created before the watcher is
        // attached, because the watcher reads them on every change.
        textWatcher = new UserRecallTextWatcher(this);
        pendingClear = new AtomicBoolean(false);
        internalChange = new AtomicBoolean(false);
        selectedMids = new ArrayList<String>();

        // textWatcherAdded stops the watcher being added twice to the same instance.
        if (!textWatcherAdded)
        {
            textWatcherAdded = true;
            addTextChangedListener(textWatcher);
        }
        // AutoCompleteTextView filters only once at least 2 characters are typed.
        setThreshold(2);
        setOnItemClickListener(itemClickListener);
        // The adapter keeps a reference to this view and filters through UserRecallQueryProvider.
        adapter = new UserRecallAdapter(getContext(), this);
        adapter.setFilterQueryProvider(filterQueryProvider);
        setAdapter(adapter);

        // The overridden setFilters appends, so the length limit follows any filters already set;
        // the filter receives this view as its listener.
        setFilters(new InputFilter[] { new LengthLimitFilter(getContext(), this) });

        // Plain text key listener with auto-text on and no automatic capitalization.
        setKeyListener(TextKeyListener.getInstance(true, TextKeyListener.Capitalize.NONE));
        
        stickonController = new SticonViewHelper(this);
        contextMenuHelper = new EditTextClipboardHandler(this);
    }

    /**
     * Sets the filtered mid list.

     * @param list
     *            the new filtered mid list
     */
    public void setFilteredMidList(final List<String> list)
    {
        filteredMidList = list;
    }

    @Override
    public void setFilters(InputFilter[] filters)
    {
        // Appends instead of replacing: existing filters keep their order and the new ones follow,
        // so repeated calls accumulate filters.
        List<InputFilter> filterList = new ArrayList<InputFilter>();

        if (getFilters() != null)
        {
            InputFilter[] defaultFilters = getFilters();
            for (InputFilter defaultFilter : defaultFilters)
            {
                filterList.add(defaultFilter);
            }
        }

        if (filters != null)
        {
            for (InputFilter filter : filters)
            {
                filterList.add(filter);
            }
        }

        super.setFilters(filterList.toArray(new InputFilter[filterList.size()]));
    }

    /**
     * Selecting a suggestion does not replace the text; the mention is inserted by the item click listener.
     * @see android.widget.AutoCompleteTextView#replaceText(java.lang.CharSequence)
     */
    @Override
    protected void replaceText(CharSequence text)
    {
        // do nothing.
    }


    /**
     * {@inheritDoc}
     */
    @Override
    protected CharSequence convertSelectionToString(Object selectedItem)
    {
        // Shows the selected row as its contact name.
        return UserRecallAdapter.getNameFromCursor((Cursor) selectedItem);
    }

    @Override
    public void setOnImageRequestListener(StickerImageLoader imageRequestListener)
    {
        // Stored on the adapter, which uses it to request row pictures.
        adapter.imageRequestListener = imageRequestListener;
    }
    
    /**
     * Gets the span deletion map.

     * @return the span deletion map
     */
    final Map<AbstractUserRecallEditText.UserRecallSpan, Boolean> getSpanDeletionMap(int newTextEndOffset)
    {
        // Compares the mention spans in lastSpannableText, the text as of the last
        // afterTextChanged, with those in the current text. A span gone from the text maps to
        // false. A span still present but no longer nameLength long maps to true only when its old
        // end minus one equals newTextEndOffset. Example: "Bob" spans 5..8, and deleting the "b"
        // at 7 gives end 7 and span 5..7; since 8 - 1 = 7, removeMentionSpans deletes the rest of
        // the name. Spans still at full length are left out of the map.
        Map<AbstractUserRecallEditText.UserRecallSpan, Boolean> deleteSpanMap = new HashMap<AbstractUserRecallEditText.UserRecallSpan, Boolean>();
        if (lastSpannableText != null)
        {
            List<AbstractUserRecallEditText.UserRecallSpan> lastSpans = Arrays.asList(lastSpannableText.getSpans(0, lastSpannableText.length(), AbstractUserRecallEditText.UserRecallSpan.class));
            List<AbstractUserRecallEditText.UserRecallSpan> newSpans = Arrays.asList(getText().getSpans(0, getText().length(), AbstractUserRecallEditText.UserRecallSpan.class));
            SpannableString newText = new SpannableString(getText());

            for (AbstractUserRecallEditText.UserRecallSpan lastSpan : lastSpans)
            {
                if (newSpans.contains(lastSpan))
                {
                    AbstractUserRecallEditText.UserRecallSpan newSpan = newSpans.get(newSpans.indexOf(lastSpan));

                    int newSpanStartOffset = newText.getSpanStart(newSpan);
                    int newSpanEndOffset = newText.getSpanEnd(newSpan);
                    if (newSpanEndOffset - newSpanStartOffset != lastSpan.nameLength)
                    {
                        int lastSpanEndOffset = lastSpannableText.getSpanEnd(lastSpan);
                        boolean checkOffset = (lastSpanEndOffset - 1) == newTextEndOffset;
                        deleteSpanMap.put(newSpan, checkOffset);
                    }
                }
                else
                {
                    deleteSpanMap.put(lastSpan, Boolean.FALSE);
                }
            }
        }
        return deleteSpanMap;
    }

    static int findMentionStart(String contents, int end)
    {
        // Returns the absolute index of the last '@' before end, or -1 if there is none. With end
        // 30, the window starts at 9, so an '@' at window index 3 gives 12.
        String s = contents.substring(0, end);
        int startIndexOffset = 0;
        // only the last 21 characters are searched for '@'.
        if (s.length() > 21)
        {
            startIndexOffset = s.length() - 21;
            s = s.substring(s.length() - 21, s.length());
        }
        int idx = s.lastIndexOf('@');
        return idx >= 0 ? startIndexOffset + idx : idx;
    }

    /**
     * Adds the mention.

     * @param userId
     *            the user id
     * @param userName
     *            the user name
     * @return true, if mention was added successfully
     */
    public final boolean addMention(String userId, String userName)
    {
        // Inserts at the cursor instead of over a typed query, then compares spans against the
        // full text length and removes any that the insertion left changed.
        boolean inserted = insertMention(userId, userName, false);
        Map<AbstractUserRecallEditText.UserRecallSpan, Boolean> deleteMap = getSpanDeletionMap(getText().length());
        if (CollectionUtils.isNotEmpty(deleteMap))
        {
            removeMentionSpans(deleteMap);
        }
        return inserted;
    }

    /**
     * Insert mention.

     * @param userId
     *            the user id
     * @param userName
     *            the user name
     * @param replace
     *            the replace
     * @return true, if mention was added successfully
     */
    final boolean insertMention(String userId, String userName, boolean replace)
    {
        boolean inserted = false;

        // A user who is already mentioned is refused, and so is a 21st user, after a toast.
        // selectedMids grows only here and shrinks only in removeMentionSpans.
        if (selectedMids.contains(userId))
        {
            inserted = false;
        }
        else if (selectedMids.size() == 20)
        {
            Toast.makeText(getContext(), R.string.error_msg_can_only_add_20_ppl_to_recall, Toast.LENGTH_SHORT).show();
            inserted = false;
        }
        else
        {
            selectedMids.add(userId);

            // Edits a copy, so the whole change lands in one setText.
            SpannableStringBuilder temporal = new SpannableStringBuilder(getText());

            //カーソル位置から「@」までを"userName"に補完。
            int start = mentionStart;
            // With replace false, the name is inserted at the cursor; with replace true, it
            // replaces mentionStart..mentionEnd, the typed "@query". For example, "hi @bo" with
            // start 3, end 6 and the name "Bob" becomes "hi Bob ".
            if (!replace)
            {
                start = getSelectionEnd();
                temporal.insert(start, userName + " ");
            }
            else
            {
                temporal.replace(start, mentionEnd, userName + " ");
            }

            // テーマを逆適用してみる。
            UserRecallSpan span;
            // The default color pair applies unless the theme map holds BG_COLOR; in that case the
            // theme color and opaque black are used.
            Map<ThemeItemType, Integer> map = ThemeManager.getColorMap(ThemeKey.TIMELINE_USERRECALL, 2131624610);
            if (map == null || !map.containsKey(ThemeItemType.BG_COLOR))
            {
                span = new UserRecallSpan(userId, userName.length(), 0xff5685e4, 0xffffffff);
            }
            else
            {
                span = new UserRecallSpan(userId, userName.length(), map.get(ThemeItemType.BG_COLOR), 0xff000000);
            }
            // The span covers the name but not the trailing space.
            temporal.setSpan(span, start, start + userName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            
            // Makes the watcher skip mention detection and span cleanup for this setText.
            internalChange.set(true);
            setText(temporal);

            //カーソルの移動。
            int newCursor = start + userName.length() + 1;
            // The cursor goes just past the added space: start 3 and "Bob" give 7, clamped to the
            // text length.
            setSelection(newCursor >= getText().length() ? getText().length() : newCursor);
            internalChange.set(false);

            inserted = true;
            // Clearing the query makes the adapter report no rows.
            resetMentionState();
        }

        return inserted;
    }

    /**
     * Reset mention state.
     */
    final void resetMentionState()
    {
        // Offsets of -1 and a null query mean no mention is being typed.
        mentionStart = mentionEnd = -1;
        mentionQuery = null;
    }

    /**
     * Removes the mention spans.

     * @param deleteSpanMap
     *            the delete map
     */
    final void removeMentionSpans(Map<AbstractUserRecallEditText.UserRecallSpan, Boolean> deleteSpanMap)
    {

        // A true entry deletes the span's text and moves the cursor to where it began; a false
        // entry only detaches the span and keeps its text. Every key's user id leaves
        // selectedMids, even when the span is no longer in the text, which frees a slot under the
        // 20 limit.
        List<AbstractUserRecallEditText.UserRecallSpan> newSpans = Arrays.asList(getText().getSpans(0, getText().length(), AbstractUserRecallEditText.UserRecallSpan.class));
        int cursor = getSelectionEnd();

        // Set before the rebuild so the watcher ignores it. The cursor is clamped because
        // deletions can shorten the text.
        internalChange.set(true);
        SpannableStringBuilder newText = new SpannableStringBuilder(getText());

        for (AbstractUserRecallEditText.UserRecallSpan deleteSpan : deleteSpanMap.keySet())
        {
            if (newSpans.contains(deleteSpan))
            {

                if (deleteSpanMap.get(deleteSpan))
                {
                    cursor = newText.getSpanStart(deleteSpan);
                    newText = newText.delete(cursor, newText.getSpanEnd(deleteSpan));
                }
                else
                {
                    newText.removeSpan(deleteSpan);
                }
            }

            selectedMids.remove(deleteSpan.userId);
        }
        setText(newText);
        setSelection(getText().length() < cursor ? getText().length() : cursor);
        internalChange.set(false);
    }

    /**
     * Gets the mention query.

     * @return the mention query
     */
    final String getMentionQuery()
    {
        // Drops the leading '@', so "@bo" gives "bo"; returns null when no query is stored.
        if (StringUtils.isEmpty(mentionQuery))
        {
            return null;
        }
        return mentionQuery.subSequence(1, mentionQuery.length()).toString();
    }

    @Override
    public final void onLimitExceeded()
    {
        // Only raises a flag; the watcher's next afterTextChanged does the span cleanup.
        pendingClear.set(true);
    }

    /**
     * Close suggestions.
     */
    public final void closeSuggestions()
    {
        // Closes the adapter's current cursor without detaching it from the adapter.
        Cursor cursor = adapter.getCursor();
        if (cursor != null)
        {
            cursor.close();
        }
    }

    @Override
    public boolean onTextContextMenuItem(int id)
    {
        // The default handling runs only when the clipboard handler declines the action.
        boolean handled = contextMenuHelper.performAction(id);
        return handled ? handled : super.onTextContextMenuItem(id);
    }
    
}
