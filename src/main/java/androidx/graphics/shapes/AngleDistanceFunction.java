package androidx.graphics.shapes;

/**
 * Objective for a minimum search over t; Math.abs keeps every value at or above zero.
 */
public final class AngleDistanceFunction implements FindMinimumFunction {

    public final Cubic curve;
    public final AngleMeasurer measurer;
    public final float startAngle;
    public final float angleOffset;

    public AngleDistanceFunction(Cubic curve, AngleMeasurer measurer, float startAngle, float angleOffset) {
        this.curve = curve;
        this.measurer = measurer;
        this.startAngle = startAngle;
        this.angleOffset = angleOffset;
    }

    // Distance between the angle of the curve point at t, seen from the measurer's center and taken
    // from startAngle, and angleOffset.
    @Override
    public final float invoke(float t) {
        Cubic cubic = this.curve;
        // Throws NullPointerException here when the curve is null, before any evaluation.
        cubic.getClass();
        // The point on the curve at t is where the first half of the curve split at t ends (the
        // library's own point-on-curve member is internal to it).
        Cubic point = cubic.split(t).getFirst();
        AngleMeasurer angleMeasurer = this.measurer;
        float angle = Utils.angle(point.getAnchor1X() - angleMeasurer.getCenterX(), point.getAnchor1Y() - angleMeasurer.getCenterY());
        return Math.abs(Utils.positiveModulo(angle - this.startAngle, Utils.getTwoPi()) - this.angleOffset);
    }
}
