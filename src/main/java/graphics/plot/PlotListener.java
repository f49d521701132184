/*
 * Receives a canvas on attach; the zoom and pan hooks default to no-ops.
 */
package graphics.plot;

/**
 * Plot listener interface.
 */
public interface PlotListener {

    void onAttach(PlotCanvas canvas);

    default void onZoom(double zoom, double factor) {}

    default void onPan(double x, double y) {}
}
