/*
 * Reads the registration-preparation response into LineAtPrepareToRegisterInfo, combining the
 * owner info and category lists parsed by LineAtCmsServiceImpl's static helpers with a refusal
 * reason.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.linecorp.lineat.android.nw.cms.model.LineAtAccountCategorySet;
import com.linecorp.lineat.android.nw.cms.model.LineAtOwnerInfo;
import com.linecorp.lineat.android.nw.cms.model.LineAtPrepareToRegisterInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class PrepareRegisterParser implements ResponseParser {

    final LineAtCmsServiceImpl owner;

    PrepareRegisterParser(@NonNull LineAtCmsServiceImpl owner) {
        this.owner = owner;
    }

    @NonNull
    @Override
    public final Object parse(@NonNull JSONObject json) throws JSONException {
        LineAtOwnerInfo ownerInfo = LineAtCmsServiceImpl.parseOwnerInfo(json);
        List<LineAtAccountCategorySet> list = LineAtCmsServiceImpl.parseAccountCategories(json);
        // A missing canRegister counts as true. The reason is passed only when registration is
        // refused, so canRegister false with no reason gives "", while canRegister true gives
        // null.
        boolean canRegister = json.optBoolean("canRegister", true);
        String reason = json.optString("reason");
        return new LineAtPrepareToRegisterInfo(ownerInfo, list, canRegister ? null : reason);
    }
}
