/*
 * Stored registration states; code here acts on OK, and on UNABLE_ON_UPGRAGE when handling
 * messages.
 */
package jp.quatenex.line.android.service.push;

enum PushRegistrationState
{
    NOT_CHECKED, 
    OK, 
    UNABLE_LINE_REGISTER_YET, 
    UNABLE_ON_UPGRAGE, 
    UNABLE_UNKNOWN_REASON;
}
