/*
 * Paginated list response whose items are tags; adds nothing to the generic base.
 */
package com.prisanex.themes.api.response;

import com.prisanex.themes.api.model.ApiTag;

public class ApiTagsResponse extends ApiPaginatedListResponse<ApiTag> {
}
