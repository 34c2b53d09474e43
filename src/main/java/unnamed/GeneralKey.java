/*
 * Lists the settings kept in the general key-value store, each tagged with a one-letter type code
 * that decides which typed cache slot and store call it uses. The constants also serve as the
 * per-key locks in GeneralKeyValueCache and CacheUpdater.
 */
package unnamed;

import jp.quatenex.line.android.log.DaoLog;

public enum GeneralKey
    {
		CHAT_ALBUM_TIMESTAMP_AT_RIGHT_BADGE_CLICK('l'),
		GROUPHOME_SYNCGROUPS_REVISION('l'),
		GROUPHOME_SYNCNEWFLAG_REVISION('l'),
		GROUPHOME_INIT_FLAG('b'),
		GROUP_DEFAULTPROFILEIMAGE_CHECKTIME('l'),
		NOTICENTER_NEED_TO_REFRESH('b'),
		NOTICENTER_UNREAD_COUNT('i'),
		//Private
	    PRIVATE_CHAT_PRIVATE_KEY('y'),
	    PRIVATE_CHAT_PUBLIC_KEY('y'),
	    PRIVATE_CHAT_PUBLIC_KEY_CTIME('l'),
	    PRIVATE_CHAT_TOOLTIP_SHOWN('b'),
        PRIVATE_CHAT_CIPHER_VER('i'),
        // GC
        GC_TIME_OF_HOME_WRITE_CACHE('l'),
        GC_TIME_OF_OBJECT_SERIALIZE('l'),
        GC_TIME_OF_OBJECT_SERIALIZE_OLD('l'),
        GC_TIME_OF_STICON_IMAGE_CACHE('l'),

        PRIVACY_ALLOWFRIEND_REQUEST('s'),
        SELECTCHAT_LAST_TAB_INDEX('i');

        public final char typeCode;
        /**
         * Index into the cache array for this key's type, assigned once by GeneralKeyValueCache's
         * static block. The numbering restarts at 0 for each type.
         */
        public int slotIndex;

        private GeneralKey(char type) {
            switch (type) {
            case 'b': // Boolean
            case 'f': // Float
            case 's': // String
            case 'i': // Integer
            case 'l': // Long
            case 'y': // byte[]
                break;

            // An unknown code is logged and changed to 's', so every constant ends up with one of
            // the six handled codes.
            default:
                DaoLog.warn("[GeneralKey] illegal type : {0}", Character.valueOf(type));
                type = 's';
                break;
            }
            this.typeCode = type;
        }
}
