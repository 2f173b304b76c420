/*
 * Applies a fixed network of bitwise AND, OR, XOR and AND-NOT steps to the words of a shared
 * CipherState and overwrites those words in place on every call to process. The single field holds
 * the state reference given at construction. Process reads words left by earlier calls or by
 * whoever filled the state, mixes them, and writes the results back, so each call depends on the
 * ones before it and the order of calls matters. Only &, |, ^ and ~ appear, so each bit of every
 * word is computed only from the same bit position of the other words. Many fields act as scratch
 * words that are overwritten and read again within one call.
 */
package unnamed;

/**
 * Bitsliced boolean network that updates the shared state words in place.
 */
final class CipherRoundFunction implements BlockTransform {
	/**
	 * This is the only link to the words being transformed, and it is assigned only in the
	 * constructor. Every statement in process reads or writes through it, so it must not be null
	 * by the time process runs.
	 */
	private CipherState state;

	private CipherRoundFunction(CipherState state) {
		// Only the reference is stored, so changes made by process are visible to every other
		// holder of the same CipherState object.
		this.state = state;
	}

	// Package-level constructor; the second argument is ignored.
	CipherRoundFunction(CipherState state, byte unused) {
		// Several instances built over one CipherState all mutate the same words.
		this(state);
	}

	/**
	 * Each call XORs new values into words such as T, R, D and I, so the state keeps changing from
	 * call to call rather than settling after one call.
	 */
	@Override
	public final void process(byte[] input, byte[] output) {
		// These first steps read ap, I, bJ, bb and ar as left by the previous call or by initial
		// setup, before any of them is overwritten below. At one bit with ap=1, I=0, bJ=1 and
		// bb=0, ar=1, the chain gives 1, then 0, then 0, then 1.
		state.ap &= ~state.I;
		state.ap ^= state.bJ;
		state.ap |= state.bb;
		state.ap ^= state.ar;
		// The chain's result goes into am and then into T, so T accumulates every value that this
		// chain produces.
		state.am ^= state.ap;
		state.T ^= state.am;
		
		// This chain has the same shape as the one above but is built on bk and masked by k. At
		// any bit where k is 0, aS collapses to bL, so R receives only bL there.
		state.bk |= state.c;
		state.bk ^= state.aQ;
		state.bk |= state.I;
		state.bk ^= state.bW;
		state.aS ^= state.bk;
		state.aS &= state.k;
		state.aS ^= state.bL;
		state.R ^= state.aS;
		
		// aA is folded into E before the next step reuses aA as a scratch word. Swapping these two
		// steps would lose the old aA value.
		state.aA ^= state.bm;
		state.E ^= state.aA;
		state.aA = state.E & state.a;
		// From here on aA holds E & a. The words bm, aS, bL, bk and bW are rebuilt as products of
		// it with ak, ac and a, and their earlier values are discarded.
		state.bm = state.ak & ~state.aA;
		state.aS = state.ak & state.aA;
		state.bL = state.ak & state.aA;
		state.bL = state.ac & ~state.bL;
		state.bk = state.ac & state.aA;
		state.bW = state.a & ~state.aA;
		
		// aQ, am and ap each start from ak & ~bW while bW still holds a & ~aA. bW is overwritten
		// last, so all three reads see the same value.
		state.aQ = state.ak & ~state.bW;
		state.am = state.ak & ~state.bW;
		state.am ^= state.E;
		state.ap = state.ak & ~state.bW;
		state.ap ^= state.aA;
		state.ap |= state.ac;
		state.bW = state.ak & ~state.bW;
		
		// ar is first used to finish bJ and only afterwards rebuilt from ce & ~E, so the order
		// inside this group must be kept.
		state.ar = state.E | state.ce;
		state.ar ^= state.ch;
		state.ar ^= state.M;
		state.bJ = state.be & ~state.E;
		state.bJ &= state.M;
		state.bJ ^= state.ch;
		state.bJ &= ~state.g;
		state.bJ ^= state.ar;
		state.ar = state.ce & ~state.E;
		state.ar ^= state.ah;
		state.ar &= state.M;
		
		state.aT = state.E | state.a;
		// ak & ~aT and aT never share a set bit, so the XOR on the next step acts as OR and aJ
		// ends as ac & ~(ak | aT). For ak=0, aT=1 and ac=1, the bit is 1 & ~1 = 0.
		state.aJ = state.ak & ~state.aT;
		state.aJ ^= state.aT;
		state.aJ = state.ac & ~state.aJ;
		state.bh = state.ak & state.aT;
		state.bh ^= state.E;
		// bk, which held ac & aA, takes in bh before it is ORed with M. bh is then narrowed to ac
		// & bh for later use.
		state.bk ^= state.bh;
		state.bk = state.M | state.bk;
		state.bh = state.ac & state.bh;
		
		state.cg = state.aT | state.ac;
		state.bm ^= state.aT;
		state.aT = state.bm ^ state.ac;
		// s = E & ~a is reused several times. It seeds bA, updates bW and aS, and is narrowed by
		// ak before it reaches ap.
		state.s = state.E & ~state.a;
		state.bW ^= state.s;
		state.bW &= ~state.ac;
		state.bW ^= state.bX;
		state.bA = state.s ^ state.ak;
		// This first bA only feeds bh. bA is rebuilt on the next step from s & ~ac, so bh must
		// read it before that.
		state.bh ^= state.bA;
		state.bA = state.s & ~state.ac;
		state.bA ^= state.bm;
		state.bA = state.M | state.bA;
		state.aS ^= state.s;
		state.bm = state.ak & state.s;
		state.bm ^= state.aA;
		state.bm = state.ac & ~state.bm;
		state.bm ^= state.aS;
		state.bm &= ~state.M;
		state.bm ^= state.aT;
		state.s = state.ak & state.s;
		// aT is recomputed as E ^ a here. Its earlier value, bm ^ ac, has already been used up by
		// bm.
		state.aT = state.E ^ state.a;
		state.s ^= state.aT;
		state.ap ^= state.s;
		state.ap &= ~state.M;
		state.aS = state.ak & state.aT;
		state.aS ^= state.aA;
		state.aV = state.ak & ~state.aT;
		state.aV ^= state.aA;
		// (ai & ~E) ^ ai keeps only the bits where both ai and E are set, so this pair of steps
		// yields ai & E. For example, ai=1 with E=1 gives 0 ^ 1 = 1, while ai=1 with E=0 gives 1 ^
		// 1 = 0.
		state.aA = state.ai & ~state.E;
		state.aA ^= state.ai;
		state.aA &= state.M;
		state.aA ^= state.E;
		state.aA &= ~state.g;
		state.aA ^= state.E;
		// The final AND-NOT with o means aA can only be set where o is set. aA is held until aQ is
		// folded into it, just before D is updated.
		state.aA = state.o & ~state.aA;		
		// bR = a & ~E is kept through the next section and later feeds aQ.
		state.bR = state.a & ~state.E;
		state.bO = state.ak & state.bR;
		state.ao = state.ac & ~state.bO;
		state.ao ^= state.am;
		state.ao = state.M | state.ao;
		state.ao ^= state.bh;
		state.bO = state.ac & state.bO;
		state.bO ^= state.aV;
		state.aV = state.ak & state.bR;
		state.aV ^= state.aT;
		state.bL ^= state.aV;
		state.bL = state.M | state.bL;
		state.aV = state.ak & state.bR;
		state.aV ^= state.bR;
		state.aV = state.ac & state.aV;
		state.aV ^= state.s;
		state.bA ^= state.aV;
		// Masking with U decides, bit by bit, whether the accumulated bA term reaches br. Where U
		// is 0, only ao reaches br.
		state.bA &= state.U;
		state.bA ^= state.ao;
		// br is updated in place and used at once to adjust cf, ay and a new bA. All three of
		// these reads see the updated br.
		state.br ^= state.bA;
		state.cf |= state.br;
		state.ay &= ~state.br;
		state.bA = state.br | state.cb;
		state.ao = state.ac & state.bR;
		state.ao ^= state.bX;
		state.ao &= ~state.M;
		state.ao ^= state.bO;
		// Only bits where U is 1 and the intermediate ao is 0 survive. The result, XORed with bm,
		// goes into j, which drives the next section.
		state.ao = state.U & ~state.ao;
		state.ao ^= state.bm;
		state.j ^= state.ao;
		
		// This section combines j with bE, bl and aL. bm and bO both start as j & bE & ~bl; they
		// diverge later when bm takes aw and bO takes bV.
		state.ao = state.j & state.bE;
		state.bm = state.ao & ~state.bl;
		state.bO = state.ao & ~state.bl;
		state.bH ^= state.ao;
		state.ao = state.j & ~state.bE;
		// (ao & ~bl) ^ ao reduces to ao & bl, where ao now holds j & ~bE. For ao=1 and bl=1, the
		// step gives 0 ^ 1 = 1.
		state.bX = state.ao & ~state.bl;
		state.bX ^= state.ao;
		state.aV = state.ao ^ state.bl;
		state.s = state.aL & ~state.aV;
		state.aT = state.aL & state.aV;
		state.aT ^= state.bH;
		state.ao &= state.aL;
		state.ao ^= state.bX;
		// bX now holds bE ^ j, and bV is XORed with it in place. This means the bV value carried
		// in from earlier still influences bh and am.
		state.bX = state.bE ^ state.j;
		state.bH = state.bX & ~state.aL;
		state.bV = state.bX ^ state.bV;
		state.bh = state.aL & state.bV;
		state.am = state.aL & ~state.bV;
		state.am ^= state.j;
		// aw = bE | j, so bu = aw & ~j on the next step equals bE & ~j.
		state.aw = state.bE | state.j;
		state.bu = state.aw & ~state.j;
		state.bN = state.aL | state.bu;
		state.bN ^= state.aV;
		// ci takes in bu before bu is rebuilt from ci, so bu sees the updated ci. ci is then
		// narrowed by aL and completed with bm.
		state.ci ^= state.bu;
		state.bu = state.ci & state.aL;
		state.bu ^= state.j;
		state.ci &= state.aL;
		state.bm ^= state.aw;
		state.ci ^= state.bm;
		state.aI ^= state.aw;
		state.aI &= ~state.aL;		
		state.bm = state.j & ~state.bl;
		state.bm ^= state.bE;
		state.bm &= ~state.aL;
		state.bm ^= state.bV;		
		state.bV = state.bE & ~state.j;
		state.bO ^= state.bV;
		state.s ^= state.bO;
		state.bO = state.bV & ~state.bl;
		state.bO ^= state.aw;
		state.bh ^= state.bO;
		state.bH ^= state.bO;
		state.bV = state.bV & ~state.bl;
		state.bV ^= state.j;
		state.cc ^= state.bV;
		// bV ends as (aL | (j ^ bl)) ^ bX and is held until aS is known.
		state.bV = state.j ^ state.bl;
		state.bV = state.aL | state.bV;
		state.bV ^= state.bX;
		
		// aQ uses bR (a & ~E) from the first section and is folded into ap, which was waiting for
		// this term.
		state.aQ ^= state.bR;
		state.aQ &= state.ac;
		state.aQ ^= state.aS;
		state.ap ^= state.aQ;
		state.aQ = state.bw ^ state.E;
		state.aQ &= ~state.M;
		state.aQ ^= state.bw;
		state.aQ = state.g | state.aQ;
		state.bw = state.ai & ~state.E;
		state.an ^= state.bw;
		state.an = state.g | state.an;
		state.aS = state.bw & state.M;
		state.aS ^= state.ch;
		state.aS = state.g | state.aS;
		state.aS ^= state.bw;
		state.aS = state.o & state.aS;
		state.aS ^= state.bJ;
		// aS is finished here by an XOR with H. From this point it is the common operand of most
		// steps until the E, M and g group starts again.
		state.aS ^= state.H;
		// ci is cleared wherever aS is set before bH is XORed in. bH is then reused as the scratch
		// word aS & ~P.
		state.ci &= ~state.aS;
		state.ci ^= state.bH;
		state.bH = state.aS & ~state.P;
		state.bJ = state.af & state.bH;
		state.bH ^= state.af;
		state.n ^= state.bH;
		state.cc |= state.aS;
		// bH is redefined as P | aS, and bw, ch, bR and bO below all depend on this new value.
		state.bH = state.P | state.aS;
		state.bw = state.af & ~state.bH;
		state.bw ^= state.aS;
		state.bw &= state.d;
		state.ch = state.af & state.bH;
		state.bR = state.af & ~state.bH;
		state.bX = state.d & ~state.bR;
		// bX reads by before by is overwritten on the next step, so bX takes the value of by left
		// from earlier. by then becomes (P | aS) & ~aS, which equals P & ~aS.
		state.bX ^= state.by;
		state.by = state.bH & ~state.aS;
		state.bO = state.bH ^ state.af;
		state.aw = state.d | state.bO;
		state.bB ^= state.bH;
		state.bw ^= state.bB;
		// bB = aS & P, so bI = aS & ~bB reduces to aS & ~P. bI goes into bJ, au and bU before it
		// is reused for d & ~bU.
		state.bB = state.aS & state.P;
		state.aV = state.d | state.bB;
		state.aW = state.bB ^ state.af;
		state.aW ^= state.d;
		state.bI = state.aS & ~state.bB;
		state.bJ ^= state.bI;
		state.au ^= state.bI;
		state.au |= state.d;
		state.au ^= state.af;
		state.bU ^= state.bI;
		state.bI = state.d & ~state.bU;
		state.bc = state.P ^ state.aS;
		state.ch ^= state.bc;
		state.ch |= state.d;
		state.bZ = state.af & state.bc;
		state.bZ ^= state.bB;
		state.bZ &= ~state.d;
		state.bZ ^= state.bU;
		// bU has already been folded into bZ, so it is free to be rebuilt. The new bU is the part
		// of d outside (af & bc) ^ by.
		state.bU = state.af & state.bc;
		state.bU ^= state.by;
		state.bU = state.d & ~state.bU;
		state.bc = state.af & ~state.bc;
		state.bc ^= state.bH;
		state.bc |= state.d;
		state.bc ^= state.bR;
		// aB takes in aS once and passes the result to both ch and bx.
		state.aB ^= state.aS;
		state.ch ^= state.aB;
		state.bx ^= state.aB;
		
		// These steps finish the partial results from the j section, each by masking with aS or
		// ~aS and adding one more term. bu takes ao, s takes aT, am takes bV, bh takes bm and aI
		// takes bN.
		state.bu |= state.aS;
		state.bu ^= state.ao;
		state.ao = state.d & ~state.aS;
		state.ao ^= state.bJ;
		state.s &= ~state.aS;
		state.s ^= state.aT;
		state.am &= ~state.aS;
		state.am ^= state.bV;
		state.bV = state.af & ~state.aS;
		state.bV ^= state.aS;
		state.bU ^= state.bV;
		state.bV = state.d | state.bV;
		state.bh &= ~state.aS;
		state.bh ^= state.bm;
		state.aI |= state.aS;
		state.aI ^= state.bN;		
		// bN, ah, ax and ce are rebuilt from E, M and older words such as ax, ah and be. ax is
		// read for bN before ax itself is narrowed by ~E.
		state.bN = state.ax & ~state.E;
		state.bN ^= state.ah;
		state.ah = state.bN & state.M;
		state.at ^= state.bN;		
		state.bN = state.be & ~state.E;
		state.bN ^= state.ce;
		state.ah ^= state.bN;
		state.ah = state.g | state.ah;
		state.ax = state.ax & ~state.E;
		state.ax ^= state.be;
		state.ax &= state.M;		
		state.ce = state.E ^ state.ak;
		state.cg ^= state.ce;
		state.bL ^= state.cg;
		state.aJ ^= state.ce;
		state.bk ^= state.aJ;
		state.bk = state.U & ~state.bk;
		state.bk ^= state.ap;
		state.l ^= state.bk;		
		state.bk = state.E | state.ai;
		state.bk ^= state.aO;
		state.ar ^= state.bk;
		state.ax ^= state.bk;
		state.ah ^= state.ax;
		state.ax = state.E | state.ai;
		state.ax ^= state.w;
		state.ax &= ~state.M;
		state.ax = state.g | state.ax;
		state.ax ^= state.ar;
		state.ax = state.o & ~state.ax;		
		// ar now holds (M & (E | be)) ^ bN. It reaches D through aQ and aA, so D is the last word
		// written in this section.
		state.ar = state.E | state.be;
		state.ar = state.M & state.ar;
		state.ar ^= state.bN;
		state.aQ ^= state.ar;
		state.aA ^= state.aQ;
		state.D ^= state.aA;
		
		// aA is reused for T ^ D only after D has been updated. The ab section reads it later.
		state.aA = state.T ^ state.D;
		state.aR |= state.D;
		state.aR ^= state.av;
		state.av = state.aR & ~state.br;
		state.aR = state.br & ~state.aR;
		state.bj &= ~state.D;
		state.bj ^= state.bg;
		state.av = state.bj ^ state.av;
		state.I = state.av ^ state.I;
		state.aR = state.bj ^ state.aR;
		state.bT ^= state.aR;		
		state.bP &= ~state.D;
		state.bP ^= state.aH;
		state.aH = state.bP & ~state.br;
		state.bP = state.br & ~state.bP;
		
		state.aR = state.T & ~state.D;
		state.bj = state.aR & ~state.L;
		state.av = state.aR & ~state.L;
		state.bg = state.T & state.D;
		state.aQ = state.D & ~state.bg;
		state.ar = state.L | state.aQ;
		state.bN = state.D | state.T;
		// (D | T) & ~D reduces to T & ~D. With D=0 and T=1 the bit is 1, and with D=1 it is always
		// 0.
		state.bN = state.bN & ~state.D;
		state.bd = state.D | state.bd;
		state.bd = state.bq ^ state.bd;
		state.aH = state.bd ^ state.aH;
		state.ak = state.aH ^ state.ak;
		state.bP = state.bd ^ state.bP;
		state.aa = state.bP ^ state.aa;
		
		state.bP = state.D & ~state.T;
		state.bs ^= state.E;
		state.aq = state.bs ^ state.aq;
		state.aq = state.aq & ~state.M;
		state.aq = state.bW ^ state.aq;
		state.aq = state.U & state.aq;
		state.aq = state.bL ^ state.aq;
		// aj is the pivot of the next block, which combines it with p, x, F, h and N and writes Y,
		// bs, ac and G.
		state.aj = state.aq ^ state.aj;
		state.aq = state.F | state.aj;
		state.bL = state.p & ~state.aj;
		state.bW = state.p & ~state.aj;
		state.bs = state.p & state.aj;
		state.bs = state.F & ~state.bs;
		state.bD ^= state.aj;		
		// bd = aj & ~x, so bq = aj & ~bd on a later step equals aj & x. For example, aj=1 and x=1
		// give bd=0 and bq=1.
		state.bd = state.aj & ~state.x;
		state.aH = state.p & state.bd;
		state.bq = state.aj & ~state.bd;
		state.bk = state.F & ~state.bq;		
		state.aO = state.p & ~state.bd;
		// bd ^ (p & ~bd) sets a bit wherever bd or p is set, so aO becomes p | bd.
		state.aO = state.bd ^ state.aO;
		state.ap = state.aj & state.x;
		state.aJ = state.ap ^ state.p;
		state.aq = state.aJ ^ state.aq;
		state.aJ = state.aJ & state.F;
		state.ce = state.p & state.aj;
		state.cg = state.p & ~state.aj;
		state.cg = state.cg & state.F;
		state.cg = state.bK ^ state.cg;
		state.cg = state.h & ~state.cg;		
		state.bK = state.p & ~state.aj;
		state.bK = state.bd ^ state.bK;
		state.bd = state.p & state.aj;
		state.bd = state.ap ^ state.bd;
		state.bm = state.bd & state.F;
		state.aT = state.bd & ~state.F;
		// (bd & ~F) ^ bd keeps bd only where F is set, so aT becomes bd & F before h and N are
		// applied.
		state.aT = state.bd ^ state.aT;
		state.aT = state.h & state.aT;
		state.aT = state.N | state.aT;		
		state.bd = state.p & state.aj;
		state.bJ = state.p & ~state.aj;
		state.bJ = state.ap ^ state.bJ;
		state.bJ = state.bJ & state.F;
		state.bJ = state.bD ^ state.bJ;
		state.bJ = state.h & state.bJ;		
		state.bD = state.x ^ state.aj;
		state.bd = state.bD ^ state.bd;
		state.bd = state.bd & ~state.F;
		state.bd = state.bK ^ state.bd;
		state.ap = state.p & ~state.bD;
		state.ap = state.ap & state.F;
		state.bL = state.bD ^ state.bL;
		state.bm = state.bL ^ state.bm;
		state.bm = state.h & state.bm;
		state.bm = state.aq ^ state.bm;
		state.aJ = state.bD ^ state.aJ;
		state.bG = state.aJ ^ state.bG;		
		state.aJ = state.aj & ~state.bg;
		state.bD = state.x & ~state.aj;
		state.aq = state.F & ~state.bD;
		state.aq = state.bK ^ state.aq;
		state.aq = state.h & state.aq;
		state.bW = state.bD ^ state.bW;
		state.bK = state.F & ~state.bW;
		state.bK = state.bq ^ state.bK;
		state.aq = state.bK ^ state.aq;
		// Bits where N is set drop the aq term here, so at those bits Y receives only bm.
		state.aq = state.aq & ~state.N;
		state.aq = state.bm ^ state.aq;
		state.Y = state.aq ^ state.Y;
		state.bW = state.F & ~state.bW;
		state.bW = state.aO ^ state.bW;
		state.cg = state.bW ^ state.cg;
		state.bW = state.bD | state.aj;
		state.ce = state.bW ^ state.ce;
		state.bs = state.ce ^ state.bs;
		state.bs = state.h & state.bs;
		state.bs = state.bk ^ state.bs;
		// ORing with N forces bs to 1 wherever N is set, before bG and C are XORed in.
		state.bs = state.bs | state.N;
		state.bs = state.bG ^ state.bs;
		state.bs = state.bs ^ state.C;
		state.aH = state.bW ^ state.aH;
		state.ap = state.aH ^ state.ap;
		state.bJ = state.ap ^ state.bJ;
		state.bJ = state.bJ & ~state.N;
		state.bJ = state.cg ^ state.bJ;
		state.ac = state.bJ ^ state.ac;		
		state.bJ = state.p & state.bD;
		state.bJ = state.bD ^ state.bJ;
		state.bJ = state.h & ~state.bJ;
		state.bJ = state.bd ^ state.bJ;
		state.aT = state.bJ ^ state.aT;
		state.G = state.aT ^ state.G;
		
		// be is narrowed by ~E and combined with ai, M, g and at to produce the value that goes
		// into ad.
		state.be = state.be & ~state.E;
		state.be = state.ai ^ state.be;
		state.be = state.be & state.M;
		state.be = state.g | state.be;
		state.be = state.at ^ state.be;
		state.ax = state.be ^ state.ax;
		state.ad = state.ax ^ state.ad;
		// W and aN are masked with the new ad straight away. W is completed much later, when r is
		// XORed into it.
		state.W = state.W & ~state.ad;
		state.aN = state.ad & ~state.aN;		
		state.ax = state.E | state.ai;
		state.ax = state.M & ~state.ax;
		state.an = state.ax ^ state.an;
		state.an = state.o & state.an;
		state.an = state.ah ^ state.an;
		state.Z = state.an ^ state.Z;
		state.bM = state.Z ^ state.bM;		
		// This block spreads Z against f, B and br. Many results are ORed with br, so a bit where
		// br is set forces those words to 1 before their last XOR.
		state.an = state.f | state.Z;
		state.ah = state.B | state.an;
		state.ah = state.br | state.ah;
		state.an = state.B | state.an;
		state.ax = state.Z & ~state.f;
		state.be = state.ax & ~state.B;
		state.at = state.ax & ~state.br;
		state.aT = state.ax ^ state.B;
		state.aT = state.aT ^ state.br;
		state.bJ = state.Z & ~state.ax;
		state.bd = state.br | state.bJ;
		state.bd = state.Z ^ state.bd;
		state.bD = state.bJ ^ state.B;
		state.bD = state.bD & ~state.br;
		state.bD = state.cb ^ state.bD;
		state.an = state.bJ ^ state.an;
		state.an = state.an & ~state.br;
		state.an = state.Z ^ state.an;
		state.bJ = state.ax & ~state.B;
		// cb is overwritten only after its old value was used to finish bD. ay then takes in B |
		// ax.
		state.cb = state.B | state.ax;
		state.ay = state.cb ^ state.ay;
		state.cb = state.Z & ~state.B;
		state.cg = state.Z & state.f;
		state.ap = state.f ^ state.Z;
		state.aH = state.ap & ~state.B;
		state.aH = state.cg ^ state.aH;
		state.cf = state.aH ^ state.cf;
		state.aH = state.ap & ~state.B;
		state.aH = state.ax ^ state.aH;
		state.cb = state.ap ^ state.cb;
		state.cb = state.br | state.cb;
		state.ax = state.f & ~state.Z;
		state.cg = state.B | state.ax;
		state.cg = state.ap ^ state.cg;
		state.cb = state.cg ^ state.cb;
		state.cg = state.B | state.ax;
		state.cg = state.f ^ state.cg;
		state.bW = state.br | state.cg;
		state.at = state.cg ^ state.at;
		state.cg = state.ax | state.Z;
		state.bG = state.cg & ~state.B;
		state.bA = state.bG ^ state.bA;
		state.ah = state.bG ^ state.ah;
		state.bG = state.cg & ~state.B;
		state.bG = state.Z ^ state.bG;
		state.bW = state.bG ^ state.bW;
		state.bG = state.cg & ~state.B;
		state.bG = state.ap ^ state.bG;
		state.bG = state.br | state.bG;
		state.bJ = state.cg ^ state.bJ;
		state.bG = state.bJ ^ state.bG;
		state.bJ = state.ax & ~state.B;
		state.bJ = state.ap ^ state.bJ;
		state.bJ = state.br | state.bJ;
		state.bJ = state.bM ^ state.bJ;
		state.be = state.ax ^ state.be;
		state.be = state.be ^ state.br;
		
		// This block works on m. b and z start from their own previous values, so they carry state
		// in from earlier calls.
		state.b = state.r & ~state.b;
		state.z = state.b & ~state.z;
		state.z = state.H & ~state.z;
		state.aC = state.z ^ state.aC;
		state.aC |= state.al;
		state.aC ^= state.aZ;
		state.m ^= state.aC;
		// aC becomes m & ~aX & ~K and is completed with bz later.
		state.aC = state.m & ~state.aX;
		state.aC &= ~state.K;
		state.aZ = state.m & state.e;
		state.aZ = state.u ^ state.aZ;
		state.z = state.e ^ state.m;
		state.H = state.m & ~state.bi;
		state.H = state.bi ^ state.H;
		state.H = state.H | state.K;
		state.b = state.m & state.e;
		state.b = state.as ^ state.b;
		state.as = state.m & ~state.bQ;
		state.as = state.bi ^ state.as;
		// r and as both build on the same (m & ~bQ) ^ bi value. as is kept, ORed with K, and then
		// combined with b and C.
		state.r = state.as | state.K;
		state.r = state.z ^ state.r;
		state.as = state.as | state.K;
		state.as = state.b ^ state.as;
		state.as = state.C | state.as;
		state.b = state.m & ~state.u;
		state.b = state.aU ^ state.b;
		state.H = state.b ^ state.H;
		state.ba = state.m & state.ba;
		state.ba = state.K | state.ba;
		state.b = state.m & ~state.e;
		state.b = state.bQ ^ state.b;
		state.ba = state.b ^ state.ba;
		state.as = state.ba ^ state.as;
		state.bz = state.m & ~state.bz;
		state.bz = state.aX ^ state.bz;
		state.aC = state.bz ^ state.aC;
		state.bz = state.m & ~state.bQ;
		state.bz = state.bz & ~state.K;
		state.bz = state.aZ ^ state.bz;
		state.bz = state.bz & ~state.C;
		state.bz = state.r ^ state.bz;
		state.bQ = state.m & state.bQ;
		state.bQ = state.bi ^ state.bQ;
		state.az = state.bQ ^ state.az;
		state.az = state.C | state.az;
		state.az = state.H ^ state.az;
		state.H = state.ag & ~state.az;
		state.H = state.as ^ state.H;
		// al ends as its previous value XOR as XOR (ag & ~az). It then heads the next block
		// together with F, N and ad.
		state.al = state.H ^ state.al;		
		// H = F & ~al is reused at once: bi, r and aZ are built from it with N and ad.
		state.H = state.F & ~state.al;
		state.bi = state.N & ~state.H;
		state.r = state.H ^ state.N;
		state.r = state.r & ~state.ad;
		state.aZ = state.N & state.H;
		state.aZ = state.aZ & ~state.ad;
		state.aZ = state.H ^ state.aZ;
		state.aX = state.F & ~state.H;
		state.ba = state.N & ~state.aX;
		state.ba = state.aX ^ state.ba;
		state.aX = state.N & ~state.aX;
		state.aX = state.ad | state.aX;
		state.b = state.N & ~state.H;
		// aU starts as al ^ F and is used three times with N before it is replaced by (N & ~aU) ^
		// H.
		state.aU = state.al ^ state.F;
		state.z = state.N & state.aU;
		state.z = state.H ^ state.z;
		state.bM = state.N & state.aU;
		state.ap = state.aU ^ state.N;
		state.ap = state.ap & ~state.ad;
		state.bi = state.aU ^ state.bi;
		state.aX = state.bi ^ state.aX;
		state.aU = state.N & ~state.aU;
		state.aU = state.H ^ state.aU;
		state.W = state.aU ^ state.W;
		// W is masked by V here. The next XOR into W only comes after r is complete.
		state.W = state.V & ~state.W;		
		state.aU = state.al & state.F;
		state.aU = state.N & state.aU;
		state.aU = state.F ^ state.aU;
		state.aU = state.ad | state.aU;
		state.H = state.N & ~state.al;
		state.aU = state.H ^ state.aU;
		state.bu = state.al & ~state.bu;
		state.bu = state.am ^ state.bu;
		// m, E and A are replaced in turn, and in each update al selects between inputs. Where al
		// is 0, m receives am and A receives aI.
		state.m = state.bu ^ state.m;
		state.ci &= ~state.al;
		state.ci = state.aI ^ state.ci;
		state.E = state.ci ^ state.E;
		state.ci = state.al | state.F;
		state.bo = state.ci ^ state.bo;
		state.bu = state.ad & ~state.bo;
		state.bu = state.ba ^ state.bu;
		state.bu = state.V & ~state.bu;
		state.bo = state.ad | state.bo;
		state.am = state.ad & ~state.ci;
		state.am = state.bi ^ state.am;
		state.am = state.V & state.am;
		state.bi = state.N & state.al;
		state.bh = state.al & ~state.bh;
		state.bh = state.aI ^ state.bh;
		state.A = state.bh ^ state.A;
		state.bh = state.Y & state.A;
		state.aI = state.I ^ state.A;
		state.H = state.I & state.A;
		state.cg = state.I & ~state.A;
		state.bk = state.A | state.cg;
		state.ce = state.A & ~state.I;
		state.aO = state.A | state.I;
		state.aq = state.N & ~state.al;
		state.aq = state.al ^ state.aq;
		state.bm = state.aq & ~state.ad;
		state.cc = state.al & state.cc;
		state.cc = state.s ^ state.cc;
		state.O = state.cc ^ state.O;
		state.bt = state.al ^ state.bt;
		state.aN = state.bt ^ state.aN;
		state.ap = state.bt ^ state.ap;
		state.ap = state.V & state.ap;
		state.ap = state.aN ^ state.ap;
		state.aN = state.al & ~state.F;
		state.bM = state.aN ^ state.bM;
		state.r = state.bM ^ state.r;
		state.W = state.r ^ state.W;
		state.bv = state.aN ^ state.bv;
		state.bv = state.bv & ~state.ad;
		state.bv = state.z ^ state.bv;
		state.bv = state.V & state.bv;
		state.bv = state.aZ ^ state.bv;
		state.bv = state.aL | state.bv;
		state.bi = state.aN ^ state.bi;
		state.bi = state.V & ~state.bi;
		state.bi = state.aX ^ state.bi;
		state.bv = state.bi ^ state.bv;
		// bv was ORed with aL, so wherever aL is set, i receives the inverse of bi.
		state.i = state.bv ^ state.i;
		state.bv = state.N & state.aN;
		state.bv = state.aN ^ state.bv;
		state.bv = state.bv & ~state.ad;
		state.bv = state.ci ^ state.bv;
		state.bu = state.bv ^ state.bu;
		state.bu = state.bu & ~state.aL;
		state.bu = state.W ^ state.bu;
		state.bu = state.bu ^ state.ag;
		state.b = state.aN ^ state.b;
		state.bm = state.b ^ state.bm;
		state.am = state.bm ^ state.am;
		state.aN = state.F | state.aN;
		state.bm = state.aN ^ state.N;
		state.bm = state.bm & ~state.ad;
		state.bm = state.aq ^ state.bm;
		state.bm = state.V & ~state.bm;
		state.bm = state.aU ^ state.bm;
		state.bm = state.aL | state.bm;
		state.bm = state.ap ^ state.bm;
		// ai is replaced and then paired with E. ap, aq and W all start as ai & ~E, while bm
		// becomes (E | ai) ^ ai, which equals E & ~ai.
		state.ai = state.bm ^ state.ai;		
		state.bm = state.E | state.ai;
		state.bm = state.ai ^ state.bm;
		state.ap = state.ai & ~state.E;
		state.aU = state.ai & ~state.bs;
		state.aq = state.ai & ~state.E;
		state.b = state.E | state.ai;
		state.W = state.ai & ~state.E;
		state.aN = state.N & state.aN;
		state.aN = state.ci ^ state.aN;
		state.bo = state.aN ^ state.bo;
		state.bo = state.V & state.bo;
		state.aN = state.ad | state.aN;
		state.aN = state.ba ^ state.aN;
		state.bo = state.aN ^ state.bo;
		state.bo = state.bo & ~state.aL;
		state.bo = state.am ^ state.bo;
		state.k = state.bo ^ state.k;		
		state.az = state.az & ~state.ag;
		state.az = state.as ^ state.az;
		// ab is updated from az and then combined with D, T, L, aA, bg and bP to finish c and e.
		state.ab = state.az ^ state.ab;		
		state.az = state.D ^ state.ab;
		state.az = state.az & ~state.L;
		state.as = state.ab & state.bg;
		state.as = state.as & ~state.L;
		state.bo = state.ab & state.bP;
		state.bo = state.aA ^ state.bo;
		state.bo = state.bo & ~state.L;
		state.am = state.ab & state.aA;
		state.am ^= state.aA;
		state.aN = state.ab & ~state.D;
		state.aN = state.aN & state.L;
		state.ba = state.ab & ~state.T;
		state.bj = state.ba ^ state.bj;
		state.bj = state.aj & state.bj;
		state.ba = state.ab & ~state.T;
		state.ba = state.aQ ^ state.ba;
		state.bo = state.ba ^ state.bo;
		state.bj = state.bo ^ state.bj;
		state.bj = state.bj | state.h;
		state.bo = state.aR ^ state.ab;
		state.bo = state.bo ^ state.L;
		state.ba = state.ab & ~state.D;
		state.ba = state.D ^ state.ba;
		state.ci = state.ba & ~state.L;
		state.ci = state.aA ^ state.ci;
		state.ba = state.L | state.ba;
		state.ba = state.ab ^ state.ba;
		state.ba = state.aj & state.ba;
		state.ba = state.ci ^ state.ba;
		state.bj = state.ba ^ state.bj;
		state.c = state.bj ^ state.c;		
		// c has just been replaced, and the next steps combine it with bT, cg, k, aI and ce.
		state.bj = state.c & ~state.bT;
		state.ba = state.c & ~state.bT;
		state.ci = state.cg & state.c;
		state.ci = state.k | state.ci;
		state.bv = state.c & ~state.bT;
		state.bv = state.c ^ state.bv;
		state.bi = state.aI & ~state.c;
		state.aX = state.c & ~state.ce;
		state.aX &= ~state.k;		
		state.aZ = state.ab & ~state.D;
		state.aZ = state.bg ^ state.aZ;
		state.av = state.aZ ^ state.av;
		state.av = state.aj & state.av;
		state.aZ = state.ab & state.bg;
		state.aZ = state.aA ^ state.aZ;
		state.z = state.ab & state.T;
		state.aN = state.z ^ state.aN;
		state.aN = state.aj & state.aN;
		state.aN = state.as ^ state.aN;
		state.aN = state.h | state.aN;
		state.z = state.L | state.z;
		state.z = state.am ^ state.z;
		state.av = state.z ^ state.av;
		state.aR = state.ab & state.aR;
		state.aR = state.D ^ state.aR;
		state.ar = state.aR ^ state.ar;
		state.ar = state.aj & ~state.ar;
		state.bP = state.bP ^ state.ab;
		state.aR = state.ab & ~state.bg;
		state.aR = state.bN ^ state.aR;
		state.aR = state.L & ~state.aR;
		state.aR = state.aZ ^ state.aR;
		state.aJ = state.aR ^ state.aJ;
		state.aN = state.aJ ^ state.aN;
		state.e = state.aN ^ state.e;		
		state.aN = state.m & state.e;
		state.aJ = state.e & state.A;
		state.aR = state.Y & state.aJ;
		state.bh = state.aJ ^ state.bh;		
		// bN = e & ~A, so z = e & ~bN on the next step reduces to e & A. For example, e=1 and A=1
		// give bN=0 and z=1.
		state.bN = state.e & ~state.A;
		state.z = state.e & ~state.bN;
		state.am = state.Y & ~state.z;
		state.as = state.Y & ~state.bN;
		state.r = state.Y & state.bN;
		state.bM = state.Y & state.bN;
		state.bt = state.Y & state.bN;
		state.bt = state.A ^ state.bt;
		state.aR = state.bN ^ state.aR;
		state.cc = state.Y & state.bN;
		state.bN = state.Y & ~state.bN;
		state.bN = state.A ^ state.bN;
		state.s = state.Y & ~state.e;
		state.s = state.e ^ state.s;
		state.bK = state.A ^ state.e;
		state.as = state.bK ^ state.as;
		state.bq = state.Y & ~state.bK;
		state.bq = state.aJ ^ state.bq;
		state.aJ = state.Y & state.bK;
		state.aJ = state.z ^ state.aJ;
		state.z = state.A | state.e;
		state.cc = state.z ^ state.cc;
		state.am = state.z ^ state.am;
		state.bL = state.Y & ~state.e;
		state.bL = state.bK ^ state.bL;
		state.aB = state.Y & ~state.e;
		state.aB = state.z ^ state.aB;
		state.z = state.A & ~state.e;
		state.bR = state.Y & state.z;
		state.bM = state.z ^ state.bM;
		state.bH = state.z | state.e;
		state.by = state.Y & state.bH;
		state.by = state.bK ^ state.by;
		state.bB = state.Y & state.bH;
		state.bB = state.A ^ state.bB;
		state.bY = state.ab & ~state.aQ;
		state.bY = state.aA ^ state.bY;
		state.bY = state.L | state.bY;
		state.bY = state.aZ ^ state.bY;
		state.ar = state.bY ^ state.ar;
		state.ar = state.ar & ~state.h;
		state.ar = state.av ^ state.ar;
		state.q = state.ar ^ state.q;
		// q has just been updated and is now split against G. ar = (q & ~G) ^ G reduces to q | G,
		// while av and aZ take q & ~G and q & G.
		state.ar = state.q & ~state.G;
		state.ar = state.G ^ state.ar;
		state.av = state.q & ~state.G;
		state.bY = state.G ^ state.q;
		state.aZ = state.q & state.G;
		state.aQ = state.ab & ~state.aQ;
		state.aQ = state.bg ^ state.aQ;
		state.az = state.aQ ^ state.az;
		state.aQ = state.aj & ~state.az;
		state.aQ = state.bo ^ state.aQ;
		state.az = state.aj & state.az;
		state.bo = state.T ^ state.ab;
		state.bo = state.bo & ~state.L;
		state.bo = state.bP ^ state.bo;
		state.az = state.bo ^ state.az;
		state.az = state.az & ~state.h;
		state.az = state.aQ ^ state.az;
		state.w = state.az ^ state.w;		
		// az first holds ai | w, so az & ~ai on a later step equals w & ~ai.
		state.az = state.ai | state.w;
		state.W = state.az ^ state.W;
		state.aQ = state.az & ~state.ai;
		state.aQ = state.E | state.aQ;
		state.bo = state.w & state.ai;
		state.bP = state.E | state.bo;
		state.bP = state.az ^ state.bP;
		state.bg = state.E | state.bo;
		state.aA = state.ai & ~state.bo;
		state.bC = state.aA ^ state.E;
		state.aq = state.w ^ state.aq;
		state.aE = state.w ^ state.ai;
		state.aD = state.E | state.aE;
		state.aD = state.bo ^ state.aD;
		state.aY = state.aE & ~state.E;
		state.aY = state.az ^ state.aY;
		state.az = state.w & ~state.ai;
		state.bg = state.az ^ state.bg;
		state.ae = state.az & ~state.E;
		state.ae = state.ai ^ state.ae;
		state.bp = state.az & ~state.E;
		state.az = state.az & ~state.E;
		state.az = state.aE ^ state.az;		
		state.aK = state.bQ ^ state.aK;
		state.aK = state.C | state.aK;
		state.aK = state.aC ^ state.aK;
		state.aC = state.ag & ~state.aK;
		state.aC = state.bz ^ state.aC;
		// X is updated and then used as a mask. au, bU, bO, aw, bZ and n each combine their
		// pending value with X before reaching o, a or K.
		state.X = state.aC ^ state.X;
		state.bI = state.X | state.bI;
		state.bI = state.aV ^ state.bI;
		state.bI = state.bE | state.bI;
		state.au = state.X | state.au;
		state.au = state.bx ^ state.au;
		state.bU = state.X | state.bU;
		state.bU = state.ao ^ state.bU;
		state.bU = state.bU & ~state.bE;
		state.bO = state.bO & ~state.X;
		state.bO = state.aW ^ state.bO;
		state.aw = state.X | state.aw;
		state.aw = state.bc ^ state.aw;
		state.aw = state.bE | state.aw;
		state.aw = state.bO ^ state.aw;
		state.o = state.aw ^ state.o;
		state.aw = state.o | state.E;
		state.bO = state.b & ~state.o;
		state.bZ = state.X | state.bZ;
		state.bZ = state.ch ^ state.bZ;
		state.bI = state.bZ ^ state.bI;
		state.a = state.bI ^ state.a;
		// a has just been replaced. bI is reused for i & ~(G & ~a), and the next group forms
		// products of ac and a.
		state.bI = state.G & ~state.a;
		state.bI = state.i & ~state.bI;
		
		state.bZ = state.ac & ~state.a;
		state.ch = state.ac & ~state.a;
		state.bc = state.ac & state.a;
		state.aW = state.ac & state.a;
		state.aW = state.E & ~state.aW;
		state.ao = state.ac & ~state.a;
		state.av = state.a & state.av;
		state.bY = state.bY & ~state.a;
		state.bx = state.ac & ~state.a;
		state.bx = state.bx & state.E;
		state.aV = state.ac & ~state.a;		
		state.n = state.n & ~state.X;
		state.n = state.bX ^ state.n;
		state.n = state.bE | state.n;
		state.n = state.au ^ state.n;
		state.K = state.n ^ state.K;
		state.bV = state.bV & ~state.X;
		state.bV = state.bw ^ state.bV;
		state.bU = state.bV ^ state.bU;
		// bb is updated and then combined with I, A, ce, cg, aO, bk and c, with k masking several
		// results, to form the words that reach N, T, bE and H.
		state.bb = state.bU ^ state.bb;
		state.bU = state.bb & state.ce;
		state.bU = state.bU & ~state.c;
		state.bV = state.ce ^ state.bb;
		state.bV = state.c | state.bV;		
		state.bw = state.bb & state.I;
		state.bw = state.H ^ state.bw;
		state.H = state.bw & ~state.c;
		state.n = state.bb & state.bk;
		state.n = state.c | state.n;
		state.au = state.bb & ~state.aO;
		state.au = state.aI ^ state.au;
		state.bi = state.au ^ state.bi;
		state.bi = state.bi & ~state.k;
		state.bi = state.bU ^ state.bi;
		state.bU = state.bb & ~state.I;
		state.bU = state.aI ^ state.bU;
		state.n = state.bU ^ state.n;
		state.bU = state.bb & state.I;
		state.bU = state.I ^ state.bU;
		state.bU = state.c | state.bU;
		state.cg = state.bb & state.cg;
		state.bV = state.cg ^ state.bV;
		state.bV = state.bV | state.k;
		state.cg = state.bb & state.I;
		state.cg = state.ce ^ state.cg;
		state.cg = state.cg & ~state.c;
		state.cg = state.bw ^ state.cg;
		state.cg = state.cg & ~state.k;
		state.cg = state.n ^ state.cg;
		state.n = state.c | state.bb;
		state.n = state.k & state.n;
		state.bw = state.bb & ~state.aI;
		state.bw = state.I ^ state.bw;
		state.bX = state.c | state.bw;
		state.aC = state.bb & ~state.I;
		state.aC = state.c | state.aC;
		state.aC = state.bw ^ state.aC;
		state.aO = state.bb & ~state.aO;
		state.aO = state.ce ^ state.aO;
		state.bw = state.bb & state.ce;
		state.bw = state.A ^ state.bw;
		state.bw = state.c | state.bw;
		state.bw = state.au ^ state.bw;
		state.aX = state.bw ^ state.aX;
		state.bw = state.bb & ~state.A;
		state.bw = state.aI ^ state.bw;
		state.bU = state.bw ^ state.bU;
		state.n = state.bU ^ state.n;
		state.bU = state.k | state.bU;
		state.bU = state.aC ^ state.bU;
		state.H = state.bw ^ state.H;
		state.H = state.H | state.k;
		state.H = state.aO ^ state.H;
		state.aO = state.bb & ~state.ce;
		state.aO = state.I ^ state.aO;
		state.aO = state.aO & ~state.c;
		state.bV = state.aO ^ state.bV;
		state.bk = state.bb & state.bk;
		state.bk = state.ce ^ state.bk;
		state.bX = state.bk ^ state.bX;
		state.ci = state.bX ^ state.ci;		
		// ag and J are updated next. J then drives cf, an, ax, aT and cb, which together finish g.
		state.ag = state.aK & ~state.ag;
		state.ag = state.bz ^ state.ag;
		state.J = state.ag ^ state.J;
		state.cf = state.J | state.cf;
		state.cf = state.bD ^ state.cf;
		state.cf = state.cf & state.R;
		state.an = state.an & ~state.J;
		state.an = state.be ^ state.an;
		state.ax = state.J | state.ax;
		state.ax = state.aT ^ state.ax;
		state.aT = state.t & ~state.J;
		state.be = state.t & ~state.aT;
		state.bD = state.d | state.be;
		state.ag = state.B | state.be;
		state.be = state.B | state.be;
		state.be = state.af & state.be;
		state.bz = state.aT & ~state.B;
		state.bz = state.aT ^ state.bz;
		state.bz = state.af & state.bz;
		state.cb = state.cb & ~state.J;
		state.cb = state.bW ^ state.cb;
		state.cf = state.cb ^ state.cf;
		state.g = state.cf ^ state.g;
		// g has just been replaced. cf becomes (g | bs) ^ bs, which equals g & ~bs, before it is
		// masked with ai.
		state.cf = state.g | state.bs;
		state.cf = state.bs ^ state.cf;
		state.cb = state.cf & state.ai;
		state.cf = state.cf & state.ai;
		state.bW = state.ai & ~state.g;
		state.bW = state.aa & ~state.bW;
		state.aK = state.g | state.bs;
		state.bX = state.aK & ~state.ai;
		state.aK = state.ai | state.aK;
		state.bk = state.J ^ state.B;
		state.bk = state.af & state.bk;
		state.ce = state.J & ~state.B;
		state.ce = state.t ^ state.ce;
		state.ce = state.af & ~state.ce;
		state.ce = state.t ^ state.ce;
		state.ce = state.d | state.ce;
		state.ce = state.bz ^ state.ce;
		state.ce = state.ce & ~state.l;
		state.bA = state.J | state.bA;
		state.bA = state.ah ^ state.bA;
		state.bA = state.R & ~state.bA;
		state.bA = state.an ^ state.bA;
		// bF takes in bA. Its complement then masks bV, aX and bv, and ORing with bF forces bi and
		// H to 1 where bF is set, before N, T, bE and H are updated.
		state.bF ^= state.bA;
		state.bV = state.bV & ~state.bF;
		state.bV = state.n ^ state.bV;
		state.N = state.bV ^ state.N;
		state.aX = state.aX & ~state.bF;
		state.aX = state.ci ^ state.aX;
		state.T = state.aX ^ state.T;
		state.aX = state.c & ~state.bF;
		state.bi = state.bF | state.bi;
		state.bi = state.cg ^ state.bi;
		state.bE = state.bi ^ state.bE;
		state.H = state.bF | state.H;
		state.H = state.bU ^ state.H;
		state.H ^= state.R;
		state.bv = state.bv & ~state.bF;
		state.ay = state.J | state.ay;
		state.ay = state.bd ^ state.ay;
		state.ay = state.ay & state.R;
		
		// The closing steps pair J with t, B, af and d. bk, written here, is read again by the bk
		// chain at the start of the next call.
		state.bd = state.J ^ state.t;
		state.cd = state.bd ^ state.cd;
		state.bU = state.cd ^ state.af;
		state.cd = state.af | state.cd;
		state.bi = state.J & ~state.t;
		state.cg = state.bi ^ state.B;
		state.cg = state.cg ^ state.af;
		state.aP = state.bi ^ state.aP;
		state.be = state.aP ^ state.be;
		state.be = state.be & ~state.d;
		state.ci = state.bi & ~state.B;
		state.bV = state.bi & ~state.B;
		state.bV = state.aT ^ state.bV;
		state.ag = state.bi ^ state.ag;
		state.n = state.af & ~state.ag;
		state.n = state.bV ^ state.n;
		state.be = state.n ^ state.be;
		state.ag = state.af & state.ag;
		state.n = state.J & ~state.B;
		state.n = state.aT ^ state.n;
		state.bk = state.n ^ state.bk;
		state.bk = state.bk & ~state.d;
		state.n = state.J & ~state.B;
		state.n = state.af & ~state.n;
		state.bV = state.B | state.J;
		state.bV = state.aT ^ state.bV;
		// bA is the last word written. Like every field of the state, it keeps its value after
		// process returns.
		state.bA = state.bV | state.af;
	}
}
