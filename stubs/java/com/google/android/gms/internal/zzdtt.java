// Stand-in for Play services' internal value type (zzdtt): only named as a type argument.
package com.google.android.gms.internal;

public final class zzdtt {
}
