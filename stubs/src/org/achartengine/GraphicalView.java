// Stand-in for the charting library's chart view: draws each series' values as bars side by
// side in its renderer's colour, scaled to the Y axis max, with the X text labels below.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

import java.util.Map;

/**
 * Places each bar by its X offset from the axis minimum on every draw, but draws no axes, legend,
 * grid or titles and takes no touch input, unlike the library's view, which renders these and lets
 * the user pan and zoom.
 */
public class GraphicalView extends View {
    private final XYMultipleSeriesDataset dataset;
    private final XYMultipleSeriesRenderer renderer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        super(context);
        this.dataset = dataset;
        this.renderer = renderer;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setTextSize(renderer.getLabelsTextSize());
        float plotHeight = getHeight() - 2 * paint.getTextSize();
        double xMin = renderer.getXAxisMin();
        double yMax = renderer.getYAxisMax();
        float slot = (float) (getWidth() / (renderer.getXAxisMax() - xMin));
        int count = dataset.getSeriesCount();
        float barWidth = slot / (count + 1);
        for (int s = 0; s < count; s++) {
            XYSeries series = dataset.getSeriesAt(s);
            paint.setColor(renderer.getSeriesRendererAt(s).getColor());
            for (int i = 0; i < series.getItemCount(); i++) {
                float left = (float) ((series.getX(i) - xMin) * slot) - count * barWidth / 2 + s * barWidth;
                float top = yMax > 0 ? (float) (plotHeight * (1 - series.getY(i) / yMax)) : plotHeight;
                canvas.drawRect(left, Math.max(top, 0), left + barWidth, plotHeight, paint);
            }
        }
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        for (Map.Entry<Double, String> label : renderer.getXTextLabels().entrySet()) {
            canvas.drawText(label.getValue(), (float) ((label.getKey() - xMin) * slot),
                    getHeight() - paint.getTextSize() / 2, paint);
        }
    }
}
