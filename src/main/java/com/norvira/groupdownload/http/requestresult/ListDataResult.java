/*
 * Turns a successful list response into a ListData object, fills in the page count and total from
 * the response, and reports it to the callback; failures report the server message with code -1.
 */
package com.norvira.groupdownload.http.requestresult;

import com.norvira.groupdownload.bean.ListData;
import com.norvira.groupdownload.http.response.AbstractResponseResult;
import com.norvira.groupdownload.utils.ParseJsonUtils;

import org.json.JSONArray;

/**
 * 
 * @ClassName: ListDataResult
 * @Description: TODO(统一处理json格式的listData 返回结果请求结果类)
 * 
 */
public class ListDataResult extends RequestResult {

	/**
	 * Passed to ParseJsonUtils.ParseListData to select how list items are parsed.
	 */
	int httpType;

	public ListDataResult(AbstractResponseResult httpResponseResult,
			int httpType, int requestCode) {
		super(httpResponseResult, requestCode);
		this.httpType = httpType;
	}

	@Override
	public void doBusiness() {
		super.doBusiness();
		if (super.isSuccess()) {
			JSONArray jsonArray = (JSONArray) super.getListData();
			dataParse(jsonArray);
		} else {
			if (httpResponseResult != null) {
				httpResponseResult.executeError(super.getMessage(),
						-1, super.getRequestCode());
			}
		}
	}

	private void dataParse(JSONArray jsonArray) {
		ListData listData = ParseJsonUtils.ParseListData(jsonArray, httpType);
		// A null parse result is reported as RESPONSE_DATA_FORMAT_ERROR, and the method returns
		// before setting the page or count values.
		if (listData == null) {
			if (httpResponseResult != null) {
				httpResponseResult.executeError(super.getMessage(),
						AbstractResponseResult.RESPONSE_DATA_FORMAT_ERROR,
						super.getRequestCode());
			}
			return;
		}

		listData.setTotlePageNum(super.getPages());
		listData.setCount(super.getTotal());
		if (httpResponseResult != null) {
			httpResponseResult.executeSuccess(listData, super.getRequestCode());
		}
	}

}
