/*
 * Builds the HTTP requests for contact hiding and blocking and for buddy group create, delete,
 * update and sync calls. Each request goes to the shared ApiClient together with a parser that
 * turns the response into the ApiResult value. Every URL is the timeline host from MyHomeConfig
 * plus a fixed /mapi/v12 path, joined by buildUrl. POST bodies are JSON objects carrying the
 * current user's mid from MyHomeHelper, encoded as UTF-8, while GET calls put their arguments in a
 * query string instead. The static service field picks the source type for most calls and starts
 * as TIMELINE.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONObject;

import jp.quatenex.myhome.android.model.ItemId;

public final class BuddyGroupApi {
	static final ThreadLocal buffers;
	private static final Logger logger;
	/**
	 * Passed to ApiClient by every method here except updateContactRelation; it is not final, so
	 * reassigning it changes the source type those calls pass.
	 */
	static HomeSourceType service;

	static {
		logger = MyHomeLogs.daoCategory;
		service = HomeSourceType.TIMELINE;
		buffers = new BufferFactory();
	}
	
	/**
	 * Plain concatenation with no separator added, which is why every path given here starts with
	 * its own slash.
	 */
	private static String buildUrl(String paramString) {
		MyHomeConfig.getInstance();
		return MyHomeConfig.getTimelineHost() + paramString;
	}

	/**
	 * Wraps the single id in a one-element list so the same body as the list form is sent; for
	 * example, "abc" becomes contactIds ["abc"].
	 */
	public static ApiResult deleteHiddenContact(String paramString) {
		ArrayList localArrayList = new ArrayList();
		localArrayList.add(paramString);
		return deleteHiddenContacts(localArrayList);
	}

	private static ApiResult deleteHiddenContacts(List<String> paramList) {
		HttpPost localHttpPost = new HttpPost(
				buildUrl("/mapi/v12/contact/hide/del"));
		// If building the JSON or the entity throws, the error is logged to the API category and
		// the POST is still executed without a body; the same pattern holds in each POST builder
		// below.
		try {
			JSONObject localJSONObject = new JSONObject();
			localJSONObject.put("id", MyHomeHelper.getMyMid());
			// The list is copied element by element into a JSON array, giving a body like {"id":
			// myMid, "contactIds": [...]}.
			JSONArray localJSONArray = new JSONArray(paramList);
			localJSONObject.put("contactIds", localJSONArray);
			StringEntity localStringEntity = new StringEntity(
					localJSONObject.toString(), "UTF-8");
			localHttpPost.setEntity(localStringEntity);
		} catch (Exception localException) {
			MyHomeLogs.apiCategory.error(localException);
		}
		return ApiClient.getInstance().execute(service, localHttpPost,
				new AlwaysTrueParser(), new ResponseHandler());
	}

	/**
	 * Sends the contact id as the id query parameter of a GET, and ContactStatusParser reads the
	 * response.
	 */
	public static ApiResult blockContact(String contactId) {
		QueryStringBuilder queryBuilder = new QueryStringBuilder();
		queryBuilder.addObject("id", contactId);
		String baseUrl = buildUrl("/mapi/v12/contacts/block");
		HttpGet getRequest = new HttpGet(baseUrl + queryBuilder.buildQuery());
		return ApiClient.getInstance().execute(service, getRequest,
				new ContactStatusParser(), new ResponseHandler());
	}

	/**
	 * Posts {"id": contactId, "contactIds": [...]} to the path chosen by action; for example,
	 * BLOCK gives /mapi/v12/contact/block/add. The list must hold only Strings, because the cast
	 * in the loop throws ClassCastException on any other element.
	 */
	public static ApiResult updateContactRelation(String contactId, ArrayList contactIds, ContactRelationAction action) {

		HttpPost httpPost = new HttpPost(buildUrl(action.getPath()));
		try {
			JSONObject reqBody = new JSONObject();
			reqBody.put("id", contactId);
			JSONArray jsonArray = new JSONArray();
			for (String cid : (ArrayList<String>) contactIds) {
				jsonArray.put(cid);
			}
			reqBody.put("contactIds", jsonArray);
			StringEntity entity = new StringEntity(reqBody.toString(), "UTF-8");
			httpPost.setEntity(entity);
		} catch (Exception ex) {
			MyHomeLogs.apiCategory.error(ex);
		}
		// Passes TIMELINE directly instead of the service field, so this call is unaffected by any
		// change to that field.
		return ApiClient.getInstance().execute(HomeSourceType.TIMELINE, httpPost, new AlwaysTrueParser(),
				new ResponseHandler());
	}

	/**
	 * Unlike blockContact, the id parameter here is the current user's own mid, and no contact id
	 * is taken.
	 */
	public static ApiResult hideContact() {
		QueryStringBuilder queryBuilder = new QueryStringBuilder();
		queryBuilder.addObject("id", MyHomeHelper.getMyMid());
		String baseUrl = buildUrl("/mapi/v12/contacts/hide");
		HttpGet getRequest = new HttpGet(baseUrl + queryBuilder.buildQuery());
		return ApiClient.getInstance().execute(service, getRequest,
				new ContactStatusParser(), new ResponseHandler());
	}

	/**
	 * The group name goes into the request and also into BuddyGroupCreateParser, which puts it on
	 * the returned ItemId because that parser reads only the gid, member count and timestamp from
	 * the response.
	 */
	public static ApiResult createBuddyGroup(String paramString,
			List<String> paramList) {
		HttpPost localHttpPost = new HttpPost(
				buildUrl("/mapi/v12/home/buddygroup/create"));
		try {
			JSONObject localJSONObject = new JSONObject();
			localJSONObject.put("userMid", MyHomeHelper.getMyMid());
			localJSONObject.put("name", paramString);
			JSONArray localJSONArray = new JSONArray();

			Iterator localIterator = paramList.iterator();
			while (localIterator.hasNext())
				localJSONArray.put((String) localIterator.next());
			localJSONObject.put("members", localJSONArray);
			StringEntity localStringEntity = new StringEntity(
					localJSONObject.toString(), "UTF-8");
			localHttpPost.setEntity(localStringEntity);

		} catch (Exception localException) {
			MyHomeLogs.apiCategory.error(localException);
		}
		return ApiClient.getInstance().execute(service, localHttpPost,
				new BuddyGroupCreateParser(paramString), new ResponseHandler());
	}

	/**
	 * Deletes the group by its gid, sent as a JSON number alongside the user's mid.
	 */
	public static ApiResult deleteBuddyGroup(long paramLong) {
		HttpPost localHttpPost = new HttpPost(
				buildUrl("/mapi/v12/home/buddygroup/delete"));
		try {
			JSONObject localJSONObject = new JSONObject();
			localJSONObject.put("userMid", MyHomeHelper.getMyMid());
			localJSONObject.put("gid", paramLong);
			StringEntity localStringEntity = new StringEntity(
					localJSONObject.toString(), "UTF-8");
			localHttpPost.setEntity(localStringEntity);

		} catch (Exception localException) {
			MyHomeLogs.apiCategory.error(localException);
		}
		return ApiClient.getInstance().execute(service, localHttpPost,
				new AlwaysTrueParser(), new ResponseHandler());
	}

	/**
	 * Sends the gid and label from the ItemId, the first list as addMembers and the second as
	 * delMembers. The parser then writes the returned member count and timestamp back into this
	 * same ItemId.
	 */
	public static ApiResult updateBuddyGroup(ItemId paramItemId,
			List<String> paramList1, List<String> paramList2) {
		HttpPost localHttpPost = new HttpPost(
				buildUrl("/mapi/v12/home/buddygroup/update"));
		try {
			JSONObject localJSONObject = new JSONObject();
			localJSONObject.put("userMid", MyHomeHelper.getMyMid());
			localJSONObject.put("gid", paramItemId.itemId);
			localJSONObject.put("name", paramItemId.label);
			// A key is left out of the body entirely when its list fails
			// CollectionUtils.isNotEmpty, so passing nothing to add or remove sends only userMid,
			// gid and name.
			if (CollectionUtils.isNotEmpty(paramList1)) {
					JSONArray localJSONArray1 = new JSONArray();
					Iterator localIterator2 = paramList1.iterator();
					while (localIterator2.hasNext())
						localJSONArray1.put((String) localIterator2.next());
					localJSONObject.put("addMembers", localJSONArray1);
			}
			if (CollectionUtils.isNotEmpty(paramList2)) {
					JSONArray localJSONArray2 = new JSONArray();
					Iterator localIterator1 = paramList2.iterator();
					while (localIterator1.hasNext())
						localJSONArray2.put((String) localIterator1.next());
					localJSONObject.put("delMembers", localJSONArray2);
			}
			StringEntity localStringEntity = new StringEntity(
					localJSONObject.toString(), "UTF-8");
			localHttpPost.setEntity(localStringEntity);
		} catch (Exception localException) {
			MyHomeLogs.apiCategory.error(localException);
		}
		return ApiClient.getInstance().execute(service, localHttpPost,
				new BuddyGroupUpdateParser(paramItemId), new ResponseHandler());
	}

	/**
	 * Builds one gparams entry per map key, with gid set to the key and memberUpdated set to the
	 * string "0"; only the keys are read. For {5=100, 7=200} the body holds
	 * [{"gid":5,"memberUpdated":"0"},{"gid":7,"memberUpdated":"0"}] in the map's iteration order.
	 */
	public static ApiResult syncBuddyGroupMembers(Map<Long, Long> paramMap) {
		HttpPost localHttpPost = new HttpPost(
				buildUrl("/mapi/v12/home/buddygroup/syncMember"));
		try {
			JSONObject localJSONObject = new JSONObject();
			localJSONObject.put("userMid", MyHomeHelper.getMyMid());
			JSONArray localJSONArray = new JSONArray();
			Iterator localIterator = paramMap.entrySet().iterator();
			while (localIterator.hasNext()) {
					JSONObject localJSONObject2 = new JSONObject();
					Map.Entry localEntry = (Map.Entry) localIterator.next();
					Object localObject = localEntry.getKey();
					localJSONObject2.put("gid", localObject);
					localJSONObject2.put("memberUpdated", "0");
					localJSONArray.put(localJSONObject2);
			}
			localJSONObject.put("gparams", localJSONArray);
			StringEntity localStringEntity = new StringEntity(
					localJSONObject.toString(), "UTF-8");
			localHttpPost.setEntity(localStringEntity);
		} catch (Exception localException) {
			MyHomeLogs.apiCategory.error(localException);
		}

		return ApiClient.getInstance().execute(service, localHttpPost,
				new BuddyGroupSyncParser(), new ResponseHandler());
	}

	/**
	 * Asks for groups changed since paramLong, which is sent as lastUpdated in the query string
	 * together with the user's mid; BuddyGroupListParser turns the response into the result.
	 */
	public static ApiResult syncBuddyGroups(long paramLong) {
		QueryStringBuilder localQueryStringBuilder = new QueryStringBuilder();
		localQueryStringBuilder.addObject("userMid",
				MyHomeHelper.getMyMid());
		localQueryStringBuilder.addLong("lastUpdated", paramLong);
		HttpGet localHttpGet = new HttpGet(
				buildUrl("/mapi/v12/home/buddygroup/sync")
						+ localQueryStringBuilder.buildQuery());
		return ApiClient.getInstance().execute(service, localHttpGet,
				new BuddyGroupListParser(), new ResponseHandler());
	}
}
