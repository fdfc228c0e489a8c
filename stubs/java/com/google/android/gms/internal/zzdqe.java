// Stand-in for Play services' internal registry (zzdqe): catalogues by name and key managers by
// key type URL.
package com.google.android.gms.internal;

import java.security.GeneralSecurityException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class zzdqe {
    private static final Map<String, zzdpq<?>> catalogues = new ConcurrentHashMap<>();
    private static final Map<String, zzdpw<?>> managers = new ConcurrentHashMap<>();

    public static void addCatalogue(String name, zzdpq<?> catalogue) {
        catalogues.put(name, catalogue);
    }

    public static zzdpq<?> zzog(String name) throws GeneralSecurityException {
        zzdpq<?> catalogue = catalogues.get(name);
        if (catalogue == null) {
            throw new GeneralSecurityException("no catalogue found for " + name);
        }
        return catalogue;
    }

    /**
     * Ignores newKeyAllowed and replaces any earlier manager, unlike the library's registry, which
     * keeps the flag and rejects a conflicting manager.
     */
    public static <P> void zza(String typeUrl, zzdpw<P> manager, boolean newKeyAllowed)
            throws GeneralSecurityException {
        managers.put(typeUrl, manager);
    }

    static boolean hasManager(String typeUrl) {
        return managers.containsKey(typeUrl);
    }
}
