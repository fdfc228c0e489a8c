package com.prisanex.themes.db.model;

public enum ImageAction {
    DOWNLOAD, SET
}
