/*
 * Drawing surface for plots with colour, line width, text and arc drawing, text measurement,
 * reset, size queries and a ColorScheme listener hook.
 */
package graphics.plot;

/**
 * Canvas interface.
 */
public interface PlotCanvas {

    void setColor(double r, double gr, double b);

    void drawText(String s, double x, double y);

    void drawArc(double x, double y, double radius, double start, double end);

    void reset();

    double measureText(String text);

    void setLineWidth(double width);

    void attachListener(ColorScheme listener);

    double getWidth();

    double getHeight();
}
