package com.prisanex.themes.api.response;

/**
 * This class is simply a marker-class for all the responses returned by the api calls.
 */
public abstract class ApiResponse {
}
