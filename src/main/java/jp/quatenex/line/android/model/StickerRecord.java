package jp.quatenex.line.android.model;

import jp.quatenex.line.android.common.access.StickerType;

import unnamed.DownloadStatus;

public class StickerRecord {
    public long id;
    public String creator;
    public String name;
    public long count;
    public int limit;
    public long dateMillis;
    public boolean disabled;
    public boolean purchased;
    public boolean owned;
    public StickerType accessType = StickerType.NONE;
    public DownloadStatus downloadStatus;
    public boolean skipSync;
    public boolean keepFiles;
}
