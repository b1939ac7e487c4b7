// Stand-in for the charting library's factory (no registry here serves the library).
package org.achartengine;

import android.content.Context;

import org.achartengine.chart.BarChart;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class ChartFactory {
    public static GraphicalView getBarChartView(Context context, XYMultipleSeriesDataset dataset,
            XYMultipleSeriesRenderer renderer, BarChart.Type type) {
        // The type is ignored, and series and renderer counts go unchecked; the library throws on
        // a mismatch.
        return new GraphicalView(context, dataset, renderer);
    }
}
