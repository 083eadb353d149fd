/*
 * Evaluates a lunar perturbation series by adding terms into sums held on the instance. init sets
 * the mean arguments and fills cosine/sine tables for their integer multiples. term combines table
 * entries for one argument, and addSol and addN add weighted terms to the sums. planetary adds
 * further longitude terms, and lambda, beta and dist read the sums, so calls must come in that
 * order. Because init resets the sums, one object can be reused for a new t.
 */
package renlador.utils.astronomy;

import renlador.calculations.MoreMath;

/**
 * Perturbation theory of Moon
 * @see Moon
 */

public class MoonPert {
    private static final int O = 6;
    private static final int DIM = O+7;

    private double dlam,ds,gam1c,sinpi, n, l0, l,ls,f,d, dgam;
    /**
     * Row O + k holds the cosine or sine for multiple k, so the 13 rows cover multiples −6 to 6.
     * The columns are l, ls, f and d, in that order.
     */
    private double [][] mCos = new double[DIM][4];
    private double [][] mSin = new double[DIM][4];

    /**
     * Shared by term, addSol and addN. term returns this same array when all multiples are zero,
     * so a result must be read before the next call.
     */
    private double[] sincos = new double[2];
    
    public void init(double t){
        int i,j;
        double dt, fac, cor, arg;
        double t2 = t*t;

        dlam = ds = gam1c = 0;
        sinpi = 3422.7;
        n = 0;

        // Each p is the sine of an argument given in revolutions. Their weighted sums below are
        // arcsecond corrections to the mean arguments.
        double p1 = sine(0.19833 + 0.05611 * t);
        double p2 = sine(0.27869 + 0.04508 * t);
        double p3 = sine(0.16827 - 0.36903 * t);
        double p4 = sine(0.34734 - 5.37261 * t);
        double p5 = sine(0.10498 - 5.37899 * t);
        double p6 = sine(0.42681 -  0.41855 * t);
        double p7 = sine(0.14943 - 5.37511 * t);

        //  Various periodic variations
        // in l0
        dt = 0.84 * p1 + 0.31 * p2 + 14.27 * p3 + 7.26 * p4
                + 0.28 * p5 + 0.24 * p6;
        //  in l
        cor = 2.94 * p1 + 0.31 * p2 + 14.27 * p3 + 9.34 * p4
                + 1.12 * p5 + 0.83 * p6;
        // in ls
        fac = -6.4 * p1 - 1.89 * p6;
        // in f
        arg = 0.21 * p1 + 0.31 * p2 + 14.27 * p3 - 88.7 * p4  -
                15.3 * p5 + 0.24 * p6 - 1.86 * p7;
        // dgam scales the multiple-1 entry of the f column in the loop below, and it scales the
        // latitude amplitude in beta.
        dgam = -3.332E-6 * sine(0.59734 - 5.37261 * t)
                -5.39E-7 * sine(0.35498 - 5.37899 * t)
                -6.4E-8 * sine(0.39943 - 5.37511 * t);

        //Mean longitude
        l0 = 2 * Math.PI*MoreMath.frac(0.60643382 + 1336.85522467*t
                - 0.00000313 * t2) + dt / 206264.80624709636;
        //Mean elongation of Moon from Sun
        d = 2 * Math.PI*MoreMath.frac(0.82736186 + 1236.85308708*t
                - 0.00000397 * t2) + (dt - fac) / 206264.80624709636;
        //Mean anomaly of Moon
        l = 2 * Math.PI*MoreMath.frac(0.37489701 + 1325.55240982*t
                + 0.00002565 * t2) +  cor / 206264.80624709636;
        //Mean anomaly of Sun
        ls = 2 * Math.PI*MoreMath.frac(0.99312619 + 99.99735956*t
                -0.00000044* t2) + fac / 206264.80624709636;
        //Mean distance of Moon from its ascending node
        f = 2 * Math.PI*MoreMath.frac(0.25909118 + 1342.22782980*t
                -0.00000892* t2) + arg / 206264.80624709636;

        // The loop reuses arg and fac, so it must run after the mean-argument lines that read them
        // as corrections. j is the highest multiple built for each column: 4 for l and f, 3 for
        // ls, 6 for d. For ls at t = 1, fac = 0.997504612 − 0.002495388 = 0.995009224.
        for (i = 0; i <= 3; ++i){
            switch(i){
                case 0: arg = l; fac = 1.000002208; j = 4; break;
                case 1: arg = ls; fac =  0.997504612
                        - 0.002495388 * t; j = 3; break;
                case 2: arg = f; fac = 1.000002708 +  139.978 * dgam; j = 4;
                    break;
                case 3: arg = d; fac = 1; j = 6; break;
                default: arg = fac = 0;j=0; break;
            }
            mCos[O][i] = 1;
            mSin[O][i] = 0;
            mCos[O+1][i] = StrictMath.cos(arg) * fac;
            mSin[O+1][i] = StrictMath.sin(arg) * fac;
            // Negative multiples mirror the positive ones, with the same cosine and a negated
            // sine.
            mCos[O - 1][i] = mCos[O + 1][i];
            mSin[O - 1][i] = -mSin[O + 1][i];
            for (int k = 2; k <= j; ++k) {
                // The entry for multiple k is formed by MoreMath.addThe from the entry for k − 1
                // and the entry for 1.
                sincos = MoreMath.addThe(mCos[O + k - 1][i], mSin[O + k - 1][i], mCos[O + 1][i],
                        mSin[O + 1][i]);
                mCos[O + k][i] = sincos[0];
                mSin[O + k][i] = sincos[1];
                mCos[O - k][i] = mCos[O + k][i];
                mSin[O - k][i] = -mSin[O + k][i];
            }
        }
    }

