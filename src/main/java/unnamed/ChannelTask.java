/*
 * Captures one channel command with positional arguments and runs it through ChannelManager and
 * ChatRecordRepository. For most commands the path depends on ChannelCommand.callbackRequired:
 * when it is false the callback is replaced by null, and the command runs inline and stores a
 * value for getResult. When it is true, the caller's callback goes to a wrapper that reports
 * later. ChannelTaskRunner calls execute on a background thread, then reads getResult unless
 * hasCallback says delivery happens elsewhere.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

final class ChannelTask
{
    private ChannelCommand command;
    /**
     * Each case casts by index, so the constructor's argument order must match the command;
     * ISSUE_CHANNEL_TOKEN, for example, expects two Strings and then a Boolean. A missing or
     * wrongly typed argument makes execute throw, and ChannelTaskRunner records that as its error.
     */
    private List args = new ArrayList();
    /**
     * Stays null whenever a command reports through a callback, except
     * UPDATE_CHANNEL_NOTI_SETTINGS, which stores false.
     */
    private Object result = null;
    
    public ChannelTask(final ChannelCommand command, final Object... array) {
        this.command = command;
        for (int i = 0; i < array.length; ++i) {
            this.args.add(array[i]);
        }
    }
    
    /**
     * Returns this so the caller can read getResult afterwards. A command with no case here,
     * GET_CHANNEL_BY_TAG, does nothing and leaves result null.
     */
    public final ChannelTask execute(final ChannelResultCallback resultCallback2) {
        switch (this.command) {
            case ISSUE_CHANNEL_TOKEN:
                // The third argument is unboxed to boolean, so a null there throws
                // NullPointerException.
                this.result = ChannelManager.getInstance().fetchChannel((String)this.args.get(0), (String)this.args.get(1), (boolean)this.args.get(2), this.command.callbackRequired ? resultCallback2 : null);
                break;
            case APPROVE_ISSUE_CHANNEL_TOKEN:
                this.result = ChannelManager.getInstance().loadChannel((String)this.args.get(0), (String)this.args.get(1), this.command.callbackRequired ? resultCallback2 : null);
                break;
            case REVOKE_CHANNEL:
                final ChannelManager instance = ChannelManager.getInstance();
                final String s = (String)this.args.get(0);
                ChannelResultCallback resultCallback3 = null;
                if (this.command.callbackRequired) {
                    resultCallback3 = resultCallback2;
                }
                // Without a callback the deletion runs inline on this thread, and result stays
                // null.
                if (resultCallback3 == null) {
                    ChatRecordRepository.getInstance().deleteChannel(s);
                    final SQLiteDatabase database = DatabaseManager.getDatabase(DbType.MAIN);
                    ContactDao.getInstance();
                    ContactDao.countById(database, s);
                    break;
                }
                ChatRecordRepository.getInstance().deleteChannel(s, new ChannelDeleteCallback(instance, s, resultCallback3));
                break;
            case GET_APPROVED_CHANNELS:
                final ChannelManager instance2 = ChannelManager.getInstance();
                ChannelResultCallback resultCallback4 = null;
                if (this.command.callbackRequired) {
                    resultCallback4 = resultCallback2;
                }
                // This command always goes through the list callback, even when none is forwarded,
                // so its result is always null.
                ChatRecordRepository.getInstance().getChannels(new ChannelListCallback(instance2, resultCallback4));
                this.result = null;
                break;
            case GET_CHANNEL_INFO:
                final ChannelManager instance3 = ChannelManager.getInstance();
                final String channelId = (String)this.args.get(0);
                ChannelResultCallback resultCallback5 = null;
                if (this.command.callbackRequired) {
                    resultCallback5 = resultCallback2;
                }
                // An empty id short-circuits: with a callback, null is delivered through the main
                // handler; without one, getResult returns null.
                if (StringUtils.isEmpty(channelId)) {
                    if (resultCallback5 != null) {
                        instance3.getMainHandler().postResult(resultCallback5, null);
                    }
                    this.result = null;
                    break;
                }
                else {
                    final SQLiteDatabase database2 = DatabaseManager.getDatabase(DbType.MAIN);
                    ContactDao.getInstance();
                    // The local contact table is checked first, and a hit is copied into an
                    // IssuedToken field by field.
                    final Contact contact = ContactDao.getById(database2, channelId);
                    if (contact != null) {
                        final IssuedToken tokenInfo = new IssuedToken();
                        tokenInfo.channelId = contact.getChannelId();
                        tokenInfo.name = contact.getName();
                        tokenInfo.description = contact.getDescription();
                        tokenInfo.iconUrl = contact.getIconUrl();
                        tokenInfo.setTokenInfo(contact.getTokenInfo());
                        if (resultCallback5 == null) {
                            this.result = tokenInfo;
                            break;
                        }
                        // Posting through the main handler runs onSuccess on that handler's looper
                        // rather than on this background thread.
                        instance3.getMainHandler().postResult(resultCallback5, tokenInfo);
                        this.result = null;
                        break;
                    }
                    else {
                        // On a local miss the inline path fetches the channel info and saves it as
                        // a new contact, so later lookups are served from the database.
                        if (resultCallback5 == null) {
                            final IssuedToken channelInfo = ChatRecordRepository.getInstance().fetchChannelInfo(channelId);
                            this.result = channelInfo;
                            final Contact contact2 = new Contact();
                            contact2.copyFrom(channelInfo);
                            ContactDao.getInstance();
                            ContactDao.save(database2, contact2);
                            break;
                        }
                        ChatRecordRepository.getInstance().fetchChannelInfo(channelId, new ChannelInsertCallback(instance3, database2, resultCallback5));
                        this.result = null;
                        break;
                    }
                }
            case ISSUE_REQUEST_TOKEN_WITH_AUTH_SCHEME:
                final ChannelManager instance4 = ChannelManager.getInstance();
                final String s2 = (String)this.args.get(0);
                final String s3 = (String)this.args.get(1);
                // The arguments are, by position, two Strings, a List of Strings, and then the
                // auth scheme.
                final List<String> list = (List<String>)this.args.get(2);
                final String authScheme = (String)this.args.get(3);
                ChannelResultCallback resultCallback6 = null;
                if (this.command.callbackRequired) {
                    resultCallback6 = resultCallback2;
                }
                if (resultCallback6 == null) {
                    this.result = ChatRecordRepository.getInstance().issueToken(s2, s3, list, authScheme);
                    break;
                }
                ChatRecordRepository.getInstance().issueToken(s2, s3, list, authScheme, new ObjectForwardCallback(instance4, resultCallback6));
                this.result = null;
                break;
            case GET_CHANNEL_NOTI_SETTINGS:
                // The caller's callback is passed whatever callbackRequired says, and
                // ChannelTaskCallback follows the fetch with a channel sync or load.
                ChannelManager.getInstance().fetchDefaultChannels(new ChannelTaskCallback(this, resultCallback2));
                this.result = null;
                break;
            case UPDATE_CHANNEL_NOTI_SETTINGS:
                final ChannelManager instance5 = ChannelManager.getInstance();
                final List list2 = (List)this.args.get(0);
                ChatRecordRepository.getInstance().updateNotiSettings(list2, new BooleanResultCallback(instance5, resultCallback2));
                this.result = false;
                break;
            case RESERVE_COIN_USE:
                final ChannelManager instance6 = ChannelManager.getInstance();
                final CoinUse coinUse = (CoinUse) this.args.get(0);
                ChannelResultCallback resultCallback7 = null;
                if (this.command.callbackRequired) {
                    resultCallback7 = resultCallback2;
                }
                if (resultCallback7 == null) {
                    this.result = ChatRecordRepository.getInstance().reserveCoinUse(coinUse);
                    break;
                }
                ChatRecordRepository.getInstance().reserveCoinUse(coinUse, new StringResultCallback(instance6, resultCallback7));
                this.result = null;
                break;
            case SYNC_CHANNELS_AND_DOMAIN:
                // result is not touched here, so a fresh task reports null.
                ChannelManager.getInstance().refreshChannelData(true);
                break;
            case UPDATE_ALL_NATIVE_CHANNEL:
                ChannelManager.getInstance().fetchDefaultChannels(resultCallback2);
                break;
        }
        return this;
    }
    
    public final Object getResult() {
        return this.result;
    }
    
    /**
     * Reports the command's flag, not whether a callback was actually given to execute.
     */
    public final boolean hasCallback() {
        return this.command.callbackRequired;
    }
}
