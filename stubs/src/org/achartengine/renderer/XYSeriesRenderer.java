// Stand-in for the charting library's per-series style: only the colour is drawn.
package org.achartengine.renderer;

public class XYSeriesRenderer {
    private int color;

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setFillPoints(boolean fill) {
    }

    public void setLineWidth(float width) {
    }

    /**
     * Ignored, so no values are printed, unlike the library.
     */
    public void setDisplayChartValues(boolean display) {
    }

    public void setDisplayChartValuesDistance(int distance) {
    }

    public void setChartValuesTextSize(float size) {
    }
}
