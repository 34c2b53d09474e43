/*
 * Mirrors the server's account list into the local account table in one transaction, then removes
 * tags for the accounts deleted locally. syncAccounts fetches the list and walks it. Each listed
 * account with an existing row gets only its changed fields plus its position written, and each
 * one without a row is inserted. Every local mid missing from the list is then deleted. The
 * transaction is committed only when something was written or deleted; an Exception rolls it back
 * and ends the task quietly. RemoveTagsTask is scheduled on a single-thread executor only after a
 * committed deletion.
 */
package com.linecorp.lineat.android.bo.account.impl;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.linecorp.lineat.android.nw.cms.model.LineAtAccount;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.quatenex.line.android.util.ExecutorFactory;
import jp.quatenex.line.android.util.ExecutorType;

import unnamed.AbstractLineAtTask;
import unnamed.AccountCursor;
import unnamed.AccountDao;
import unnamed.AccountSession;
import unnamed.AccountTable;
import unnamed.CmsApiException;
import unnamed.CmsFuture;
import unnamed.DatabaseManager;
import unnamed.DbType;
import unnamed.CmsErrorType;
import unnamed.FieldValue;
import unnamed.FieldValueListBuilder;
import unnamed.LineAtCmsService;
import unnamed.LineAtCmsServiceHolder;
import unnamed.LineAtException;
import unnamed.ServiceRegistry;

public final class SyncAccountListTask extends AbstractLineAtTask
{
	@Override
	protected final Object execute2() throws LineAtException
	{
    	return syncAccounts();
    }

