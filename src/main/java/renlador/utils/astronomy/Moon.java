/*
 * Computes the Moon's position from a periodic series in four mean arguments. moonPos runs a fixed
 * coefficient table through a fresh MoonPert in a set order: init, then the addSol and addN terms,
 * then planetary. It turns the resulting longitude, latitude and distance into a Vec3D. moonEqu
 * rotates that vector with two matrices from Spheric and PrecNut. miniMoon stands apart: a short
 * inline series that yields only two angles, with no distance and no MoonPert.
 */
package renlador.utils.astronomy;

import javax.vecmath.Matrix3d;

import renlador.calculations.MoreMath;
import renlador.calculations.Polar;
import renlador.calculations.Vec3D;

/**
 * Computation of Moon's position
 */
public class Moon {
    /**
     * @param t julian centuries
     * @return position
     */
    public Vec3D moonPos(double t){
        // The MoonPert holds the running sums and the trigonometric tables for this value of t
        // only.
        MoonPert mp = new MoonPert();
        // init must come first. It builds the cosine/sine tables for multiples of the four
        // arguments, which every addSol and addN call reads, and it resets the sums, with sinpi
        // starting at 3422.7.
        mp.init(t);
        // Each row gives four coefficients, then the integer multiples of l, ls, f and d that make
        // up its argument; this row uses 4·d alone. The first two coefficients are summed as sine
        // terms into the longitude and s sums, and the last two as cosine terms into gam1c and
        // sinpi. Across all rows the multiples stay within the tables built by init: up to 4 for l
        // and f, 3 for ls, and 6 for d, in either sign.
        mp.addSol(13.902,  14.06, -0.001, 0.2607, 0, 0, 0, 4);
        mp.addSol( 0.403,  -4.01,  0.394, 0.0023, 0, 0, 0, 3);
        mp.addSol(2369.912,2373.36,0.601,28.2333, 0, 0, 0, 2);
        mp.addSol(-125.154,-112.79,-0.725,-0.9781, 0, 0, 0, 1);
        mp.addSol( 1.979,   6.98, -0.445, 0.0433, 1, 0, 0, 4);
        mp.addSol( 191.953,192.72, 0.029, 3.0861, 1, 0, 0, 2);
        mp.addSol( -8.466, -13.51, 0.455,-0.1093, 1, 0, 0, 1);
        mp.addSol(22639.500,22609.07,0.079,186.5398, 1, 0, 0, 0);
        mp.addSol( 18.609,  3.59, -0.094, 0.0118, 1, 0, 0,-1);
        mp.addSol(-4586.465,-4578.13,-0.077, 34.3117, 1, 0, 0,-2);
        mp.addSol( 3.215,   5.44,  0.192,-0.0386, 1, 0, 0,-3);
        mp.addSol( -38.428,-38.64,  0.001, 0.6008, 1, 0, 0,-4);
        mp.addSol( -0.393, -1.43, -0.092, 0.0086, 1, 0, 0,-6);
        mp.addSol(-0.289, -1.59,  0.123,-0.0053, 0, 1, 0, 4);
        mp.addSol(-24.420,-25.10,  0.040,-0.3000, 0, 1, 0, 2);
        mp.addSol( 18.023, 17.93,  0.007, 0.1494, 0, 1, 0, 1);
        mp.addSol(-668.146,-126.98,-1.302,-0.3997, 0, 1, 0, 0);
        mp.addSol( 0.560, 0.32, -0.001,-0.0037, 0, 1, 0,-1);
        mp.addSol(-165.145,-165.06,  0.054, 1.9178, 0, 1, 0,-2);
        mp.addSol( -1.877, -6.46, -0.416, 0.0339, 0, 1, 0,-4);
        mp.addSol( 0.213,  1.02, -0.074, 0.0054, 2, 0, 0, 4);
        mp.addSol( 14.387, 14.78, -0.017, 0.2833, 2, 0, 0, 2);
        mp.addSol( -0.586, -1.20,  0.054,-0.0100, 2, 0, 0, 1);
        mp.addSol(769.016, 767.96,  0.107, 10.1657, 2, 0, 0, 0);
        mp.addSol( 1.750, 2.01, -0.018, 0.0155, 2, 0, 0,-1);
        mp.addSol(-211.656,-152.53,  5.679,-0.3039, 2, 0, 0,-2);
        mp.addSol( 1.225, 0.91, -0.030,-0.0088, 2, 0, 0,-3);
        mp.addSol( -30.773,-34.07, -0.308, 0.3722, 2, 0, 0,-4);
        mp.addSol(-0.570, -1.40, -0.074, 0.0109, 2, 0, 0,-6);
        mp.addSol( -2.921,  -11.75,  0.787,-0.0484, 1, 1, 0, 2);
        mp.addSol(1.267, 1.52, -0.022, 0.0164, 1, 1, 0, 1);
        mp.addSol( -109.673,-115.18,  0.461,-0.9490, 1, 1, 0, 0);
        mp.addSol( -205.962,-182.36,  2.056, 1.4437, 1, 1, 0,-2);
        mp.addSol(0.233, 0.36, 0.012,-0.0025, 1, 1, 0,-3);
        mp.addSol( -4.391, -9.66, -0.471, 0.0673, 1, 1, 0,-4);
        mp.addSol( 0.283, 1.53, -0.111, 0.0060, 1,-1, 0, 4);
        mp.addSol(14.577,31.70,-1.540,0.2302, 1,-1, 0, 2);
        mp.addSol( 147.687,138.76,  0.679, 1.1528, 1,-1, 0, 0);
        mp.addSol(-1.089, 0.55, 0.021 , 0.0, 1,-1, 0,-1);
        mp.addSol( 28.475, 23.59, -0.443,-0.2257, 1,-1, 0,-2);
        mp.addSol(-0.276,-0.38,-0.006,-0.0036, 1,-1, 0,-3);
        mp.addSol( 0.636, 2.27, 0.146,-0.0102, 1,-1, 0,-4);
        mp.addSol(-0.189, -1.68, 0.131, -0.0028, 0, 2, 0, 2);
        mp.addSol(-7.486, -0.66, -0.037, -0.0086, 0, 2, 0, 0);
        mp.addSol(-8.096,-16.35,  -0.740, 0.0918, 0, 2, 0,-2);
        mp.addSol(-5.741,-0.04, 0.000, -0.0009,0, 0, 2, 2);
        mp.addSol(0.255,0.000, 0.000, 0.000,0, 0, 2, 1);
        mp.addSol(-411.608,-0.2, 0.000, -0.0124,0, 0, 2, 0);
        mp.addSol(0.584,0.84, 0.0, 0.0071,0, 0, 2,-1);
        mp.addSol(-55.173,-52.14, 0.0, -0.1052,0, 0, 2,-2);
        mp.addSol(0.254,0.25, 0.0, -0.0017,0, 0, 2,-3);
        mp.addSol(0.025,-1.67, 0.0, 0.0031,0, 0, 2,-4);
        mp.addSol(1.060,2.96, -0.166, 0.0243, 3, 0, 0, 2);
        mp.addSol(36.124,50.64, -1.300, 0.6215, 3, 0, 0, 0);
        mp.addSol(-13.193,-16.40, 0.258,-0.1187, 3, 0, 0,-2);
        mp.addSol(-1.187,-0.74, 0.042, 0.0074, 3, 0, 0,-4);
        mp.addSol(-0.293,-0.31,-0.002, 0.0046, 3, 0, 0,-6);
        mp.addSol(-0.290,-1.45, 0.116,-0.0051, 2, 1, 0, 2);
        mp.addSol(-7.649,-10.56, 0.259,-0.1038, 2, 1, 0, 0);
        mp.addSol(-8.627,-7.59,  0.078,-0.0192, 2, 1, 0,-2);
        mp.addSol(-2.740,-2.54,  0.022, 0.0324, 2, 1, 0,-4);
        mp.addSol( 1.181, 3.32, -0.212, 0.0213, 2,-1, 0, 2);
        mp.addSol( 9.703, 11.67, -0.151, 0.1268, 2,-1, 0, 0);
        mp.addSol(-0.352,-0.37, 0.001,-0.0028, 2,-1, 0,-1);
        mp.addSol(-2.494,-1.17,-0.003,-0.0017, 2,-1, 0,-2);
        mp.addSol(0.360,0.20, -0.012,-0.0043, 2,-1, 0,-4);
        mp.addSol(-1.167,-1.25, 0.008,-0.0106, 1, 2, 0, 0);
        mp.addSol(-7.412,-6.12, 0.117, 0.0484, 1, 2, 0,-2);
        mp.addSol(-0.311,-0.65, -0.032,0.0044, 1, 2, 0,-4);
        mp.addSol(0.757, 1.82, -0.105, 0.0112, 1,-2, 0, 2);
        mp.addSol(2.580, 2.32,  0.027, 0.0196, 1,-2, 0, 0);
        mp.addSol(2.533, 2.40, -0.014,-0.0212, 1,-2, 0,-2);
        mp.addSol(-0.344, -0.57,  -0.025,   0.0036,    0, 3, 0,-2);
        mp.addSol(-0.992, -0.02, 0.0, 0.0, 1, 0, 2, 2);
        mp.addSol(-45.099, -0.02, 0.0, -0.0010, 1, 0, 2, 0);
        mp.addSol(-0.179, -9.52, 0.0, -0.0833, 1, 0, 2,-2);
        mp.addSol(-0.301, -0.33, 0.0, 0.0014, 1, 0, 2,-4);
        mp.addSol(-6.382, -3.37, 0.0, -0.0481, 1, 0,-2, 2);
        mp.addSol(39.528, 85.13, 0.0, -0.7136, 1, 0,-2, 0);
        mp.addSol(9.366, 0.71, 0.0, -0.0112, 1, 0,-2,-2);
        mp.addSol(0.202, 0.02, 0.0, 0.0, 1, 0,-2,-4);
        mp.addSol(0.415, 0.10, 0.0, 0.0013, 0, 1, 2, 0);
        mp.addSol(-2.152, -2.26, 0.0, -0.0066, 0, 1, 2,-2);
        mp.addSol(-1.440, -1.30, 0.0, 0.0014, 0, 1,-2, 2);
        mp.addSol(0.384, -0.04, 0.0, 0.0, 0, 1,-2,-2);
        mp.addSol(1.938,3.60, -0.145, 0.0401, 4, 0, 0, 0);
        mp.addSol(-0.952,-1.58, 0.052,-0.0130, 4, 0, 0,-2);
        mp.addSol(-0.551,-0.94, 0.032,-0.0097, 3, 1, 0, 0);
        mp.addSol(-0.482,-0.57, 0.005,-0.0045, 3, 1, 0,-2);
        mp.addSol(0.681,0.96,-0.026, 0.0115, 3,-1, 0, 0);
        mp.addSol(-0.297,-0.27, 0.002,-0.0009, 2, 2, 0,-2);
        mp.addSol(0.254,0.21,-0.003, 0.0000, 2,-2, 0,-2);
        mp.addSol(-0.250,-0.22, 0.004, 0.0014, 1, 3, 0,-2);
        mp.addSol(-3.996,0.000, 0.000, 0.0004, 2, 0, 2, 0);
        mp.addSol(0.557,-0.75, 0.000,-0.0090, 2, 0, 2,-2);
        mp.addSol(-0.459,-0.38, 0.000,-0.0053, 2, 0,-2, 2);
        mp.addSol(-1.298, 0.74, 0.000, 0.0004, 2, 0,-2, 0);
        mp.addSol(0.538, 1.14, 0.000,-0.0141, 2, 0,-2,-2);
        mp.addSol(0.263, 0.02, 0.000, 0.0000, 1, 1, 2, 0);
        mp.addSol(0.426, 0.07, 0.000,-0.0006, 1, 1,-2,-2);
        mp.addSol(-0.304, 0.03, 0.000, 0.0003, 1,-1, 2, 0);
        mp.addSol(-0.372, -0.19, 0.000, -0.0027, 1,-1,-2, 2);
        mp.addSol(0.418, 0.000, 0.000, 0.0000, 0, 0, 4, 0);
        mp.addSol(-0.330, -0.04, 0.000, 0.0000, 3, 0, 2, 0);
        // addN terms feed only the latitude sum n, each as a sine of its argument. Every call here
        // uses a multiple of 1 for f, combined with the listed multiples of l, ls and d.
        mp.addN(-526.069, 0, 0, 1,-2);
        mp.addN(-3.352, 0, 0, 1,-4);
        mp.addN(44.297, 1, 0, 1,-2);
        mp.addN(-6.0, 1, 0, 1,-4);
        mp.addN(20.599,-1, 0, 1, 0);
        mp.addN(-30.598,-1, 0, 1,-2);
        mp.addN(-24.649,-2, 0, 1, 0);
        mp.addN(-2.0,-2, 0, 1,-2);

        // These two calls add +1 and −1 multiples of ls to the same f − 2d argument used at the
        // top of this group.
        mp.addN(-22.571, 0, 1, 1,-2);
        mp.addN(10.985, 0,-1, 1,-2);

        // simplified planetary pertubations of Moon's position
        mp.planetary(t);

        //computation of the polar coordinates
        double l = mp.lambda();
        // beta reads the n sum built by the addN calls, so it has to follow them.
        double b = mp.beta();
        // dist depends only on the sinpi sum, which the fourth coefficient of each addSol row
        // adjusts.
        double d = mp.dist();
        // The longitude from lambda is already reduced to the range 0 to 2π, and the latitude is
        // in radians, so both go into Polar without further scaling.
        Polar n = new Polar(l,b,d);
        return new Vec3D(n);
    }

