/*
 * Shapes animation progress with a curve that speeds up over the first eighth of the input and
 * then eases exponentially toward its end, scaled so an input of 1 gives 1.
 */
package com.aldevel.news.view.refresh.smallrefreshlayout;

import android.view.animation.Interpolator;

public class ElasticInterpolator implements Interpolator {

    private static final float scale = 1f / easeCurve(1);
    private static final float bias = 1 - scale * easeCurve(1);

    private static float easeCurve(float t) {
        float x = t * 8;
        if (x < 1) {
            return x - (1 - (float) Math.exp(-x));
        } else {
            return (1 - (float) Math.exp(1 - x)) * 0.63212055f + 0.36787945f;
        }
    }

    @Override
    public float getInterpolation(float input) {
        float v = scale * easeCurve(input);
        if (v > 0) {
            return v + bias;
        } else {
            return v;
        }
    }
}