	private static Void syncAccounts() throws LineAtException
	{
		// Only the access token is required here; without it the task fails as an expired token
		// before any request.
		String accessToken = AccountSession.getSettings().getAccessToken();
		if(accessToken == null)
		{
			throw new LineAtException(CmsErrorType.SERVER_CMS_TOKEN_EXPIRED);
		}

		LineAtCmsService cmsService = LineAtCmsServiceHolder.getService();
		List<LineAtAccount> accountList = null;
		CmsFuture cmsfuture = cmsService.getAccountList(accessToken);
		try
		{
			accountList = (List)cmsfuture.getResult();
		}
		catch(CmsApiException apiException2)
		{
			throw new LineAtException(apiException2);
		}

		// changed decides whether the transaction is committed, and a null list is treated like an
		// empty one, with size 0.
		boolean changed = false;
		int sz;
		if(accountList == null)
			sz = 0;
		else
			sz = accountList.size();

		SQLiteDatabase database = DatabaseManager.getDatabase(DbType.COMMON_MAIN);
		AccountDao dao = ServiceRegistry.getSyncService();
		database.beginTransaction();
		boolean result;
		String[] exMids = null;
		try
		{
			if(sz > 0)
			{
				// Null entries are skipped but still use up a position, since order is the list
				// index plus one: the third entry gets ORDER_NUM 3 even if the second is null.
				for(int i = 0; i < sz; i++)
				{
					LineAtAccount account = accountList.get(i);
					if(account == null)
						continue;
					int order = i + 1;
					Cursor cursor = null;
					AccountCursor accountCursor = null;
					try
					{
						cursor = dao.queryByMid(database, account.commonInfo.mid);
						// A non-empty cursor means the mid is already stored, and the row is then
						// compared field by field with the server account.
						if(cursor != null && cursor.getCount() > 0)
						{
							accountCursor = new AccountCursor(cursor);
							accountCursor.moveToFirst();
							FieldValueListBuilder builder = FieldValue.builder();

							if(!TextUtils.equals(account.commonInfo.bizId, AccountTable.BIZ_ID.getString(accountCursor)))
							{
								builder.add(AccountTable.BIZ_ID, account.commonInfo.bizId);
							}

							if(!TextUtils.equals(account.commonInfo.cid, AccountTable.C_ID.getString(accountCursor)))
							{
								builder.add(AccountTable.C_ID, account.commonInfo.cid);
							}

							if(!TextUtils.equals(account.displayName, AccountTable.DISPLAY_NAME.getString(accountCursor)))
							{
								builder.add(AccountTable.DISPLAY_NAME, account.displayName);
							}

							// A null server picture URL is written as an empty string.
							if(!TextUtils.equals(account.pictureUrl, accountCursor.getPictureUrl()))
							{
								String url;
								if(account.pictureUrl == null)
									url = "";
								else
									url = account.pictureUrl;
								builder.add(AccountTable.PICTURE_URL, url);
							}

							// The stored IS_SUSPENDED flag is set to true exactly when the server
							// status is 0.
							if(account.status != accountCursor.getStatus())
							{
								builder.add(AccountTable.IS_SUSPENDED, Boolean.valueOf(account.status == 0));
							}

							if(account.userIsOwner != AccountTable.USER_IS_OWNER.getBoolean(accountCursor))
							{
								builder.add(AccountTable.USER_IS_OWNER, Boolean.valueOf(account.userIsOwner));
							}

							if(account.pictureCtime != AccountTable.PICTURE_CTIME.getLong(accountCursor))
							{
								builder.add(AccountTable.PICTURE_CTIME, Long.valueOf(account.pictureCtime));
							}
							// ORDER_NUM is always written, so every listed account that already
							// has a row gets at least one field and existsForMid is called for
							// each.
							builder.add(AccountTable.ORDER_NUM, Integer.valueOf(order));
					    	dao.existsForMid(database, account.commonInfo.mid, builder.getPairs());
						}
						else
						{
							// A new row gets only the non-empty text fields, an empty string for a
							// missing picture URL, and every flag, order and time value.
							FieldValueListBuilder builder = FieldValue.builder();
						    if(!TextUtils.isEmpty(account.commonInfo.bizId))
						    {
						    	builder.add(AccountTable.BIZ_ID, account.commonInfo.bizId);
						    }
						    if(!TextUtils.isEmpty(account.commonInfo.cid))
						    {
						    	builder.add(AccountTable.C_ID, account.commonInfo.cid);
						    }
						    if(!TextUtils.isEmpty(account.displayName))
						    {
						    	builder.add(AccountTable.DISPLAY_NAME, account.displayName);
						    }
						    if(!TextUtils.isEmpty(account.pictureUrl))
						    {
						    	builder.add(AccountTable.PICTURE_URL, account.pictureUrl);
						    }
                            else
                            {
                                builder.add(AccountTable.PICTURE_URL, "");
                            }

						    builder.add(AccountTable.IS_SUSPENDED, Boolean.valueOf(account.status == 0));
						    builder.add(AccountTable.USER_IS_OWNER, Boolean.valueOf(account.userIsOwner));
						    builder.add(AccountTable.ORDER_NUM, Integer.valueOf(order));
						    builder.add(AccountTable.PICTURE_CTIME, Long.valueOf(account.pictureCtime));
						    dao.insertForMid(database, account.commonInfo.mid, builder.getPairs());
						}
					}
					finally
					{
						// Each close is guarded on its own, so a failing close does not skip the
						// next account or abort the transaction.
						if(cursor != null)
						{
							try
							{
								cursor.close();
							}
							catch(Exception exception)
							{
								// closing failures are ignored
							}
						}
						if(accountCursor != null)
						{
							try
							{
								accountCursor.close();
							}
							catch(Exception exception)
							{
								// closing failures are ignored
							}
						}
					}
				}
				// every account of the server list has been written
				changed = true;
			}

			// Reads every stored mid to find the rows that the server no longer lists.
			Cursor queryCursor = dao.query(database, AccountTable.MID);
			AccountCursor accountCursor = new AccountCursor(queryCursor);
			ArrayList<String> deleteMids = new ArrayList();

			// collect the local accounts that the server no longer lists
			try
			{
			if(accountCursor.moveToFirst())
			{
			    // The server accounts are sorted with the same SortKeyComparator that the binary
			    // search uses, as Arrays.binarySearch requires, and the search key is the stored
			    // mid string.
			    LineAtAccount aaccount[] = accountList == null ? new LineAtAccount[0] : accountList.toArray(new LineAtAccount[accountList.size()]);
			    boolean hadaaccount;
                if(aaccount.length > 0)
                    hadaaccount = true;
                else
                    hadaaccount = false;
                SortKeyComparator comparator = new SortKeyComparator();

                if(hadaaccount)
                    Arrays.sort(aaccount, comparator);
                do
                {
                    String s = AccountTable.MID.getString(accountCursor);
                    // With an empty server list every stored mid is marked for deletion; otherwise
                    // a negative index means the mid was not found.
                    if(hadaaccount)
                    {
                        int index = Arrays.binarySearch(aaccount, s, comparator);
                        if(index < 0 || index >= aaccount.length)
                            deleteMids.add(s);
                    }
                    else
                    {
                        deleteMids.add(s);
                    }
                } while(accountCursor.moveToNext());
			}
			}
			finally
			{
			accountCursor.close();
			}
			if(!deleteMids.isEmpty())
			{
			exMids = deleteMids.toArray(new String[deleteMids.size()]);
			}
			// Any deletion also marks the sync as changed, even when the server list was empty.
			if(exMids != null && exMids.length > 0)
			{
			if(exMids != null && exMids.length > 0)
			{
			dao.deleteByMids(database, exMids);
			}
			changed = true;
			}

			// With nothing written or deleted, the transaction ends without being marked
			// successful and result stays false.
			if(changed)
			{
			database.setTransactionSuccessful();
			result = true;
			}
			else
			{
			result = false;
			}
		}
		catch(Exception exception)
		{
			// a failed sync is rolled back without being reported
			database.endTransaction();
			return null;
		}
		catch(Throwable throwable)
		{
			// Errors that are not Exceptions are rethrown after the transaction is ended.
			database.endTransaction();
			throw throwable;
		}

		database.endTransaction();

		// Tag removal runs off this thread, and only for mids deleted in a committed transaction.
		if(result && exMids != null && exMids.length > 0)
		{
		ExecutorFactory.getSingleThreadExecutor(ExecutorType.BASEACTIVITY).execute(new RemoveTagsTask(exMids));
		}

    	return null;
    }

}
