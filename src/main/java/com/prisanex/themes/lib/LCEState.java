package com.prisanex.themes.lib;

/**
 * Represents what state the user view is in, either, loading, content, empty or error.
 */
public enum LCEState {
    LOAD, CONTENT, EMPTY, ERROR
}
