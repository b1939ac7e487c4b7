// Stand-in for the charting library's chart style: the drawing reads the series renderers, the
// axis range, the X text labels and the label size; the other setters keep nothing.
package org.achartengine.renderer;

import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Keeps series renderers in the order added and the X labels sorted by key, for drawing. From
 * setOrientation on, each setter drops its argument, whereas the library stores these settings and
 * applies them to orientation, titles, grid, zoom, pan, margins, colours and bar spacing.
 */
public class XYMultipleSeriesRenderer {
    public enum Orientation {
        HORIZONTAL, VERTICAL
    }

    private final List<XYSeriesRenderer> renderers = new ArrayList<XYSeriesRenderer>();
    private final Map<Double, String> xTextLabels = new TreeMap<Double, String>();
    private double xAxisMin;
    private double xAxisMax;
    private double yAxisMax;
    private float labelsTextSize = 10;

    public void addSeriesRenderer(XYSeriesRenderer renderer) {
        renderers.add(renderer);
    }

    public XYSeriesRenderer getSeriesRendererAt(int index) {
        return renderers.get(index);
    }

    public void addXTextLabel(double x, String text) {
        xTextLabels.put(x, text);
    }

    public Map<Double, String> getXTextLabels() {
        return xTextLabels;
    }

    public void setXAxisMin(double min) {
        xAxisMin = min;
    }

    public double getXAxisMin() {
        return xAxisMin;
    }

    public void setXAxisMax(double max) {
        xAxisMax = max;
    }

    public double getXAxisMax() {
        return xAxisMax;
    }

    public void setYAxisMax(double max) {
        yAxisMax = max;
    }

    public double getYAxisMax() {
        return yAxisMax;
    }

    public void setLabelsTextSize(float size) {
        labelsTextSize = size;
    }

    public float getLabelsTextSize() {
        return labelsTextSize;
    }

    public void setOrientation(Orientation orientation) {
    }

    public void setXLabels(int labels) {
    }

    public void setYLabels(int labels) {
    }

    public void setLegendTextSize(float size) {
    }

    public void setChartTitle(String title) {
    }

    public void setAxisTitleTextSize(float size) {
    }

    public void setXTitle(String title) {
    }

    public void setYTitle(String title) {
    }

    public void setChartTitleTextSize(float size) {
    }

    public void setZoomButtonsVisible(boolean visible) {
    }

    public void setPanEnabled(boolean x, boolean y) {
    }

    public void setClickEnabled(boolean enabled) {
    }

    public void setZoomEnabled(boolean x, boolean y) {
    }

    public void setZoomEnabled(boolean enabled) {
    }

    public void setExternalZoomEnabled(boolean enabled) {
    }

    public void setShowGridX(boolean show) {
    }

    public void setShowGridY(boolean show) {
    }

    public void setShowGrid(boolean show) {
    }

    public void setFitLegend(boolean fit) {
    }

    public void setAntialiasing(boolean antialiasing) {
    }

    public void setInScroll(boolean inScroll) {
    }

    public void setLegendHeight(int height) {
    }

    public void setXLabelsAlign(Paint.Align align) {
    }

    public void setYLabelsAlign(Paint.Align align) {
    }

    public void setTextTypeface(String familyName, int style) {
    }

    public void setBarSpacing(double spacing) {
    }

    public void setBackgroundColor(int color) {
    }

    public void setMarginsColor(int color) {
    }

    public void setApplyBackgroundColor(boolean apply) {
    }

    public void setMargins(int[] margins) {
    }
}
