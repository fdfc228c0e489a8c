package com.prisanex.themes.api.model;

/**
 * This class is simply a marker-class for objects returned by the api calls.
 */
public abstract class ApiObject {
}
