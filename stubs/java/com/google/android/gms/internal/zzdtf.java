// Stand-in for Play services' internal configuration entry (zzdtf): a key type URL, primitive
// name, catalogue name, key manager version and whether new keys are allowed.
package com.google.android.gms.internal;

public final class zzdtf {
    private final String typeUrl;
    private final String primitiveName;
    private final String catalogueName;
    private final int keyManagerVersion;
    private final boolean newKeyAllowed;

    public zzdtf(String typeUrl, String primitiveName, String catalogueName, int keyManagerVersion,
            boolean newKeyAllowed) {
        this.typeUrl = typeUrl;
        this.primitiveName = primitiveName;
        this.catalogueName = catalogueName;
        this.keyManagerVersion = keyManagerVersion;
        this.newKeyAllowed = newKeyAllowed;
    }

    public String zzbon() {
        return typeUrl;
    }

    public String zzbov() {
        return primitiveName;
    }

    public String zzboy() {
        return catalogueName;
    }

    public int zzbow() {
        return keyManagerVersion;
    }

    public boolean zzbox() {
        return newKeyAllowed;
    }
}