    /**
     * Starts from the pair (1, 0) and folds in, for each nonzero multiple, the entry in row O +
     * multiple of that argument's column. term(1,0,0,−2), for example, combines row O+1 of column
     * 0 with row O−2 of column 3. The result holds the cosine at index 0 and the sine at index 1.
     */
    public double[] term(int il, int ils,int ig,int id){
        int t[] = new int[4];
        t[0] = il;
        t[1] = ils;
        t[2] = ig;
        t[3] = id;
        sincos[0] = 1;
        sincos[1] = 0;
        for(int k = 0; k < t.length; ++k)
            if(t[k] != 0)
                sincos = MoreMath.addThe(sincos[0], sincos[1], mCos[O+t[k]][k],mSin[O+t[k]][k]);
        return sincos;
    }

    public void addSol(double cl, double cs, double cr, double ci,
                         int il, int ils,int ig,int id){
        sincos = term(il,ils,ig,id);
        // The sine part weights the longitude and s sums, and the cosine part weights gam1c and
        // sinpi.
        dlam += cl * sincos[1];
        ds += cs * sincos[1];
        gam1c += cr * sincos[0];
        sinpi += ci * sincos[0];
    }
    public void addN(double cn, int il, int ils,int ig,int id){
        sincos = term(il,ils,ig,id);
        n+=cn*sincos[1];
    }
    /**
     * Adds only to dlam, so it must run after init and before lambda.
     */
    public void planetary(double t){
        dlam += 0.82*sine(0.7736 - 62.5512 * t) + 0.31 * sine(0.0466 - 125.1025 * t)
                + 0.35*sine(0.5785 - 25.1042 * t) + 0.66 * sine(0.4591+1335.8075 * t)
                + 0.64*sine(0.3130 - 91.568  * t) + 1.14 * sine(0.1480+1331.2898 * t)
                + 0.21 * sine(0.5918+1056.5859 * t)
                + 0.44*sine(0.5784+1322.8595 * t) + 0.24 * sine(0.2275 - 5.7374 * t)
                + 0.28 * sine(0.2965 + 2.6929 * t) + 0.33 * sine(0.3132 + 6.3368 * t);
    }
    public double lambda(){
        //longitude
        return MoreMath.modulo(l0 + dlam / 206264.80624709636, 2 * Math.PI);
    }
    public double beta() {
        //latitude
        double s =  f + ds / 206264.80624709636;
        // gam1c from the cosine terms corrects the base latitude amplitude, which is then scaled
        // by the same dgam factor as the f column.
        double H1 =(1.000002708 + 139.978 * dgam) *
                (18519.699999999997 + gam1c);
        double B = (H1 * StrictMath.sin(s)-6.24*StrictMath.sin(3* s) + n) /
                206264.80624709636;
        return B;
    }
    public double dist() {
        //distace in km
        return 1.3155851925224364e+9 / (sinpi*0.999953253) ;
    }


    /**
     * Treats x as a fraction of a turn: frac keeps its fractional part, and multiplying by 2π
     * gives the angle in radians.
     */
    private double sine(double x){
        return StrictMath.sin(Math.PI*2*MoreMath.frac(x));
    }
}
