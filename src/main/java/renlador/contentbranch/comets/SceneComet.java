/*
 * Places one comet in the Java 3D scene and keeps it updated as settings change. createSceneGraph
 * must run before any other method that uses the scene groups, the Alpha or the spline. It builds
 * a closed TCB spline through the orbit positions from ObjectsPositions, with the comet and a
 * removable coordinate system riding on it, and a removable coloured orbit line beside it. As an
 * InfoObserver, it reacts to setting changes by attaching or detaching those branches, recolouring
 * the orbit or rescaling the Alpha duration. destroy unregisters both observers and clears the
 * comet, after which the id-based methods cannot be used.
 */
package renlador.contentbranch.comets;

import com.sun.j3d.utils.behaviors.interpolators.RotPosScaleTCBSplinePathInterpolator;
import com.sun.j3d.utils.behaviors.interpolators.TCBKeyFrame;

import java.awt.Color;
import java.util.Date;

import javax.media.j3d.Alpha;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Matrix4d;
import javax.vecmath.Point3d;
import javax.vecmath.Point3f;
import javax.vecmath.Quat4f;

import renlador.contentbranch.AnimationSpeed;
import renlador.contentbranch.CelestialObjectInfo;
import renlador.contentbranch.CoordinateSystem;
import renlador.contentbranch.IniData;
import renlador.contentbranch.InitializationObject;
import renlador.contentbranch.SceneCelestialObjects;
import renlador.contentbranch.orbit.ColorLineOrbit;
import renlador.contentbranch.orbit.ColorOrbit;
import renlador.utils.observer.InfoObserver;
import renlador.utils.observer.ObjectsInformation;
import renlador.utils.observer.ObjectsPositions;
import renlador.utils.observer.OrbitPositions;
import renlador.utils.observer.PositionObserver;

public class SceneComet implements SceneCelestialObjects, PositionObserver, InfoObserver {

    private RotPosScaleTCBSplinePathInterpolator spline;
    private Alpha animAlpha;
    /**
     * When paused, holds the elapsed time since the Alpha start, so that resuming can rebuild a
     * matching start time.
     */
    private long alphaTime = 0;
    private Date date;
    // Graph-Struktur
    private BranchGroup removableCoordBG;
    private BranchGroup removableOrbitBG;
    private TransformGroup trGrRotAndLeafs;
    private TransformGroup trGrOrbit;
    private TransformGroup trGrTendSpline;
    private ColorOrbit colorOrbit;
    private Comet comet;
    private ObjectsPositions objPos;
    private ObjectsInformation objInfo;
    private InitializationObject iniObject;

    public SceneComet(Comet cometIn, ObjectsPositions objPosIn, ObjectsInformation objInfoIn) {
        comet = cometIn;
        objPos = objPosIn;
        objPos.attach(this);
        objInfo = objInfoIn;
        objInfo.attach(this);
        iniObject = objInfo.getInitializationObject();
    }

    public void destroy() {
        // Deregistrierung der Observer
        objPos.detach(this);
        objInfo.detach(this);
        // Any later getId, getInfo or update call would dereference null, so nothing may call them
        // after this.
        comet = null;
    }

    public void update(OrbitPositions inputPos) {
    }

    public void update(String s, int type) {
        // Reacts to changes for this comet's id or to the "all" broadcast. Other ids are ignored.
        if (s.equals(comet.getId()) || s.equals("all")) {
            // The parameter is cast to IniData. Each case below reads only the flag or colour that
            // its type code concerns.
            IniData iniData = (IniData)(objInfo.getParameter(54, comet.getId()));
            switch (type) {
                // coordinate system shown or hidden
                case 61:
                    if (iniData.hasCoordinateSystem()) {
                        addCoord();
                    } else {
                        removeCoord();
                    }
                    break;
                // orbit shown or hidden
                case 59:
                    if (iniData.hasOrbit()) {
                        addOrbit();
                    } else {
                        removeOrbit();
                    }
                    break;
                // orbit color changed
                case 60:
                    setOrbitColor(iniData.getColorOrbit());
                    break;
                // animation speed changed
                case 44:
                    setAnimSpeed();
                    break;
            }
        }
    }

    public String getId() {
        return comet.getId();
    }

    public CelestialObjectInfo getInfo() {
        return comet.getInfo();
    }

