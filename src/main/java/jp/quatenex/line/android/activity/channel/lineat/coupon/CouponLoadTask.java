package jp.quatenex.line.android.activity.channel.lineat.coupon;

import com.linecorp.lineat.android.nw.cms.model.LineCouponInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AbstractLineAtTask;
import unnamed.AppContext;
import unnamed.LineAtCmsServiceHolder;
import unnamed.LineAtException;
import unnamed.SettingsStore;

/**
 * Loads the selected account's coupons from the CMS with the account's ATCC (issued from the stored CMS token).
 */
final class CouponLoadTask extends AbstractLineAtTask {

    @Override
    protected final Object execute2() throws LineAtException {
        try {
            SettingsStore settings = AppContext.getSettingStore();
            String atCc = (String) AppContext.getMoreTabApi().requestChannelData(settings.getAccessToken(),
                    settings.getLastSelectedMid(), "YOUR_CHANNEL_ID").getResult();
            JSONArray array = ((JSONObject) LineAtCmsServiceHolder.getService().getCoupons(atCc).execute()).optJSONArray("coupons");
            List<LineCouponInfo> coupons = new ArrayList<>();
            for (int i = 0; array != null && i < array.length(); i++) {
                coupons.add(LineCouponInfo.fromJson(array.getJSONObject(i)));
            }
            return coupons;
        } catch (LineAtException e) {
            throw e;
        } catch (Throwable e) {
            throw LineAtException.fromThrowable(e);
        }
    }
}
