/*
 * Maps failures to user-facing error dialogs and message strings. createErrorDialog, reached also
 * through showError, picks a dialog by the Throwable's runtime type and hands server-side
 * exceptions to createServerErrorDialog, which switches on CmsErrorType; createStorageErrorDialog
 * does the same for a FailureReason. getErrorMessage and getMessageErrorText return text only,
 * read from the application's string resources, and showEndTimeDialog builds a message with an
 * optional end time. A null or unmatched input falls back to the unknown-error dialog or the
 * generic text.
 */
package jp.quatenex.line.android.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import jp.quatenex.line.android.common.ApplicationHolder;
import jp.quatenex.line.android.obs.FailureReason;
import jp.quatenex.line.android.obs.net.TransferException;

import unnamed.CmsApiException;
import unnamed.ClientException;
import unnamed.CommonDialog;
import unnamed.CommonDialogs;
import unnamed.DecodeException;
import unnamed.EndTimeInfo;
import unnamed.ServiceErrorCode;
import unnamed.CmsErrorType;
import unnamed.InsufficientSpaceException;
import unnamed.LineAtException;
import unnamed.MessageException;
import unnamed.MovieException;
import unnamed.NumberParser;
import unnamed.StringUtils;

/**
 * 各エラーダイアログ表示・エラーメッセージ取得ユーティリティ
 */
public final class ErrorDialogs
{
    /**
     * 例外に対応するエラーメッセージを含むダイアログを生成する
     *
     * @param ok 「閉じる」が押されたときに実行する処理
     * @return {@link CommonDialog}
     */
    public static final Dialog showError(final Context context, final Throwable throwable, final DialogInterface.OnClickListener ok)
    {
        // Delegates unchanged to createErrorDialog.
        return createErrorDialog(context, throwable, ok);
    }

    /**
     * Checks run in order, so a throwable matching more than one listed type takes the first
     * branch; null or an unlisted type gives the unknown-error dialog.
     */
    public static final Dialog createErrorDialog(final Context context, final Throwable throwable, final DialogInterface.OnClickListener ok)
    {
        if (throwable != null) {
            if (throwable instanceof MessageException) {
                return createMessageErrorDialog(context, (MessageException)throwable, ok);

            } else if (throwable instanceof MovieException) {
                return CommonDialogs.showExternalStorageUnavailableDialog(context, ok);

            } else if (throwable instanceof ClientException) {
                return CommonDialogs.showNetworkErrorDialog(context, ok);

            } else if (throwable instanceof InsufficientSpaceException) {
                return CommonDialogs.showStorageFullDialog(context, ok);

            } else if (throwable instanceof TransferException) {
                // TransferException uses the same string resource as the EXPIRED_OR_NOTFOUND
                // storage reason and as the TransferException text in getErrorMessage.
                return CommonDialogs.showConfirmDialog(context, 2131165870, ok);

            } else if (throwable instanceof CmsApiException) {
                // CmsApiException and LineAtException both pass their error type and server text on,
                // so their dialogs follow the createServerErrorDialog rules.
                final CmsApiException e = (CmsApiException)throwable;
                return createServerErrorDialog(context, e.errorType, e.message, ok);

            } else if (throwable instanceof LineAtException) {
                final LineAtException e = (LineAtException)throwable;
                return createServerErrorDialog(context, e.errorType, e.getCauseMessage(), ok);
            }
        }
        return CommonDialogs.showUnknownErrorDialog(context, ok);
    }

    /**
     * サーバーからのエラーレスポンスに対応するエラーメッセージを含むダイアログを生成する
     *
     * @param ok 「閉じる」が押されたときに実行する処理
     * @return {@link CommonDialog}
     */
    public static final Dialog createServerErrorDialog(final Context context, final CmsErrorType errorType, final String message, final DialogInterface.OnClickListener ok)
    {
        final Dialog dialog;
        if (errorType == null) {
            dialog = CommonDialogs.showUnknownErrorDialog(context, ok);
        } else {
            final CmsErrorType code = errorType;
            switch (code) {

                case FAILED_TO_ADD_FRIEND:
                    dialog = CommonDialogs.showConfirmDialog(context, 2131165354, ok);
                    break;

                case SERVER_CMS_TOKEN_EXPIRED:
                {
                    // token expired の場合、ダイアログが閉じられたときに後処理を行う
                    final CommonDialog d = CommonDialogs.showConfirmDialog(context, 2131166091, null);
                    // The caller's ok listener is not used in this case; the dismiss listener runs
                    // however the dialog closes, and outside taps are blocked so only the dialog's
                    // own button closes it. If showConfirmDialog returns null, null is returned.
                    if (d != null) {
                        d.setCanceledOnTouchOutside(false);
                        d.setOnDismissListener(new TokenExpiredDismissListener(context));
                    }
                    dialog = d;
                    break;
                }

                case NETWORK:
                    dialog = CommonDialogs.showNetworkErrorDialog(context, ok);
                    break;

                case SERVER_ERROR:
                case SERVER_ERROR_WITH_MESSAGE:
                case SERVER_ILLEGAL_RESPONSE_BODY:
                case SERVER_LINE_TOKEN_EXPIRED:
                case SERVER_NEED_TO_REFRESH_CMS_TOKEN:
                    // The server's own text is shown when StringUtils.isNotEmpty accepts it; a
                    // null or empty message falls back to a generic string resource.
                    if (StringUtils.isNotEmpty(message)) {
                        dialog = CommonDialogs.showConfirmMessageDialog(context, message, ok);
                    } else {
                        dialog = CommonDialogs.showConfirmMessageDialog(context, context.getString(2131165880), ok);
                    }
                    break;

                default:
                    dialog = CommonDialogs.showUnknownErrorDialog(context, ok);
                    break;
            }
        }
        return dialog;
    }

