package app.game;

import android.view.animation.Interpolator;

/**
 //  Interpolador elástico que tiene 2 parámetros que podemos cambiar:
 //  amortiguación y frecuencia
 */
public class ElasticInterpolator implements Interpolator {
    double damping;
    double frequency;

    public ElasticInterpolator(double damping, double frequency) {
        this.damping = damping;
        this.frequency = frequency;
    }

    @Override
    public float getInterpolation(float input) {
        // At input 0 this gives 1 - 1·cos 0 = 0. A larger damping slows the decay, so the swing
        // around 1 lasts longer.
        return (float) (-1.0 * Math.pow(Math.E, -input / damping) * Math.cos(frequency * input) + 1.0);
    }
}
