/*
 * Paginated list response whose items are categories; adds nothing to the generic base.
 */
package com.prisanex.themes.api.response;

import com.prisanex.themes.api.model.ApiCategory;

public class ApiCategoriesResponse extends ApiPaginatedListResponse<ApiCategory> {
}
