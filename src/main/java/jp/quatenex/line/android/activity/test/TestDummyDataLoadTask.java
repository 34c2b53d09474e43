/*
 * Fills the main database with generated chat messages, 1000 for each chat that getChat can find,
 * inside one transaction on the task's background work. Each message is randomly sent or received
 * and gets random text, a location-bearing message or a sticker. Progress is reported through the
 * supplied ProgressDialog, which is switched to a horizontal bar and has its maximum set when the
 * first progress value, 0, arrives.
 */
package jp.quatenex.line.android.activity.test;

import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;

import java.util.Date;
import java.util.List;
import java.util.Random;

import jp.quatenex.line.android.util.ProgressDialogTask;

import unnamed.AccountSession;
import unnamed.ChatDao;
import unnamed.ChatHistory;
import unnamed.ChatHistoryParameters;
import unnamed.ChatInfo;
import unnamed.DatabaseManager;
import unnamed.DbType;
import unnamed.IntRange;
import unnamed.MessageQueries;
import unnamed.MessageStatus;
import unnamed.MessageType;

public final class TestDummyDataLoadTask extends ProgressDialogTask
{
    private Random random = new Random();
    /**
     * Set in the background step before the first publishProgress, and read by onProgressUpdate
     * when the value 0 arrives.
     */
    private int maxProgress = 0;
    /**
     * One builder reused for every sticker message; each use overwrites its fields before build.
     */
    private final ChatHistoryParameters stickerMessageFactory = new ChatHistoryParameters();
    /**
     * Read once when the task is created; a null value makes every chat eligible for received
     * messages.
     */
    private final String myUserId = AccountSession.getInstance().getMid();

    @Override
    protected final Object doInBackground(Object[] args) {
        return generateDummyData();
    }

    @Override
    protected final void onProgressUpdate(Object[] values) {
        // The cast relies on this task always passing Integer arrays to publishProgress.
        Integer[] prog = (Integer[]) values;
        if (prog != null && prog.length > 0) {
            int progress = prog[0];
            // The first value, 0, is the signal to set the dialog maximum to mids.size() * 1000.
            if(progress==0) {
                this.progressDialog.setMax(this.maxProgress);
            }
            this.progressDialog.setProgress(progress);
        }
    }

    public TestDummyDataLoadTask(ProgressDialog dialog)
    {
        super(dialog);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
    }

    private Void generateDummyData() {
        SQLiteDatabase db = DatabaseManager.getDatabase(DbType.MAIN);
        // All inserts share one transaction: endTransaction in the finally block commits only if
        // setTransactionSuccessful was reached, and otherwise rolls everything back.
        db.beginTransaction();
        try {
            ChatDao chatDao = new ChatDao();
            MessageQueries messageQueries = new MessageQueries();
            List<String> mids = chatDao.getAllMids();
            this.maxProgress = mids.size() * 1000;
            // Sent before any insert so the maximum is set ahead of the real progress values.
            publishProgress(new Integer[]{0});
            int progress = 0;
            for (String mid : mids) {
                ChatInfo chatInfo = chatDao.getChat(mid);
                // Chats that getChat cannot find add no messages, so progress then ends below the
                // maximum.
                if (chatInfo != null) {
                    switch (chatInfo.getChatType()) {
                        case SINGLE:
                            break;
                        default:
                            break;
                    }
                    int j = 0;
                    while (j < 1000) {
                        ChatHistory message;
                        // Half the messages are sent from this account, the other half are
                        // received from the chat itself; the account's own chat gets only sent
                        // messages.
                        if (this.random.nextInt(2) == 0) {
                            message = createSentMessage(mid);
                        } else if (this.myUserId == null || !this.myUserId.equals(mid)) {
                            message = new ChatHistory();
                            message.setChatId(mid);
                            message.setCreatedTime(new Date(System.currentTimeMillis()));
                            message.setFrom(mid);
                            message.setReadCount(Integer.valueOf(0));
                            message.setServerId(null);
                            message.setStatus(MessageStatus.RECEIVED);
                            fillRandomContent(message);
                        } else {
                            message = createSentMessage(mid);
                        }
                        messageQueries.saveMessage(db, message);
                        progress++;
                        // Reports every 100 inserts; with 3 chats the dialog gets 0, 100, 200 and
                        // so on up to 3000.
                        if (progress % 100 == 0) {
                            publishProgress(new Integer[]{progress});
                        }
                        j++;
                    }
                }
            }
            db.setTransactionSuccessful();
            return null;
        } finally {
            db.endTransaction();
        }
    }

    private ChatHistory createSentMessage(String dummyLineId) {
        ChatHistory message = new ChatHistory();
        message.setChatId(dummyLineId);
        message.setCreatedTime(new Date(System.currentTimeMillis()));
        message.setFrom(null);
        message.setResultCode(Integer.valueOf(0));
        // Sent messages get a random read count from 0 to 499.
        message.setReadCount(Integer.valueOf(this.random.nextInt(500)));
        message.setServerId(null);
        message.setStatus(MessageStatus.SENT);
        fillRandomContent(message);
        return message;
    }

    /**
     * nextInt(3) gives three equally likely kinds: 0 gives plain text, 1 gives an empty-text
     * message with location title, address, phone and coordinates, and 2 gives a sticker message.
     */
    private void fillRandomContent(ChatHistory message) {
        switch (this.random.nextInt(3)) {
            case 1:
                message.setType(MessageType.MESSAGE);
                message.setText("");
                message.setLocationTitle(randomText("dummy name", 3));
                message.setLocationAddress(randomText("dummy address", 3));
                message.setLocationPhone(randomText("039", 4));
                // The two random values fall in -90000000 to 89999999 and -180000000 to 179999999.
                message.setLocation(new IntRange(-90000000 + this.random.nextInt(180000000), -180000000 + this.random.nextInt(360000000)));
                return;
            case 2:
                message.setType(MessageType.STICKER);
                message.setText("Dummy Sticker");
                // Sticker ids run from 0 to 29 and package ids from 1 to 4.
                this.stickerMessageFactory.setStickerId(this.random.nextInt(30));
                this.stickerMessageFactory.setStickerPackageId(this.random.nextInt(4) + 1);
                this.stickerMessageFactory.setStickerText("dummy sticker");
                message.setParameter(this.stickerMessageFactory.build());
                return;
            default:
                message.setType(MessageType.MESSAGE);
                message.setText(randomText("dummy message", 20));
                return;
        }
    }

    /**
     * Repeats base between 1 and repeatRoot times, each copy followed by its index; for example
     * base "dummy name" with a draw of 1 gives "dummy name0dummy name1". The builder's capacity is
     * only a starting size.
     */
    private String randomText(String base, int repeatRoot) {
        int i = this.random.nextInt(repeatRoot);
        StringBuilder sb = new StringBuilder((base.length() * (i + 1)) + i);
        for (int j = 0; j < i + 1; j++) {
            sb.append(base).append(j);
        }
        return sb.toString();
    }
}
