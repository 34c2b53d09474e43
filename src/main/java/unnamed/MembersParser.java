/*
 * Turns a members response into an unmodifiable list of AccountMember, one per element of its
 * "members" array, or an empty list when that array is missing or is not an array.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.Arrays;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class MembersParser implements ResponseParser {

    final LineAtCmsServiceImpl owner;

    MembersParser(@NonNull LineAtCmsServiceImpl owner) {
        this.owner = owner;
    }

    @NonNull
    @Override
    public final Object parse(@NonNull JSONObject json) throws JSONException {
        JSONArray jsonMembers = json.optJSONArray("members");
        if (jsonMembers != null) {
            AccountMember[] array = new AccountMember[jsonMembers.length()];
            for (int i = 0; i < array.length; i++) {
                JSONObject object = jsonMembers.getJSONObject(i);
                // mid, cid and displayName are all required, so a missing one in any element
                // throws JSONException and fails the whole parse.
                array[i] = new AccountMember(object.getString("mid"), object.getString("cid"), object.getString("displayName"));
            }

            return Collections.unmodifiableList(Arrays.asList(array));
        } else {
            return Collections.emptyList();
        }
    }
}
