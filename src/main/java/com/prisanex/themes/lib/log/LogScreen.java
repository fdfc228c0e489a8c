/*
 * Fixed set of screens, each holding the display string that FirebaseAnalyticsLogger reports as
 * the current screen.
 */
package com.prisanex.themes.lib.log;

public enum LogScreen {
    WELCOME("welcome"),
    FAVORITES("favorites"),
    HISTORY("history"),
    SETTINGS("settings"),
    SEARCH("search"),
    CATEGORY("category"),
    INFO("image Info"),
    PAGER("image Pager"),
    INSTALLER("installer");

    public String name;

    LogScreen(String name) {
        this.name = name;
    }
}
