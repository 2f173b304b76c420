/*
 * Holds no logic, only package-private int fields that all start at zero. The rounds that share
 * one instance therefore see each other's writes directly, with nothing copied or reset between
 * them.
 */
package unnamed;

/**
 * The words that BitsliceRound, SboxRound and CipherRoundFunction rewrite in place. Plain fields
 * only; each round reads and writes them through the shared instance it was built on.
 */
final class CipherState {
    // words of BitsliceRound and SboxRound
    int w0, w1, w2, w3, w4, w5, w6, w7, w8, w9, w10, w11;
    /**
     * The w fields run from w0 to w164 with no gaps, 165 in all.
     */
    int w12, w13, w14, w15, w16, w17, w18, w19, w20, w21, w22, w23;
    int w24, w25, w26, w27, w28, w29, w30, w31, w32, w33, w34, w35;
    int w36, w37, w38, w39, w40, w41, w42, w43, w44, w45, w46, w47;
    int w48, w49, w50, w51, w52, w53, w54, w55, w56, w57, w58, w59;
    int w60, w61, w62, w63, w64, w65, w66, w67, w68, w69, w70, w71;
    int w72, w73, w74, w75, w76, w77, w78, w79, w80, w81, w82, w83;
    int w84, w85, w86, w87, w88, w89, w90, w91, w92, w93, w94, w95;
    int w96, w97, w98, w99, w100, w101, w102, w103, w104, w105, w106, w107;
    int w108, w109, w110, w111, w112, w113, w114, w115, w116, w117, w118, w119;
    int w120, w121, w122, w123, w124, w125, w126, w127, w128, w129, w130, w131;
    int w132, w133, w134, w135, w136, w137, w138, w139, w140, w141, w142, w143;
    int w144, w145, w146, w147, w148, w149, w150, w151, w152, w153, w154, w155;
    int w156, w157, w158, w159, w160, w161, w162, w163, w164;

    // words of CipherRoundFunction
    int A, B, C, D, E, F, G, H, I, J, K, L;
    /**
     * Java names are case-sensitive, so pairs such as A and a or B and b are separate fields
     * holding separate words.
     */
    int M, N, O, P, R, T, U, V, W, X, Y, Z;
    int a, aA, aB, aC, aD, aE, aH, aI, aJ, aK, aL, aN;
    int aO, aP, aQ, aR, aS, aT, aU, aV, aW, aX, aY, aZ;
    int aa, ab, ac, ad, ae, af, ag, ah, ai, aj, ak, al;
    int am, an, ao, ap, aq, ar, as, at, au, av, aw, ax;
    int ay, az, b, bA, bB, bC, bD, bE, bF, bG, bH, bI;
    int bJ, bK, bL, bM, bN, bO, bP, bQ, bR, bT, bU, bV;
    int bW, bX, bY, bZ, ba, bb, bc, bd, be, bg, bh, bi;
    int bj, bk, bl, bm, bo, bp, bq, br, bs, bt, bu, bv;
    int bw, bx, by, bz, c, cb, cc, cd, ce, cf, cg, ch;
    int ci, d, e, f, g, h, i, j, k, l, m, n;
    int o, p, q, r, s, t, u, w, x, z;
}
