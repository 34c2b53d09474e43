package jp.quatenex.line.android.activity.test;

enum StickerAction
{
  SYNC_MYSTICKER, SYNC_PACKAGE, REMOVE, RESET, EXPIRE, RESET_NEW_STICKER;
}
