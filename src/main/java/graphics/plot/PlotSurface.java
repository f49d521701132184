/*
 * Plot listener that also exposes a scale and a settable step count.
 */
package graphics.plot;

/**
 * Surface interface.
 */
public interface PlotSurface extends PlotListener {

    double getScale();

    void setSteps(int steps);

    int getSteps();
}