    public void setAnimation(boolean status, boolean iniShift) {
        date = new Date();
        if (status == true) {
            // Resuming: the stored elapsed time is subtracted from now. For example, 3000 ms
            // elapsed and now = 10000 gives start 7000, so the Alpha picks up where it stopped. On
            // the first call alphaTime is 0, so the start becomes now.
            alphaTime = date.getTime() - alphaTime;
            animAlpha.setStartTime(alphaTime);
        } else {
            alphaTime = animAlpha.getStartTime();
            // Pausing: elapsed = now minus the current start. The next resume turns this back into
            // a start time.
            alphaTime = date.getTime() - alphaTime;
        }
        spline.setEnable(status);
    }

    public void setAnimSpeed() {
        date = new Date();
        AnimationSpeed animSpeed = (AnimationSpeed) (objInfo.getInitializationObject().getParameter(44));
        int multi = 1;

        switch (animSpeed.getType()) {
            case 1:
                // Speed type 1 multiplies the duration by 24 and type 2 by 1440. Any other type
                // keeps a factor of 1.
                multi = 24;
                break;
            case 2:
                multi = 1440;
                break;
        }

        long target = comet.getRotOrbit() * multi / animSpeed.getValue();
        long alphaDuration = animAlpha.getIncreasingAlphaDuration();
        // Shifts the start so the fraction of the orbit already run stays the same, as SceneSun
        // does. Uses the old duration and start time, so it must run before both setters. The
        // float cast keeps target/alphaDuration from truncating to 0.
        long add = (long) ((date.getTime() - animAlpha.getStartTime()) * (1 - ((float) target / alphaDuration)));
        animAlpha.setIncreasingAlphaDuration(target);
        animAlpha.setStartTime(animAlpha.getStartTime() + add);
    }

    /**
     * Adds the coordsystem to the comet.
     */
    public void addCoord() {
        // Java 3D throws if the group already has a parent. The group starts attached, so this is
        // valid only after removeCoord.
        trGrRotAndLeafs.addChild(removableCoordBG);
    }

    /**
     * Removes the coordsystem of the comet.
     */
    public void removeCoord() {
        removableCoordBG.detach();
    }

    /**
     * Adds the orbit to the comet.
     */
    public void addOrbit() {
        // The same rule applies: valid only after removeOrbit, since the orbit group starts
        // attached.
        trGrOrbit.addChild(removableOrbitBG);
    }

    /**
     * Removes the orbit of the comet.
     */
    public void removeOrbit() {
        removableOrbitBG.detach();
    }

    public void setOrbitColor(Color color) {
        colorOrbit.setColor(color);
    }

    /**
     * Returns the current position of the comet.
     * @return the transformation matrix for the current state of the comet
     */
    public Transform3D getCurrentPosition() {
        Transform3D current = new Transform3D();
        // Needs ALLOW_TRANSFORM_READ, set in createSceneGraph. Returns the spline's current
        // translation, rotation and scale, not the comet's world position.
        trGrTendSpline.getTransform(current);
        return current;
    }

