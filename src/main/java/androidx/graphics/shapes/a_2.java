package androidx.graphics.shapes;

/**
 * Objective for a minimum search over t; Math.abs keeps every value at or above zero.
 */
public final class a_2 implements FindMinimumFunction {

    public final Cubic a;
    public final AngleMeasurer b;
    public final float c;
    public final float d;

    public a_2(Cubic curve, AngleMeasurer measurer, float targetAngle, float tolerance) {
        this.a = curve;
        this.b = measurer;
        this.c = targetAngle;
        this.d = tolerance;
    }

    // Distance between the angle of the curve point at t, seen from the measurer's center, and the target angle.
    public final float a(float t) {
        Cubic cubic = this.a;
        // Throws NullPointerException here when the curve is null, before any evaluation.
        cubic.getClass();
        long point = cubic.c(t);
        AngleMeasurer angleMeasurer = this.b;
        float angle = Utils.a(PointKt.d(point) - angleMeasurer.a, PointKt.e(point) - angleMeasurer.b);
        return Math.abs(Utils.d(angle - this.c, Utils.c) - this.d);
    }
}
