/*
 * Turns one chat's stored messages into either a UTF-8 text transcript or a backup session,
 * walking the message table page by page through a cursor. In mode 0 export writes a header, then
 * a date line for each new day, then one tab-separated line per message, built from the row fields
 * that CursorChatHistoryItemReader reads. Other modes append each row to a ChatBackupSession,
 * which the finally block ends, commits and saves. The writer and context fields are set at the
 * start of export and cleared in its finally block, and progress is reported to the listener for
 * each row. The static helpers build the title and a file name with certain characters replaced.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.content.Context;
import android.database.Cursor;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import jp.quatenex.line.android.model.Location;

import unnamed.AccountSession;
import unnamed.ChatBackupSession;
import unnamed.ChatHistoryParameters;
import unnamed.ChatMessage;
import unnamed.ChatType;
import unnamed.DatabaseManager;
import unnamed.DbType;
import unnamed.MapUtils;
import unnamed.ContentType;
import unnamed.MessageQueries;
import unnamed.ChatMessageState;
import jp.quatenex.line.android.model.MessageType;
import unnamed.MyProfile;
import unnamed.NotificationTextFormatter;
import unnamed.StickerFileFetcher;
import unnamed.StringUtils;
import unnamed.SyncStateStore;

public final class ChatHistoryExporter
{
    private final MessageQueries historyStore;
    private final CursorChatHistoryItemReader cursorReader;
    /**
     * Senders that are found are cached by sender mid for the life of this exporter, so their
     * database lookup runs once.
     */
    private final Map chatCache;
    /**
     * Open only while export runs in mode 0; writeNewLine needs it to be non-null.
     */
    private BufferedWriter writer;
    private Context context;
    public static final Charset utf8Charset = Charset.forName("UTF-8");

    public ChatHistoryExporter()
    {
        historyStore = new MessageQueries();
        cursorReader = new CursorChatHistoryItemReader();
        chatCache = new HashMap();
        writer = null;
        context = null;
    }

    // Mode 0 writes the chat as a text file; any other mode feeds a backup session.
    public final int export(Context context, int mode, ChatType chatType, String chatId, String title,
            boolean hasName, File file, ExportProgressListener progressListener)
    {
        Cursor cursor = null;
        ChatBackupSession backupSession = null;
        // Read once up front; it supplies the display name for the user's own messages.
        MyProfile myProfile = AccountSession.getInstance().getMyProfile();
        try
        {
            this.context = context;
            if(mode == 0)
            {
                // FileOutputStream truncates the file that exportChats created. The 0xfeff char
                // written next comes out in UTF-8 as the bytes EF BB BF.
                writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), utf8Charset));
                // byte order mark
                writer.write(0xfeff);
                writer.write(hasName ? String.format(this.context.getString(2131165949), title)
                        : String.format(this.context.getString(2131165948), title));
                writeNewLine();
                // Second header line: the export time in the pattern yyyy/MM/dd HH:mm, in the
                // default time zone.
                writer.write(String.format(this.context.getString(2131165947),
                        new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date(Calendar.getInstance().getTimeInMillis()))));
                writeNewLine();
            } else
            {
                // Non-text modes open a backup session here. Rows are appended to it in the loop,
                // and it is closed in the finally block.
                backupSession = new ChatBackupSession(chatId, chatType);
                backupSession.start(true);
                backupSession.begin();
            }
            // count bounds the loop and is the max passed to every progress call.
            int count = MessageQueries.countChatMessages(chatId);
            // null for the first query; afterwards the id of the last row read, including failed
            // and sending rows.
            Long lastId = null;
            if(count > 0)
            {
                int index = 0;
                Date previousDate = null;
                while(index < count)
                {
                    // Each outer pass closes the previous cursor before querying the next page.
                    if(cursor != null)
                        cursor.close();
                    // The next page is queried from lastId. An empty page ends the loop even when
                    // index is still below count.
                    cursor = MessageQueries.queryMessagesFromId(DatabaseManager.getDatabase(DbType.MAIN), chatId, lastId);
                    if(!cursor.moveToFirst())
                        break;
                    do
                    {
                        ChatMessageState status = cursorReader.getSenderInfo(cursor);
                        new MessageQueries();
                        // Failed and sending messages are left out of both outputs.
                        lastId = cursorReader.getMessageId(cursor);
                        if(ChatMessageState.FAILED != status && ChatMessageState.SENDING != status)
                        {
                            if(mode == 0)
                            {
                                // Taken for every kept row. After the row is handled it becomes
                                // previousDate, whatever the row's type. Its year, month and day
                                // come from the Date getters in the default time zone.
                                Date date = cursorReader.getCreatedTime(cursor);
                                // a date header starts every new day
                                if(previousDate == null || date.getYear() != previousDate.getYear()
                                        || date.getMonth() != previousDate.getMonth()
                                        || date.getDate() != previousDate.getDate())
                                {
                                    // Each row already ends in CRLF, so this extra CRLF leaves a
                                    // blank line before every date header.
                                    writeNewLine();
                                    writer.write("" + jp.quatenex.line.android.util.DateFormatter.format(date));
                                    writeNewLine();
                                }
                                String senderMid = cursorReader.getServerId(cursor);
                                boolean isMine;
                                // A null sender mid marks the user's own message.
                                if(senderMid == null)
                                    isMine = true;
                                else
                                    isMine = false;
                                MessageType type = cursorReader.getMessageType(cursor);
                                // Types outside these cases write nothing, but the row still
                                // counts for progress and still updates previousDate.
                                switch(type)
                                {
                                case MESSAGE:
                                case STICKER:
                                case POSTNOTIFICATION:
                                {
                                    String senderName;
                                    if(isMine)
                                    {
                                        senderName = myProfile.getDisplayName();
                                    } else
                                    {
                                        // A cache miss queries SyncStateStore and stores the
                                        // result even when it is null. A null sender falls back to
                                        // a fixed resource string.
                                        ChatMessage sender = (ChatMessage)chatCache.get(senderMid);
                                        if(sender == null)
                                        {
                                            sender = SyncStateStore.findByMid(DatabaseManager.getDatabase(DbType.MAIN), senderMid);
                                            chatCache.put(senderMid, sender);
                                        }
                                        if(sender != null)
                                            senderName = sender.getBody();
                                        else
                                            senderName = context.getString(2131167421);
                                    }
                                    // text stays empty when no branch below sets it, and the line
                                    // is still written with an empty third column.
                                    String text = "";
                                    if(type == MessageType.MESSAGE)
                                    {
                                        Location location = cursorReader.getLocation(cursor);
                                        text = "";
                                        ContentType mediaType = cursorReader.getAttachment(cursor);
                                        // The checks run in a fixed order. A deleted message wins
                                        // over any attachment type, attachment types win over a
                                        // location, and plain text is the fallback.
                                        if(cursorReader.isDeleted(cursor))
                                        {
                                            text = "[" + this.context.getString(2131166655) + "]";
                                        } else
                                        if(mediaType == ContentType.VIDEO)
                                        {
                                            text = "[" + this.context.getString(2131167437) + "]";
                                        } else
                                        if(mediaType == ContentType.AUDIO)
                                        {
                                            text = "[" + this.context.getString(2131167439) + "]";
                                        } else
                                        if(mediaType == ContentType.GIFT)
                                        {
                                            text = "[" + this.context.getString(2131165989) + "]";
                                        } else
                                        if(mediaType == ContentType.APPLINK)
                                        {
                                            // For APPLINK, and for RICH below, text stays empty
                                            // when the content or the name in it is null.
                                            ChatHistoryParameters params = cursorReader.getContent(cursor);
                                            if(params != null)
                                            {
                                                String appName = params.getAppName();
                                                if(appName != null)
                                                    text = "[" + appName + "]";
                                            }
                                        } else
                                        if(mediaType == ContentType.LINK)
                                        {
                                            // Link text goes through LinkTextFormatter before the
                                            // same formatText step that plain text uses.
                                            text = StickerFileFetcher.formatText(jp.quatenex.line.android.util.text.LinkTextFormatter.format(cursorReader.getText(cursor)));
                                        } else
                                        if(mediaType == ContentType.CONTACT)
                                        {
                                            text = "[" + this.context.getString(2131165835) + "]";
                                        } else
                                        if(mediaType == ContentType.FILE)
                                        {
                                            text = "[" + this.context.getString(2131165955) + "]";
                                        } else
                                        if(mediaType == ContentType.RICH)
                                        {
                                            ChatHistoryParameters params = cursorReader.getContent(cursor);
                                            if(params != null)
                                            {
                                                String altText = params.getAltText();
                                                if(altText != null)
                                                    text = "[" + altText + "]";
                                            }
                                        } else
                                        if(location != null)
                                        {
                                            // Builds "[title]", then " address : map url" only
                                            // when the address is not empty. Newlines become
                                            // spaces and carriage returns are dropped, so the
                                            // entry stays on one line.
                                            StringBuilder builder = new StringBuilder();
                                            builder.append("[").append(location.title).append("]");
                                            if(StringUtils.isNotEmpty(location.address))
                                            {
                                                builder.append(" ").append(location.address)
                                                        .append(" : ")
                                                        .append(MapUtils.buildMapUrl(location.point.start, location.point.end));
                                            }
                                            text = builder.toString().replace("\n", " ").replace("\r", "");
                                        } else
                                        {
                                            text = StickerFileFetcher.formatText(cursorReader.getText(cursor));
                                        }
                                    } else
                                    if(type == MessageType.STICKER)
                                    {
                                        text = "[" + this.context.getString(2131167262) + "]";
                                    } else
                                    if(type == MessageType.POSTNOTIFICATION)
                                    {
                                        // If getContent returns null here, the dereference throws
                                        // and the outer catch returns 3.
                                        text = NotificationTextFormatter.formatPostNotification(context, cursorReader.getContent(cursor).toMediaMessage(), senderName, isMine);
                                    }
                                    String time = formatTime(date);
                                    // Each line is time, tab, sender name, tab, text.
                                    writer.write(time + "\t" + senderName + "\t" + text);
                                    writeNewLine();
                                    break;
                                }

                                case JOIN:
                                case LEAVEROOM:
                                case LEAVEGROUP:
                                case INVITE_FROM_TO:
                                case CANCEL_INVITATION:
                                case KICKOUT:
                                case CHANGE_GROUP_NAME:
                                case CHANGE_GROUP_THUMBNAIL:
                                case CHANGE_GROUP_PREVENTEDJOINBYTICKET:
                                {
                                    Context messageContext = this.context;
                                    MessageType messageType = cursorReader.getMessageType(cursor);
                                    cursorReader.getSenderInfo(cursor);
                                    String systemMessage = jp.quatenex.line.android.activity.chathistory.list.ChatHistoryItemView.buildSystemMessage(messageContext,
                                            messageType, cursorReader.getText(cursor), cursorReader.getServerId(cursor),
                                            cursorReader.getContent(cursor));
                                    // A row whose built message is empty is skipped. A null
                                    // created time leaves the line starting with the tab.
                                    if(StringUtils.isNotEmpty(systemMessage))
                                    {
                                        Date createdTime = cursorReader.getCreatedTime(cursor);
                                        StringBuilder builder = new StringBuilder();
                                        if(createdTime != null)
                                            builder.append(formatTime(createdTime));
                                        writer.write(builder.append('\t').append(systemMessage).toString());
                                        writeNewLine();
                                    }
                                    break;
                                }

                                default:
                                    break;
                                }
                                // Flushing after each kept row puts every line written so far into
                                // the file, even if a later row throws.
                                writer.flush();
                                previousDate = date;
                            } else
                            if(backupSession != null)
                            {
                                // Backup modes hand the whole row to the session, with no date or
                                // sender handling.
                                backupSession.appendMessage(MessageQueries.messageFromCursor(cursor));
                            }
                        }
                        // Reported before index++, so with count 3 the listener sees 0, 1 and 2.
                        // Failed and sending rows are counted too.
                        progressListener.onProgress(index, count);
                        index++;
                    } while(cursor.moveToNext());
                }
            }
            // 0 also covers a walk that stopped early on an empty page.
            return 0;
        }
        catch(IOException ioexception)
        {
            ioexception.printStackTrace();
            // 2 marks I/O failure, the code ChatHistoryExportTask also uses when the file cannot
            // be created.
            return 2;
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            // 3 covers any other exception, including runtime ones thrown while a row is
            // formatted.
            return 3;
        }
        finally
        {
            // Runs on every return path, after the result code has been chosen.
            if(cursor != null)
                cursor.close();
            if(mode == 0)
            {
                // Flush and close errors are printed and ignored, so they do not change the
                // returned code; writer is cleared either way.
                try
                {
                    if(writer != null)
                    {
                        writer.flush();
                        writer.close();
                    }
                }
                catch(IOException ioexception)
                {
                    ioexception.printStackTrace();
                }
                finally
                {
                    writer = null;
                }
            } else
            {
                // Backup modes report 0 of 1 before saving. The forwarder then passes the save
                // progress to the same listener.
                progressListener.onProgress(0, 1);
                if(backupSession != null)
                {
                    backupSession.endMessages();
                    backupSession.commit();
                    // The first argument is true only in mode 2.
                    backupSession.save(mode == 2, new ExportProgressForwarder(this, progressListener));
                    backupSession.release();
                }
            }
            // Cleared so this exporter holds no Context after export returns.
            this.context = null;
        }
    }

    private void writeNewLine()
        throws IOException
    {
        // Every line ends in CRLF.
        writer.write("\r\n");
    }

    private static String formatTime(Date date)
    {
        // Pattern k gives the hour as 1 to 24, so five past midnight formats as 24:05. A new
        // formatter is made on each call.
        return (new SimpleDateFormat("k:mm")).format(date);
    }

    public static final String formatTitle(Context context, String name, boolean hasName)
    {
        // Chooses one of two format strings by hasName and inserts name; buildFileName builds on
        // this title.
        if(hasName)
        {
            return String.format(context.getString(2131165952), name);
        } else
        {
            return String.format(context.getString(2131165951), name);
        }
    }

    public static final String buildFileName(Context context, String name, boolean hasName)
    {
        StringBuilder stringbuilder = new StringBuilder();
        int length = name.length();
        for(int i = 0; i < length; i++)
        {
            int codePoint = name.codePointAt(i);
            // characters outside the basic plane are replaced by a box
            if(codePoint > 0xffff)
            {
                stringbuilder.append("\u25A1");
                // The extra i++ skips the low surrogate, so a pair becomes a single box. "A"
                // followed by a character above U+FFFF has length 3 and yields "A□". A lone
                // surrogate is at most 0xffff and is copied as it is.
                i++;
            } else
            {
                stringbuilder.append(name.charAt(i));
            }
        }

        // The class lists \ / : * ? " < > | separated by commas, and the commas are members too,
        // so "a/b,c" becomes "a-b-c". The replace runs over the whole title, and the dot before
        // txt is kept.
        return (formatTitle(context, stringbuilder.toString(), hasName) + ".txt").replaceAll("[\\\\,/,:,*,?,\",<,>,|]", "-");
    }
}
