/*
 * Handles photo selection and cropping results for a chat-history screen, adding crop support to
 * ChatHistoryActivityResultHandler and turning its chat callbacks into no-ops. startCrop records
 * the source temp file, chooses a new output file in a cache folder on external storage and
 * launches CropImageActivity with request code 100. When that result returns, handleActivityResult
 * reports the output through the subclass's onCropResult. On cancel it first deletes the temp
 * files. sourceUri and tempUri carry state across this round trip, so startCrop must run before
 * the crop result and before deleteTempFiles can remove anything.
 */
package jp.quatenex.line.android.activity.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

import jp.quatenex.gallery.android.crop.CropImageActivity;
import jp.quatenex.line.android.activity.chathistory.ChatHistoryActivityResultHandler;

import unnamed.ApiRuntimeException;
import unnamed.AppContext;
import unnamed.ExternalStorageUtils;
import unnamed.FileUtil;

/**
 * 写真選択・切り抜きのActivity ResultのHandler.
 */
public abstract class ImageCropHandler extends ChatHistoryActivityResultHandler
{
    /** 切り抜き元画像の一時ファイルのUri **/
    private Uri sourceUri;

    /** 切り抜かれた画像のファイルパス **/
    private Uri tempUri;

    /**
     * コンストラクタ.
     * 
     * @param context コンテキスト
     */
    protected ImageCropHandler(Context context)
    {
        super(context);
    }

    @Override
    protected final void onChatRefresh()
    {
    }

    @Override
    protected final void onChatCleared()
    {
    }

    @Override
    protected final void onHiddenSettingChanged(boolean hidden)
    {
    }

    @Override
    protected final void onNotifySettingChanged(boolean notify)
    {
    }

    /**
     * 切り抜き完了時の処理.
     * @param isCanceled  切り抜きをキャンセルされたか
     * @param croppedImageUri 切り抜き後の画像
     */
    protected abstract void onCropResult(final boolean isCanceled, final Uri croppedImageUri);

    /**
     * Results are checked in stages. Codes 4 and 3 are claimed only on RESULT_OK. Anything
     * unclaimed goes to the superclass, and code 100 is checked only if the superclass also
     * declines. A cancelled code 3 or 4 result therefore still reaches the superclass. The return
     * value tells the caller whether any stage consumed the result.
     */
    public final boolean handleActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
        boolean isHandled = false;
        if (requestCode == 4)
        {
            if (resultCode == Activity.RESULT_OK)
            {
                // A missing result intent gives the callback a null URI instead of failing here.
                final Uri selectedMediaUri = (data != null) ? data.getData() : null;
                onUriImageResult(selectedMediaUri);
                isHandled = true;
            }
        }
        else if (requestCode == 3)
        {
            if (resultCode == Activity.RESULT_OK)
            {
                final Uri selectedMediaUri = (data != null) ? data.getData() : null;
                onUriSelected(selectedMediaUri);
                isHandled = true;
            }
        }

