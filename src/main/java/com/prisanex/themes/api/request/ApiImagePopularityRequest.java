/*
 * Request object holding a popularity type as its API string rather than as the enum constant.
 */
package com.prisanex.themes.api.request;

import android.support.annotation.Nullable;

import com.prisanex.themes.api.ApiEnumUtil;
import com.prisanex.themes.api.model.ApiTypePopularity;

public class ApiImagePopularityRequest {
	/**
	 * Holds type.getName(), such as "download" for DOWNLOAD; passing a null type throws
	 * NullPointerException.
	 */
	private String type;
	
	public ApiImagePopularityRequest(ApiTypePopularity type) {
		this.type = type.getName();
	}

	/**
	 * Maps the stored string back to a constant through ApiEnumUtil.findByName.
	 */
	@Nullable
	public ApiTypePopularity getType() {
		return ApiEnumUtil.findByName(ApiTypePopularity.class, type);
	}

	public void setType(ApiTypePopularity type) {
		this.type = type.getName();
	}
}
