/*
 * Fetches the data needed before account registration from the CMS service and caches the owner's
 * region and language in the settings store. execute2 simply returns loadPrepareToRegisterInfo,
 * which is static so the same request can be made without a task instance. On failure the cached
 * region keys are removed before the error is rethrown; on success they are overwritten together
 * with a timestamp.
 */
package com.linecorp.lineat.android.bo.account.impl;

import com.linecorp.lineat.android.nw.cms.model.LineAtOwnerInfo;
import com.linecorp.lineat.android.nw.cms.model.LineAtPrepareToRegisterInfo;

import java.util.ArrayList;

import unnamed.AbstractLineAtTask;
import unnamed.AccountSession;
import unnamed.AgeType;
import unnamed.AgeVerifier;
import unnamed.CmsApiException;
import unnamed.CmsFuture;
import unnamed.KeyValueBatch;
import unnamed.LineAtCmsService;
import unnamed.LineAtCmsServiceHolder;
import unnamed.LineAtException;
import unnamed.SettingKey;

public final class PrepareToRegisterLoader extends AbstractLineAtTask
{
    @Override
    protected final Object execute2() throws LineAtException
    {
        LineAtPrepareToRegisterInfo l = loadPrepareToRegisterInfo();

        return l;
    }

    /**
     * Returns the info, possibly rebuilt; CMS failures surface as a LineAtException wrapping the
     * CmsApiException.
     */
    protected static LineAtPrepareToRegisterInfo loadPrepareToRegisterInfo() throws LineAtException
    {
        LineAtPrepareToRegisterInfo lineatprepareregisterinfo = null;
        LineAtCmsService lineatcmsservice = LineAtCmsServiceHolder.getService();
        String s = AccountSession.getSettings().getAccessToken();
        CmsFuture cmsfuture;
        try
        {
            cmsfuture = lineatcmsservice.prepareRegistration(s);
            lineatprepareregisterinfo = (LineAtPrepareToRegisterInfo)cmsfuture.getResult();
        }
        catch(CmsApiException apiException2)
        {
            // the cached region settings are dropped when the request fails
            ArrayList arrayList = new ArrayList();
            arrayList.add(SettingKey.REGION_CODE);
            arrayList.add(SettingKey.USER_LANGUAGE_CODE);
            arrayList.add(SettingKey.REGION_CODE_TIMESTAMP);
            AccountSession.getSettings().removeAllAsync(arrayList);
            throw new LineAtException(apiException2);
        }

        boolean flag = lineatprepareregisterinfo.ownerInfo.needsAgeVerification;
        // When the server asks for age verification but the user's age type is already OVER18, the
        // owner info is rebuilt with the same region, language, name and type and false as its
        // fourth argument. The whole info object is then rebuilt around it, keeping the original
        // category sets and extras.
        if(flag == true && AgeVerifier.getUserAgeType() == AgeType.OVER18)
        {
            LineAtOwnerInfo lineatownerinfo = new LineAtOwnerInfo(lineatprepareregisterinfo.ownerInfo.regionCode, lineatprepareregisterinfo.ownerInfo.languageCode, lineatprepareregisterinfo.ownerInfo.ownerName, false, lineatprepareregisterinfo.ownerInfo.ownerType);
            lineatprepareregisterinfo = new LineAtPrepareToRegisterInfo(lineatownerinfo, lineatprepareregisterinfo.categorySets, lineatprepareregisterinfo.extras);
        }

        // The three region keys are written in one asynchronous batch, the same key set the
        // failure path removes; the timestamp is the local clock in milliseconds at the time of
        // writing.
        KeyValueBatch batch = new KeyValueBatch();
        String s2 = lineatprepareregisterinfo.ownerInfo.regionCode;
        batch.putString(SettingKey.REGION_CODE, s2);
        batch.putString(SettingKey.USER_LANGUAGE_CODE, lineatprepareregisterinfo.ownerInfo.languageCode);
        batch.putLong(SettingKey.REGION_CODE_TIMESTAMP, System.currentTimeMillis());
        AccountSession.getSettings().putAllAsync(batch);

        return lineatprepareregisterinfo;
    }

}
