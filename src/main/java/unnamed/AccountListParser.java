/*
 * Turns an account-list response into an unmodifiable list of LineAtAccount, one per element of
 * its "accounts" array, or an empty list when that array is absent.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.Arrays;
import java.util.Collections;

import com.linecorp.lineat.android.nw.cms.model.LineAtAccount;
import com.linecorp.lineat.android.nw.cms.model.PublicAccountCommonInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class AccountListParser implements ResponseParser {

    final LineAtCmsServiceImpl owner;

    AccountListParser(@NonNull LineAtCmsServiceImpl owner) {
        this.owner = owner;
    }

    @NonNull
    @Override
    public final Object parse(@NonNull JSONObject json) throws JSONException {
        // optJSONArray gives null both when "accounts" is missing and when it is not an array, so
        // either case ends in the empty list rather than an exception.
        JSONArray jsonAccounts = json.optJSONArray("accounts");
        if (jsonAccounts != null) {
            LineAtAccount[] array = new LineAtAccount[jsonAccounts.length()];
            for (int i = 0; i < array.length; i++) {
                JSONObject object = jsonAccounts.getJSONObject(i);
                // bizId, mid, cid and displayName are required, so one missing in any element
                // throws JSONException and fails the whole list; picturePath and pictureUrl
                // default to "", pictureCtime to 0 and userIsOwner to false.
                PublicAccountCommonInfo common = new PublicAccountCommonInfo(object.getString("bizId"), object.getString("mid"), object.getString("cid"));
                // An isSuspended of true is passed as 0, and false or absent as 1.
                array[i] = new LineAtAccount(common, object.getString("displayName"), object.optString("picturePath"),
                        object.optString("pictureUrl"), object.optLong("pictureCtime"), object.optBoolean("isSuspended") ? 0 : 1, object.optBoolean("userIsOwner"));
            }
            return Collections.unmodifiableList(Arrays.asList(array));
        } else {
            return Collections.emptyList();
        }
    }
}
