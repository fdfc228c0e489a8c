// Stand-in for Play services' internal zzca: the shared state words that BlockTransform mixes;
// it only holds the fields, all starting at 0.
package com.google.android.gms.internal;

public final class zzca {
    public int a, b, c, d, e, f, g, h, i, j, k, l, n, o, p, q;
    public int r, s, t, u, v, w, x, y, z, A, B, C, D, F, G, H;
    public int I, J, K, L, M, N, O, P, Q, S, T, V, W, X, Y, aa;
    public int ab, ac, ae, af, ag, ah, ai, aj, ak, al, am, an, ao, ap, aq, ar;
    public int as, at, au, av, aw, ax, ay, az, aA, aB, aC, aD, aE, aG, aH, aI;
    public int aJ, aK, aL, aN, aO, aP, aQ, aR, aS, aT, aU, aV, aW, aX, aY, aZ;
    public int ba, bb, bc, bd, be, bg, bh, bi, bj, bk, bl, bm, bn, bo, bp, bq;
    public int br, bs, bt, bu, bv, bw, bx, by, bz, bA, bB, bC, bD, bE, bF, bG;
    public int bH, bI, bJ, bK, bL, bM, bN, bO, bP, bQ, bR, bT, bU, bV, bW, bX;
    public int bY, bZ, cb, cc, cd, ce, cf, cg, ch, ci;
}
