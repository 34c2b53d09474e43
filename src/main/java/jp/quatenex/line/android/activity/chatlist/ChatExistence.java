/*
 * Three states for whether a chat, and possibly its contact, exist.
 */
package jp.quatenex.line.android.activity.chatlist;

public enum ChatExistence
{
    EXISTS_CHAT, NOT_EXISTS_CHAT, NOT_EXISTS_CHAT_AND_CONTACT;
}