        if (!isHandled)
        {
            isHandled = super.onActivityResult(requestCode, resultCode, data);
        }
        if (!isHandled)
        {
            switch (requestCode)
            {
                case 100:
                    isHandled = true;
                    if (resultCode == Activity.RESULT_OK)
                    {
                        // The cropped file's URI is read from the result intent's action string
                        // and replaces the output URI chosen in startCrop. No temp file is deleted
                        // on this path, so the files remain until deleteTempFiles is called.
                        tempUri = Uri.parse(data.getAction());
                        onCropResult(false, tempUri);
                    }
                    else
                    {
                        // On cancel, both the source temp file and the unused output file are
                        // deleted before the subclass is told with a null URI.
                        deleteTempFiles(false);
                        onCropResult(true, null);
                    }
                    break;
                default:
                    break;
            }
        }
        return isHandled;
    }

    /**
     * テンポラリファイル用のフォルダを取得.
     * 
     * @return ファイル
     */
    private File getTempDirectory()
    {
        // If the API cache path cannot be read, null is passed to FileUtil.buildCacheDirPath
        // instead of aborting.
        String apiCacheDirPath = null;
        try
        {
            apiCacheDirPath = AppContext.getInstance().getApiCacheDirPath();
        }
        catch (ApiRuntimeException e)
        {
        }

        File tempDirectory = new File(Environment.getExternalStorageDirectory(),
                FileUtil.buildCacheDirPath(getContext(), apiCacheDirPath));
        // Creates the folder and any missing parents when it is not already a directory.
        if (!tempDirectory.isDirectory())
        {
            tempDirectory.mkdirs();
        }

        return tempDirectory;
    }

    /**
     * 選択した画像を切り抜くActivityを開始する.
     * 
     * @param sourceFinalObsUri 元画像の Uri
     * @param sourceTempFileUri 元画像の一時ファイルの Uri
     * @param outputWith 切り抜く画像の幅
     * @param outputHeight 切り抜く画像の高さ
     * @param imageQuality 出力画像の品質
     */
    protected final void startCrop(final Uri sourceFinalObsUri, final Uri sourceTempFileUri, final int outputWith,
            final int outputHeight, final int imageQuality)
    {
        boolean canRun = ExternalStorageUtils.isExternalStorageWritable();
        // When storage is not writable, the activity shows dialog 913 and no crop starts.
        // sourceUri and tempUri then keep their earlier values.
        if (!canRun)
        {
            ((Activity) getContext()).showDialog(913);
        }
        if (canRun)
        {
            sourceUri = sourceTempFileUri;
            // Names the output file after the current time, for example tmp_123456789.jpg, so each
            // crop gets its own file unless two start in the same millisecond.
            String id = "tmp_" + System.currentTimeMillis();
            tempUri = Uri.fromFile(new File(getTempDirectory(), id + ".jpg"));
            Intent intent = new Intent(getContext(), CropImageActivity.class);
            // Crops the final URI when one is given, and otherwise the temp file URI.
            intent.setDataAndType(sourceFinalObsUri == null ? sourceTempFileUri : sourceFinalObsUri, "image/*");
            intent.putExtra("outputX", outputWith);
            intent.putExtra("outputY", outputHeight);
            // The aspect ratio is set equal to the output size, so 640 by 480 gives a 640:480
            // frame that matches the output shape.
            intent.putExtra("aspectX", outputWith);
            intent.putExtra("aspectY", outputHeight);
            intent.putExtra("scale", true);
            intent.putExtra("noFaceDetection", true);
            intent.putExtra("imageQuality", imageQuality);
            // The cropped image is written to the output file rather than returned inside the
            // result intent.
            intent.putExtra("return-data", false);
            intent.putExtra("isDecoEnable", false);
            intent.putExtra("output", tempUri);
            ((Activity) getContext()).startActivityForResult(intent, 100);
        }
    }

    /**
     * 画像切り抜き時のテンポラリファイルを削除する
     * 
     * @param isLeaveTempUri テンポラリファイルを残す場合はtrue
     */
    public final void deleteTempFiles(final boolean isLeaveTempUri)
    {
        // The source temp file is always removed when known. The cropped output survives when
        // isLeaveTempUri is true, so getTempPath still returns its path afterwards.
        if (sourceUri != null)
        {
            FileUtil.deleteFile(new File(sourceUri.getPath()));
            sourceUri = null;
        }
        if (tempUri != null && !isLeaveTempUri)
        {
            FileUtil.deleteFile(new File(tempUri.getPath()));
            tempUri = null;
        }
    }

    /**
     * 切り抜き後のテンポラリファイルのパスを取得する
     * 
     * @return テンポラリファイルのパス
     */
    public final String getTempPath()
    {
        // Null before any crop has started, and after the output file has been deleted.
        return tempUri != null ? tempUri.getPath() : null;
    }
}
