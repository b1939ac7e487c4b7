// Stand-in for the charting library's bar chart kinds (no registry here serves the library).
package org.achartengine.chart;

public class BarChart {
    public enum Type {
        /**
         * Only DEFAULT here; the library also has STACKED.
         */
        DEFAULT
    }
}
