/*
 * Byte-size units from B to TB, each 1024 times the previous one. Their labels are used by
 * ImageItemType to format file sizes.
 */
package com.prisanex.themes.db.model;

import com.prisanex.themes.api.ApiEnumUtil;

public enum FileSizeUnit implements ApiEnumUtil.Named {
    B("B"), KB("KB"), MB("MB"), GB("GB"), TB("TB");

    public static final int UNIT_SIZE = 1024;

    private final String label;

    FileSizeUnit(String label) {
        this.label = label;
    }

    @Override
    public String getName() {
        return label;
    }

    @Override
    public String toString() {
        return label;
    }

    public static String[] getNames() {
        FileSizeUnit[] units = FileSizeUnit.values();
        String[] names = new String[units.length];
        for (FileSizeUnit unit : units) {
            // Filling by ordinal makes names[i] the label for 1024^i bytes, so names[2] is "MB".
            names[unit.ordinal()] = unit.getName();
        }
        return names;
    }
}