    /**
     * Die Methode <CODE>createSceneGraph()</CODE> bestimmt, wie der Komet
     * in die Szene eingefügt wird und welche Eigenschaften er besitzt.
     *
     */
    public BranchGroup createSceneGraph() {
        boolean logScale;
        BoundingSphere bounds =
                new BoundingSphere(new Point3d(0.0, 0.0, 0.0), 1000000.0);

        // Initialize not removable environment for Comet
        trGrRotAndLeafs = new TransformGroup();
        // The CHILDREN capabilities let addCoord and removeCoord change this group's children
        // while the scene is live.
        trGrRotAndLeafs.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
        trGrRotAndLeafs.setCapability(TransformGroup.ALLOW_CHILDREN_READ);
        trGrRotAndLeafs.setCapability(TransformGroup.ALLOW_CHILDREN_WRITE);
        trGrRotAndLeafs.setCapability(TransformGroup.ALLOW_CHILDREN_EXTEND);
        trGrRotAndLeafs.addChild(comet);

        removableCoordBG = new BranchGroup();
        removableCoordBG.addChild(new CoordinateSystem(1.2f));
        removableCoordBG.setCapability(BranchGroup.ALLOW_DETACH);
        // Not pickable, so picking hits the comet and ignores its axes.
        removableCoordBG.setPickable(false);
        trGrRotAndLeafs.addChild(removableCoordBG);

        // Glue all together for spline path
        trGrTendSpline = new TransformGroup();
        trGrTendSpline.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
        // The interpolator writes this transform on every frame. getCurrentPosition reads it.
        trGrTendSpline.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
        trGrTendSpline.addChild(trGrRotAndLeafs);

        // Compute data for interpolator
        Transform3D yAxis = new Transform3D();
        // Loops forever, running only the increasing phase. The duration Long.MAX_VALUE leaves the
        // comet almost still until setAnimSpeed sets a duration from the orbit period.
        animAlpha = new Alpha(-1, Alpha.INCREASING_ENABLE, 0, 0,
                Long.MAX_VALUE,
                0, 0, 0, 0, 0);
        Matrix4d rot = new Matrix4d();
        // The tilt about the X axis is turned into a quaternion. The same quaternion goes into
        // every key frame, so the orientation stays fixed along the path.
        rot.rotX(Math.toRadians(comet.getDegree()));

        Quat4f q4f = new Quat4f();
        q4f.set(rot);

        // Parameter 46 is read as the log-scale flag. It chooses both the comet size here and the
        // position scaling below.
        logScale = ((Boolean) (iniObject.getParameter(46))).booleanValue();
        float cometRadius;

        if (logScale) {
            cometRadius = comet.getLogRadius();
        } else {
            cometRadius = comet.getRadius();
        }

        // The sphere has radius 1, so this uniform spline scale alone sets the comet's drawn size.
        Point3f scale = new Point3f(cometRadius, cometRadius, cometRadius);

        Double logCoefficient = (Double) (iniObject.getParameter(42));
        Point3f[] positions;
        positions = objPos.getPositions(getInfo(), logCoefficient, logScale);

        int controlPointsNum = positions.length;
        float curAlphaPos = 0;
        // Spreads the knots evenly. Four positions give knots 0, 0.25, 0.5 and 0.75, and the
        // closing frame sits at 1.0. At least one position is required: positions[0] is read
        // below.
        float alphaStep = 1f / controlPointsNum;
        TCBKeyFrame[] TCBKeyFrames = new TCBKeyFrame[controlPointsNum + 1];
        for (int ii = 0; ii < controlPointsNum; ii++) {
            TCBKeyFrames[ii] = new TCBKeyFrame(curAlphaPos, 0,
                    positions[ii], q4f,
                    scale, 0.0f, 0.0f,
                    0.0f);
            curAlphaPos += alphaStep;
        }
        // closing key frame returns to the first position
        TCBKeyFrames[controlPointsNum] = new TCBKeyFrame(1.0f, 0,
                positions[0], q4f,
                scale, 0.0f, 0.0f,
                0.0f);

        // yAxis is the identity, so the path is laid out in trGrTendSpline's parent coordinates
        // without any extra axis rotation.
        spline = new RotPosScaleTCBSplinePathInterpolator(animAlpha,
                trGrTendSpline,
                yAxis,
                TCBKeyFrames);
        // The interpolator runs only while these bounds, radius 1e6 around the origin, intersect
        // the view's activation region.
        spline.setSchedulingBounds(bounds);
        trGrTendSpline.addChild(spline);

        trGrOrbit = new TransformGroup();
        trGrOrbit.addChild(trGrTendSpline);
        trGrOrbit.setCapability(TransformGroup.ALLOW_CHILDREN_READ);
        trGrOrbit.setCapability(TransformGroup.ALLOW_CHILDREN_WRITE);
        trGrOrbit.setCapability(TransformGroup.ALLOW_CHILDREN_EXTEND);

        removableOrbitBG = new BranchGroup();
        colorOrbit = new ColorLineOrbit(Color.red);
        // The orbit line uses the same positions as the spline, so the comet moves along the drawn
        // line.
        colorOrbit.setPositions(positions);
        removableOrbitBG.addChild(colorOrbit);
        removableOrbitBG.setCapability(BranchGroup.ALLOW_DETACH);
        removableOrbitBG.setPickable(false);
        trGrOrbit.addChild(removableOrbitBG);

        BranchGroup bgStart = new BranchGroup();
        bgStart.addChild(trGrOrbit);
        // ALLOW_DETACH lets the whole comet branch be removed from the live scene later.
        bgStart.setCapability(BranchGroup.ALLOW_DETACH);

        return bgStart;
    }
}
