package androidx.graphics.shapes;

/**
 * Objective for a minimum search over t; Math.abs keeps every value at or above zero.
 */
public final class AngleDistanceFunction implements FindMinimumFunction {

    public final Cubic a;
    public final AngleMeasurer b;
    public final float c;
    public final float d;

    public AngleDistanceFunction(Cubic curve, AngleMeasurer measurer, float targetAngle, float tolerance) {
        this.a = curve;
        this.b = measurer;
        this.c = targetAngle;
        this.d = tolerance;
    }

    // Distance between the angle of the curve point at t, seen from the measurer's center, and the target angle.
    @Override
    public final float invoke(float t) {
        Cubic cubic = this.a;
        // Throws NullPointerException here when the curve is null, before any evaluation.
        cubic.getClass();
        // The point on the curve at t is where the first half of the curve split at t ends (the
        // library's own point-on-curve member is internal to it).
        Cubic point = cubic.split(t).getFirst();
        AngleMeasurer angleMeasurer = this.b;
        float angle = Utils.angle(point.getAnchor1X() - angleMeasurer.getCenterX(), point.getAnchor1Y() - angleMeasurer.getCenterY());
        return Math.abs(Utils.positiveModulo(angle - this.c, Utils.getTwoPi()) - this.d);
    }
}