    /**
     * @param t julian centuries
     * @return aparent geocentic equatorial position
     */
    public Vec3D moonEqu(double t){
        PrecNut nut = new PrecNut();
        Matrix3d mat1 = new Spheric().ecl2EquMatrix(t);
        Matrix3d mat2 = nut.nutMatrix(t);
        // The position from moonPos is multiplied first by the Spheric matrix and then by the
        // nutation matrix. Matrix products do not commute, so swapping the two mul calls gives a
        // different vector.
        Vec3D ps = moonPos(t);
        ps.mul(mat1);
        ps.mul(mat2);
        return ps;
    }

    /**
     * @param t julian centuries
     * @return double[0] = rigth ascenction, double[1] = dec
     */
    public  double[] miniMoon(double t){
        // obliquity of the ecliptic in radians
        double epsilon = 0.40909280420293637;
        // l stays in revolutions while m, ms, d and f are scaled to radians; l becomes an angle
        // only at l_moon, after dl is added. At t = 0, for example, l = 0.606433 revolutions and m
        // = 2π·0.374897 ≈ 2.3555 rad.
        double l,m,ms,d,f;
        l = MoreMath.frac(0.606433+1336.855225*t);
        m = 2*Math.PI*MoreMath.frac(0.374897+1325.55241*t);
        ms= 2*Math.PI*MoreMath.frac(0.993133+99.997361*t);
        d = 2*Math.PI*MoreMath.frac(0.827361+1236.853086*t);
        f = 2*Math.PI*MoreMath.frac(0.259086+1342.227825*t);

        //arcsec
        double dl = 22640*StrictMath.sin(m)
                -4586*StrictMath.sin(m-2*d)
                +2370*StrictMath.sin(2*d)
                +769*StrictMath.sin(2*m)
                -668*StrictMath.sin(ms)
                -412*StrictMath.sin(2*f)
                -212 *StrictMath.sin(2*m-2*d)
                -206 *StrictMath.sin(m+ms-2*d)
                +192 *StrictMath.sin(m+2*d)
                -165 *StrictMath.sin(ms-2*d)
                -125 *StrictMath.sin(d)
                -110 *StrictMath.sin(m+ms)
                +148 *StrictMath.sin(m-ms)
                -55 *StrictMath.sin(2*f-2*d);

        // Adds back the 412·sin(2f) that dl subtracted, plus a 541·sin(ms) term. Dividing by
        // 206264.806…, the number of arcseconds in a radian, turns the arcsecond sum into radians
        // before it is added to f.
        double s = f+(dl+412 * StrictMath.sin(2*f) + 541 * StrictMath.sin(ms))/206264.80624709636;

        //second series
        double h = f-2*d;
        // Latitude terms in arcseconds around h = f − 2d. They are added to 18520·sin(s) in the
        // same unit before the conversion at b_moon.
        double n = -526*StrictMath.sin(h)
                +44 * StrictMath.sin(m+h)
                -31 * StrictMath.sin(-m+h)
                -23 * StrictMath.sin(ms+h)
                +11 * StrictMath.sin(-ms+h)
                -25 * StrictMath.sin(-2*m+f)
                +21 * StrictMath.sin(-m+f);

        // Dividing by 1296000, the number of arcseconds in a full turn, puts dl in revolutions so
        // it can be added to l before frac wraps the sum; dl = 648000, for example, adds half a
        // turn.
        double l_moon = 2*Math.PI*MoreMath.frac(l+dl/1296000);
        double b_moon = (18520.0*StrictMath.sin(s)+n)/206264.80624709636;
        // Polar is built here from the two angles alone, with no distance.
        Vec3D ps = new Vec3D(new Polar(l_moon, b_moon));
        Matrix3d mat = new Matrix3d();
        mat.setIdentity();
        // rotX replaces the whole matrix with a rotation about the x axis by −epsilon, so the
        // identity set just before has no effect on the result.
        mat.rotX(-epsilon);
        ps.mul(mat);


        // The azimuth and elevation of the rotated vector are returned as right ascension and
        // declination, in that order.
        return new double[]{ps.getAzimut(), ps.getElevation()};
    }
}
