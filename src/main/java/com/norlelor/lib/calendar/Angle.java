/*
 * Holds one immutable angle value as a BigDecimal, with four shared constant instances.
 */
package com.norlelor.lib.calendar;

import java.math.BigDecimal;

public class Angle {
    public static final Angle ANGLE_108 = new Angle(108);
    public static final Angle ANGLE_102 = new Angle(102);
    public static final Angle ANGLE_96 = new Angle(96);
    public static final Angle ANGLE_90_83 = new Angle(90.8333);

    private final BigDecimal angle;

    public Angle(double angle) {
        // valueOf goes through the double's shortest decimal text, so 90.8333 stays exactly
        // 90.8333.
        this.angle = BigDecimal.valueOf(angle);
    }

    public BigDecimal getAngle() {
        return angle;
    }
}
