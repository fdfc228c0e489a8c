/*
 * Paginated list response whose items are images; adds nothing to the generic base.
 */
package com.prisanex.themes.api.response;

import com.prisanex.themes.api.model.ApiImage;

public class ApiImagesResponse extends ApiPaginatedListResponse<ApiImage> {
}
