/*
 * Static state shared across the push dialog: the flags and chat id read from the launching
 * Intent, the cursor row count, the current, previous and next items, and the pause, pending and
 * active flags. start resets the state, marks it active and then reads the extras. The extras must
 * be read after reset, or reset would clear the flags just read.
 */
package jp.quatenex.line.android.activity.pushdialog;

import android.content.Intent;

import java.util.concurrent.atomic.AtomicBoolean;

public final class PushState
{
    private static boolean paused = false;
    /**
     * Starts true and is set again by each setItems; takePending reads and clears it, so each new
     * set of items is reported once.
     */
    private static boolean pending = true;

    static String chatId;
    private static String editMessage = "";

    /* read flags */
    private static boolean detailFlag = false;
    private static boolean simpleTypeFlag = false;
    private static boolean sleepActivityFlag = false;

    /* DB data */
    static int cursorCount = 0;
    static int currentIndex = 0;

    /* references */
    static PushDialogItem currentItem = null;
    static PushDialogItem prevItem = null;
    static PushDialogItem nextItem = null;

    private static AtomicBoolean active = new AtomicBoolean(false);

    static void start(Intent intent)
    {
        reset();
        active.set(true);
        readExtras(intent);
    }

    static void readExtras(Intent intent)
    {
        sleepActivityFlag = intent.getBooleanExtra("sleepActivityFlag", false);
        detailFlag = intent.getBooleanExtra("detailFlag", false);
        simpleTypeFlag = intent.getBooleanExtra("simpleTypeFlag", false);
        chatId = intent.getStringExtra("chatId");

        // Draft text to restore into the reply field; it is null when the extra is absent, and
        // InputPanel consumes it through takeEditMessage.
        editMessage = intent.getStringExtra("onEditMessage");
    }

    /**
     * Leaves sleepActivityFlag, chatId, paused and pending unchanged, so they keep their values
     * until overwritten.
     */
    static void reset()
    {
        currentIndex = 0;
        cursorCount = 0;
        active.set(false);

        detailFlag = false;
        simpleTypeFlag = false;

        currentItem = null;
        prevItem = null;
        nextItem = null;

        editMessage = null;
    }

    public static boolean isSleepActivity()
    {
        return sleepActivityFlag;
    }

    /**
     * Returns the draft once; later calls get null until the extras are read again.
     */
    static String takeEditMessage()
    {
        String msg = PushState.editMessage;
        PushState.editMessage = null;
        return msg;
    }

    static boolean isDetail()
    {
        return detailFlag;
    }

    static boolean isSimpleType()
    {
        return simpleTypeFlag;
    }

    /**
     * Called from ItemBindTask on a background thread; the neighbours are null in single mode or
     * at either end of the cursor.
     */
    static void setItems(PushDialogItem current, PushDialogItem prev, PushDialogItem next)
    {
        PushState.pending = true;
        PushState.currentItem = current;
        PushState.prevItem = prev;
        PushState.nextItem = next;
    }

    public static boolean isActive()
    {
        return active.get();
    }

    static void setActive(boolean isActive)
    {
        active.set(isActive);
    }

    public static boolean takePending()
    {
        boolean result = PushState.pending;
        PushState.pending = false;
        return result;
    }

    public static void pause()
    {
        PushState.paused = true;
    }

    public static void resume()
    {
        PushState.paused = false;
    }

    public static boolean isPaused()
    {
        return PushState.paused;
    }
}
