/*
 * Request handler that stamps each outgoing request with headers built from the session and passes
 * response filtering to ObsRequestFilter. prepareRequest reads every header value from AppSession
 * at call time, then copies any extra headers passed in as a Map.
 */
package unnamed;

import java.io.File;
import java.util.Map;

import jp.quatenex.line.android.obs.net.ObsRequestFilter;
import jp.quatenex.linecafe.android.access.line.model.CafeInfo;

import org.apache.http.client.methods.HttpUriRequest;

/**
 * BO 호출 시 추가로 넣어야 할 헤더들에 대한 핸들러
 * ex) User-Agent, X-Line-Cafe 헤더
 */
public final class CafeRequestHeaders extends BaseRequestHandler {
	public CafeRequestHeaders() {
		filterEnabled = true;
	}

	@Override
	public final ApiResponse applyFilter(String base, ApiResponse response) {
		
		return ObsRequestFilter.filter(base, response);	
	}
	
	@Override
	public final HttpUriRequest prepareRequest(HttpUriRequest request, Object obj, File file) {
		
		// setHeader replaces any existing User-Agent; the other headers use addHeader and can
		// appear twice if they are already present.
		request.setHeader("User-Agent", AppSession.getUserAgent());
		request.addHeader("X-Line-ChannelToken", AppSession.getNoteServer());
		request.addHeader("X-Line-Cafe", AppSession.getCafeId());
		request.addHeader("X-Line-Application", AppSession.getLineVersion());
		
		final CafeInfo info = AppSession.getGroupType();
		// The mid header is sent even when the group id is empty, while the group header is sent
		// only when the id is non-empty.
		if (info.usesMid()) {
			request.addHeader("X-Line-Mid", AppSession.getGroupId());
		} else {
			if (StringUtils.isEmpty(AppSession.getGroupId()) == false) {
				request.addHeader("X-Line-Group", AppSession.getGroupId());
			}
		}
		
		if (obj instanceof Map) {
			Map<String, String> headers = (Map<String, String>) obj;
			for (String key : headers.keySet()) {
				// A null value in the map throws a NullPointerException here.
				String value = headers.get(key).toString();
				request.addHeader(key, value);
			}
		}
		
		return request;
	}
}
