/*
 * Loads a sticker package's metadata JSON and turns it into an AttachmentSource that pairs a
 * SticonPackage with a SparseArray of SticonInfo keyed by sticker id. The JSON comes from a
 * bundled raw resource for one fixed package/version/meta triple, and from the file
 * ProductFileManager names otherwise. doInBackground casts the task data to StickerResourceRequest
 * and runs loadPackage, which reads the whole stream with readStream and hands the text to
 * parseJson. parseJson fills one shared SparseArray over three passes (keywords, stickerIds, then
 * order), so an id that appears in several sections ends up as a single merged entry.
 */
package unnamed;

import android.util.SparseArray;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.common.ApplicationHolder;
import jp.quatenex.line.android.model.SticonInfo;
import jp.quatenex.line.android.model.SticonPackage;

/**
 * メタデータのjsonを読みこんでパースする.
 *
 */
public final class StickerJsonParseTask extends ListenableTask {

    private static final String TAG = "Sticon.BO.ParseJsonTask";

    /**
     * Factory that builds this task from task data; see StickerJsonParseTaskFactory.
     */
    public static final TaskFactory FACTORY = new StickerJsonParseTaskFactory();

    /**
     * コンストラクタ.
     *
     * @param resourceInfo スタンプのリソース情報
     */
    StickerJsonParseTask(StickerResourceRequest resourceInfo) {
        super(resourceInfo);
    }

    @Override
    protected final Object doInBackground(Object data) throws Exception {
        return loadPackage((StickerResourceRequest) data);
    }

    @Override
    protected final void onCancelRequested(boolean userAction) {
    }

    /**
     * メタデータを読み込んでパースする.
     */
    private static AttachmentSource loadPackage(StickerResourceRequest resourceInfo) throws Exception {
        String jsonString;

        try {
            // Package 1, version 2, meta 1 is read from the app's raw resource instead of from
            // storage; StickerUpdateMetaDataTask skips the download for exactly this triple.
            if (resourceInfo.packageId == 1 && resourceInfo.packageVersion == 2 && resourceInfo.metaVersion == 1) {
                InputStream in = ApplicationHolder.getApplication().getResources().openRawResource(R.raw.sticon_50);
                jsonString = StickerJsonParseTask.readStream(in);
            } else {
                File metaData = ProductFileManager.getMjFile(resourceInfo.packageId, resourceInfo.packageVersion, resourceInfo.metaVersion);
                // This stream is closed through the reader in readStream rather than here.
                InputStream in = new FileInputStream(metaData);
                jsonString = StickerJsonParseTask.readStream(in);
            }

            AttachmentSource pair =  parseJson(jsonString, resourceInfo);

            return pair;
        }
        catch (Exception e) {
            throw e;
        }
    }

    /**
     * Reads the stream to its end and then closes it. Lines are joined with their terminators
     * dropped, so "{\n}" becomes "{}". No charset is given to InputStreamReader, so the platform
     * default is used.
     */
    private static String readStream(InputStream in) throws IOException {
        StringBuilder builder = new StringBuilder();
        BufferedReader reader = null;

        try {
            reader = new BufferedReader(new InputStreamReader(in));
            String line;

            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
        }
        finally {
            if (reader != null) reader.close();
        }

        return builder.toString();
    }

    private static AttachmentSource parseJson(String jsonString, StickerResourceRequest resourceInfo) throws JSONException {
        int productId = resourceInfo.packageId;
        int resourceInfoVer = resourceInfo.packageVersion;

        // Text that is not a JSON object throws JSONException here, and the exception propagates
        // out of the task.
        JSONObject json = new JSONObject(jsonString);
        // init result value
        SticonPackage sip = new SticonPackage(productId, resourceInfoVer);


        // optString returns an empty string for a missing key, which fails Integer.parseInt and
        // yields the default: -1 for the id and 1 for the version.
        sip.stickerPackageId = parseIntOrDefault(json.optString("stickerPkgId"), -1);
        sip.stickerPackageVersion = parseIntOrDefault(json.optString("stickerPkgVersion"), 1);

        SparseArray <SticonInfo> stickerInfos = new SparseArray <SticonInfo>();

        JSONObject keywords = json.optJSONObject("keywords");

        if (keywords != null) {
            JSONArray keys = keywords.names();

            if (keys != null) {
                for (int i = 0; i < keys.length(); i++) {
                    String key = keys.optString(i);

                    // Keys are hexadecimal, so "1f" gives 31. An unparsable key gives -1, and zero
                    // or negative ids such as "-1a" (-26) are skipped.
                    int id = StickerJsonParseTask.parseHexIdOrDefault(key);

                    if (id <= 0) {
                        continue;
                    }

                    // Looking up the id before creating an entry means that an id already seen in
                    // another section reuses the same SticonInfo instead of replacing it.
                    SticonInfo stickerInfo = stickerInfos.get(id);

                    if (stickerInfo == null) {
                        stickerInfo = new SticonInfo(productId, id);
                        stickerInfos.put(id, stickerInfo);
                    }
                    // optString converts a non-string value to its text form before it is stored
                    // as keywords.
                    stickerInfo.keywords = keywords.optString(key);
                }
            }
        }


        JSONObject stickerIds = json.optJSONObject("stickerIds");

        if (stickerIds != null) {
            JSONArray keys = stickerIds.names();

            if (keys != null) {
                for (int i = 0; i < keys.length(); i++) {
                    String key = keys.optString(i);
                    int id = StickerJsonParseTask.parseHexIdOrDefault(key);

                    if (id <= 0) {
                        continue;
                    }

                    SticonInfo stickerInfo = stickerInfos.get(id);

                    if (stickerInfo == null) {
                        stickerInfo = new SticonInfo(productId, id);
                        stickerInfos.put(id, stickerInfo);
                    }

                    // Values here are decimal, unlike the hex keys. A missing or non-numeric value
                    // stores -1.
                    int stickerId = parseIntOrDefault(stickerIds.optString(key), -1);
                    stickerInfo.stickerId = stickerId;
                }
            }
        }


        JSONArray order = json.optJSONArray("order");

        if (order != null) {
            // orderNum is the 1-based position of the key in the order array.
            int sequence = 1;      // start from 1

            for (int i = 0; i < order.length(); i++) {
                String key = order.optString(i);
                // For ["1","zz","3"], id 1 gets 1 and id 3 gets 3; the invalid "zz" still uses up
                // position 2 because sequence advances on every element.
                int id = StickerJsonParseTask.parseHexIdOrDefault(key);

                if (id > 0) {
                    SticonInfo stickerInfo = stickerInfos.get(id);

                    if (stickerInfo == null) {
                        stickerInfo = new SticonInfo(productId, id);
                        stickerInfos.put(id, stickerInfo);
                    }

                    stickerInfo.orderNum = sequence;
                }

                // 位置は不正なIDでも進める
                sequence++;
            }
        }

        // The map is empty when none of the three sections were present or every key was invalid.
        return new AttachmentSource(sip, stickerInfos);
    }

    /**
     * Parses a decimal int. Null or any parse failure returns defaultValue.
     */
    private static int parseIntOrDefault(String value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        }

        try {
            return Integer.parseInt(value);
        }
        catch (Throwable t) {
            return defaultValue;
        }
    }

    /**
     * Parses base 16. Null or any failure returns -1, which callers treat as invalid along with 0.
     */
    private static int parseHexIdOrDefault(String value) {
        if (value == null) {
            return -1;
        }

        try {
            return Integer.parseInt(value, 16);
        }
        catch (Throwable t) {
            return -1;
        }
    }
}