    /**
     * Maps each failure reason to the same dialogs createErrorDialog uses for the matching
     * exception types: storage full, the shared transfer text, external storage unavailable and
     * network; null or any other reason gives the unknown-error dialog.
     */
    public static final Dialog createStorageErrorDialog(final Context context, final FailureReason reason, final DialogInterface.OnClickListener ok)
    {
        final Dialog storageErrorDialog;
        if (reason == null) {
            storageErrorDialog = CommonDialogs.showUnknownErrorDialog(context, ok);
        } else {
            switch (reason) {
                case CAPACITY_SHORTAGE_EXTERNAL_STORAGE:
                    storageErrorDialog = CommonDialogs.showStorageFullDialog(context, ok);
                    break;

                case EXPIRED_OR_NOTFOUND:
                    storageErrorDialog = CommonDialogs.showConfirmDialog(context, 2131165870, ok);
                    break;

                case NOT_AVAILABLE_EXTERNAL_STORAGE:
                    storageErrorDialog = CommonDialogs.showExternalStorageUnavailableDialog(context, ok);
                    break;

                case NOT_CONNECTED:
                    storageErrorDialog = CommonDialogs.showNetworkErrorDialog(context, ok);
                    break;

                default:
                    storageErrorDialog = CommonDialogs.showUnknownErrorDialog(context, ok);
                    break;
            }
        }
        return storageErrorDialog;
    }

    /**
     * {@link MessageException}に含まれるエラーコードから適切なエラーメッセージを生成する
     *
     * @param e 例外オブジェクト
     * @param ok 「閉じる」が押されたときに実行する処理
     * @return {@link CommonDialog}
     */
    public static final Dialog createMessageErrorDialog(final Context context, final MessageException e, final DialogInterface.OnClickListener ok)
    {
        // The text comes from getMessageErrorText, which reads e's fields directly, so e must not
        // be null.
        return CommonDialogs.showConfirmMessageDialog(context, ErrorDialogs.getMessageErrorText(e), ok);
    }

    /**
     * Text-only counterpart of createErrorDialog, resolved against the application rather than a
     * passed Context; unlike it, DecodeException is handled, while server exceptions fall to the
     * generic text.
     */
    public static final String getErrorMessage(final Throwable e)
    {
        if (e != null) {
            if (e instanceof MessageException) {
                return getMessageErrorText((MessageException)e);

            } else if (e instanceof MovieException) {
                return ApplicationHolder.getApplication().getString(2131165214);

            } else if (e instanceof DecodeException) {
                final DecodeException ex = (DecodeException)e;
                // Error code 2 shares the InsufficientSpaceException text; every other code shares
                // the MovieException text.
                if (ex.errorCode == 2) {
                    return ApplicationHolder.getApplication().getString(2131165863);
                }
                return ApplicationHolder.getApplication().getString(2131165214);

            } else if (e instanceof ClientException) {
                return ApplicationHolder.getApplication().getString(2131165874);

            } else if (e instanceof InsufficientSpaceException) {
                return ApplicationHolder.getApplication().getString(2131165863);

            } else if (e instanceof TransferException) {
                return ApplicationHolder.getApplication().getString(2131165870);
            }
        }
        return ApplicationHolder.getApplication().getString(2131165881);
    }

    /**
     * For MESSAGE_DEFINED_ERROR the exception's own errorMessage is returned as is, so the result
     * can be null; a null or unlisted code gives the same generic text.
     */
    public static final String getMessageErrorText(final MessageException e)
    {
        final String errorMessage;
        if (e.errorCode != null) {
            final ServiceErrorCode errorCode = e.errorCode;
            switch (errorCode) {

                case EXTERNAL_SERVICE_NOT_AVAILABLE:
                    errorMessage = ApplicationHolder.getApplication().getString(2131165871);
                    break;

                case MESSAGE_DEFINED_ERROR:
                    errorMessage = e.errorMessage;
                    break;

                case NOT_ALLOWED_ADD_CONTACT:
                    errorMessage = ApplicationHolder.getApplication().getString(2131165864);
                    break;

                default:
                    errorMessage = ApplicationHolder.getApplication().getString(2131165880);
                    break;
            }
        } else {
            errorMessage = ApplicationHolder.getApplication().getString(2131165880);
        }

        return errorMessage;
    }

    /**
     * endTime を含む場合はその日時を添えてエラーダイアログを表示する
     */
    public static void showEndTimeDialog(Activity activity, EndTimeInfo info) {
        final StringBuilder builder = new StringBuilder(activity.getString(2131167208));

        // The end time is read from params as a string of epoch milliseconds; a missing or
        // unparsable value becomes -1 and, like 0, adds no line.
        if (info.hasParams()) {
            long endTimeMillis = NumberParser.parseLongOrDefault((String) info.params.get("endTime"), -1L);
            if (endTimeMillis > 0L) {
                // With a long argument each %1$t conversion treats it as milliseconds since the
                // epoch in the default time zone, giving yyyy.MM.dd HH:mm, which is then placed
                // into another string resource.
                builder.append("\n").append(activity.getString(2131165819,
                        String.format("%1$tY.%1$tm.%1$td %1$tH:%1$tM", endTimeMillis)));
            }
        }

        // The close action is a FinishActivityListener bound to the activity; the created dialog
        // is not returned.
        CommonDialogs.showConfirmMessageDialog(activity, builder.toString(), new FinishActivityListener(activity));
    }
}
