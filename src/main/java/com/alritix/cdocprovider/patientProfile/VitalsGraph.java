/*
 * Turns lists of vital-sign records into line series and draws them on five GraphViews. The static
 * entry point builds one instance that holds the views and the record lists, then fills each graph
 * in turn. Pulse-oximeter and blood-pressure readings are picked out by a numeric selector, while
 * glucose and weight readings are read by reflection from annotated fields. Each point keeps its
 * record's timestamp, so a tap can toast the reading and its time. The x-axis formatter rounds
 * each x back to an index into the unfiltered lists and prints that record's month/day.
 */
package com.alritix.cdocprovider.patientProfile;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.widget.Toast;

import com.annimon.stream.IntStream;
import com.annimon.stream.Stream;
import com.alritix.cdocprovider.common.CDocProviderApplication;
import com.alritix.cdocprovider.model.BPRecord;
import com.alritix.cdocprovider.model.GlucoseRecord;
import com.alritix.cdocprovider.model.PulseOxiRecord;
import com.alritix.cdocprovider.model.Record;
import com.alritix.cdocprovider.model.ScaleRecord;
import com.alritix.providerdatainterface.annotation.DataField;
import com.alritix.providerdatainterface.moudle.SoapObjectData;
import com.jjoe64.graphview.DefaultLabelFormatter;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.helper.DateAsXAxisLabelFormatter;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.DataPointInterface;
import com.jjoe64.graphview.series.LineGraphSeries;
import com.jjoe64.graphview.series.OnDataPointTapListener;
import com.jjoe64.graphview.series.Series;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Draws the weight, blood oxygen, heart rate, blood pressure and glucose histories into their
 * GraphViews. Every x value is the record's position in its list, not its time, and the label
 * code depends on that.
 */
public class VitalsGraph {

    /**
     * Shared styling for every series: the dot radius and the line thickness.
     */
    private static final int RADIUS = 10;
    private static final int THICKNESS = 4;
    /**
     * Selectors for the numeric switch in the Record overload. Each must be distinct, and any
     * other value makes that method return null.
     */
    private static final int BO = 3;
    private static final int HR = 4;
    private static final int BPL = 1;
    private static final int BPH = 2;


    /**
     * Unit suffixes for the y labels, which also act as keys in the label formatter's switch to
     * pick which record list the x labels come from.
     */
    private static final String BO_POSTFIX = "(%)";
    private static final String HR_POSTFIX = "(bpm)";

    private static final String BP_POSTFIX = "(mmHg)";

    private static final String GLUCOSE_POSTFIX = "(mg/dl)";

    private static final String WEIGHT_POSTFIX = "(lbs)";


    private GraphView weight_graph;
    private GraphView blood_oxygen_graph;
    private GraphView heart_rate_graph;
    private GraphView blood_pressure_graph;
    private GraphView glucose_graph;

    private List<PulseOxiRecord> pulseOxiRecordList;
    private List<BPRecord> bpRecordList;
    private List<GlucoseRecord> glucoseRecordList;
    private List<ScaleRecord> weightRecordList;

    /**
     * Each cast runs when toList collects the stream, so a record of the wrong subtype fails here
     * with a ClassCastException.
     */
    private VitalsGraph(GraphView weight_graph, GraphView blood_oxygen_graph, GraphView heart_rate_graph, GraphView blood_pressure_graph, GraphView glucose_graph, List<Record> pulseOxiRecordList, List<Record> bpRecordList, List<Record> glucoseRecordList, List<Record> weightRecordList) {
        this.weight_graph = weight_graph;
        this.blood_oxygen_graph = blood_oxygen_graph;
        this.heart_rate_graph = heart_rate_graph;
        this.blood_pressure_graph = blood_pressure_graph;
        this.glucose_graph = glucose_graph;
        this.pulseOxiRecordList = Stream.of(pulseOxiRecordList).map(record -> (PulseOxiRecord) record).toList();
        this.bpRecordList = Stream.of(bpRecordList).map(record -> (BPRecord) record).toList();
        this.glucoseRecordList = Stream.of(glucoseRecordList).map(record -> (GlucoseRecord) record).toList();
        this.weightRecordList = Stream.of(weightRecordList).map(record -> (ScaleRecord) record).toList();
    }

    /**
     * The views are read by position: 0 weight, 1 blood oxygen, 2 heart rate, 3 blood pressure, 4
     * glucose. At least five views are needed.
     */
    public static void initGraphs(List<GraphView> graphViews, Map<Class<? extends Record>, List<Record>> recordMap) {

        VitalsGraph vitalsGraph = new VitalsGraph(graphViews.get(0),
                graphViews.get(1), graphViews.get(2), graphViews.get(3),
                graphViews.get(4),
                recordMap.get(PulseOxiRecord.class),
                recordMap.get(BPRecord.class),
                recordMap.get(GlucoseRecord.class),
                recordMap.get(ScaleRecord.class));

        // Each init call reads only this instance's lists and its own view, so the order among
        // them does not matter.
        vitalsGraph.init_Weight_Graph();
        vitalsGraph.init_Blood_Oxygen_Graph();
        vitalsGraph.init_Heart_Rate_Graph();
        vitalsGraph.init_Blood_Pressure_Graph();
        vitalsGraph.init_Glucose_Graph();
    }

    /**
     * Takes epoch seconds as a string and prints a 12-hour time with AM/PM, then the full date.
     * Text that is not a number throws NumberFormatException to the caller.
     */
    public static String dateFormatter(String time_stamp) {

        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm aa MM/dd/yyyy", Locale.getDefault());
        // Seconds are scaled to the milliseconds that Date expects.
        return simpleDateFormat.format(new Date(Long.valueOf(time_stamp) * 1000));
    }

    /**
     * Returns null when the timestamp or reading fails to parse, when case_number matches no
     * selector, or when the reading is zero. The graphs leave such records out.
     */
    private DataPoint soapObjectData_To_DataPoint(int index, Record record, int case_number) {

        // x is the record's index in the full list, not in the filtered result, so records left
        // out leave gaps in x.
        double data_x = 0;
        long time_stamp;
        double data_y;
        try {

            // A bad timestamp, or a record that is not the subtype the selector casts to, throws
            // here or in the switch. The empty catch below turns either case into null.
            time_stamp = Long.valueOf(record.getTimeStamp());

            switch (case_number) {
                case BO:
                    data_y = Double.valueOf(((PulseOxiRecord) record).Oximeter_BO);
                    break;
                case HR:
                    data_y = Double.valueOf(((PulseOxiRecord) record).Oximeter_HR);
                    break;
                case BPL:
                    data_y = Double.valueOf(((BPRecord) record).BP_BPL);
                    break;
                case BPH:
                    data_y = Double.valueOf(((BPRecord) record).BP_BPH);
                    break;
                default:
                    data_y = 0;
                    break;
            }

            if (data_y != 0) {
                data_x = index;
                return new MyDataPoint(data_x, data_y, new Date(time_stamp * 1000));
            }
        } catch (Exception e) {

        }

        return null;
    }

    /**
     * Reflective reader used for glucose and weight. Among fields marked DataField, one whose name
     * contains "stamp" gives the timestamp and any other gives the value. With several value
     * fields, the last one visited wins, and getDeclaredFields lists fields in no fixed order.
     * Unlike the Record overload, a zero value is kept.
     */
    private DataPoint soapObjectData_To_DataPoint(int index, SoapObjectData soapObjectData) {

        Field[] fields = soapObjectData.getClass().getDeclaredFields();
        Long dataStamp = null;
        Double dataValue = null;

        try {
            for (Field field : fields) {
                if (field.getAnnotation(DataField.class) != null) {
                    if (field.getName().contains("stamp")) {
                        dataStamp = Long.valueOf(field.get(soapObjectData).toString());
                    } else {
                        dataValue = Double.valueOf(field.get(soapObjectData).toString());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A parse failure part way through still keeps what was read, but a point is only made
        // when both parts exist; the graphs leave the others out.
        if (dataStamp == null || dataValue == null)
            return null;
        return new MyDataPoint(index, dataValue, new Date(dataStamp * 1000));
    }

    /**
     * Maps the same list twice, once per selector, so the high and low lines can have different
     * lengths when only one reading of a record fails.
     */
    private void init_Blood_Pressure_Graph() {

        MyDataPoint[] bph_data_points = IntStream.range(0, bpRecordList.size())
                .mapToObj(i -> soapObjectData_To_DataPoint(i, bpRecordList.get(i), BPH))
                .filter(point -> point != null)
                .toArray(MyDataPoint[]::new);

        MyDataPoint[] bpl_data_points = IntStream.range(0, bpRecordList.size())
                .mapToObj(i -> soapObjectData_To_DataPoint(i, bpRecordList.get(i), BPL))
                .filter(point -> point != null)
                .toArray(MyDataPoint[]::new);

        LineGraphSeries<DataPoint> bph = new LineGraphSeries<>(bph_data_points);
        LineGraphSeries<DataPoint> bpl = new LineGraphSeries<>(bpl_data_points);

        bph.setOnDataPointTapListener(createOnTapListener());
        bpl.setOnDataPointTapListener(createOnTapListener());

        // The low line is styled here because initGraph styles only the series passed to it.
        bpl.setColor(Color.BLUE);
        bpl.setDrawDataPoints(true);
        bpl.setDataPointsRadius(RADIUS);
        bpl.setThickness(THICKNESS);


        // The viewport comes from the high points only. If there are none, initGraph returns
        // without adding the high series, but the low series is still added below.
        initGraph(blood_pressure_graph, bph, bph_data_points);
        blood_pressure_graph.addSeries(bpl);

        // The formatter is set after the series, and its x labels come from bpRecordList.
        blood_pressure_graph.getGridLabelRenderer().setLabelFormatter(customizedDefaultLabelFormatter(BP_POSTFIX));
    }

    private void init_Blood_Oxygen_Graph() {


        // Blood oxygen and heart rate both read pulseOxiRecordList and differ only in the
        // selector.
        MyDataPoint[] data_points = IntStream.range(0, pulseOxiRecordList.size())
                .mapToObj(i -> soapObjectData_To_DataPoint(i, pulseOxiRecordList.get(i), BO))
                .filter(point -> point != null)
                .toArray(MyDataPoint[]::new);

        LineGraphSeries<DataPoint> lineGraphSeries = new LineGraphSeries<>(data_points);

        initGraph(blood_oxygen_graph, lineGraphSeries, data_points);

        blood_oxygen_graph.getGridLabelRenderer().setLabelFormatter(customizedDefaultLabelFormatter(BO_POSTFIX));
    }

    private void init_Glucose_Graph() {

        // The cast holds because vectorToDataPoints builds its array with MyDataPoint[]::new, so
        // the array's runtime type is MyDataPoint[].
        MyDataPoint[] data_points = (MyDataPoint[]) vectorToDataPoints(glucoseRecordList);

        LineGraphSeries<DataPoint> lineGraphSeries = new LineGraphSeries<>(data_points);

        initGraph(glucose_graph, lineGraphSeries, data_points);

        glucose_graph.getGridLabelRenderer().setLabelFormatter(customizedDefaultLabelFormatter(GLUCOSE_POSTFIX));
    }

    private void init_Heart_Rate_Graph() {

        MyDataPoint[] data_points = IntStream.range(0, pulseOxiRecordList.size())
                .mapToObj(i -> soapObjectData_To_DataPoint(i, pulseOxiRecordList.get(i), HR))
                .filter(point -> point != null)
                .toArray(MyDataPoint[]::new);

        LineGraphSeries<DataPoint> lineGraphSeries = new LineGraphSeries<>(data_points);

        initGraph(heart_rate_graph, lineGraphSeries, data_points);

        heart_rate_graph.getGridLabelRenderer().setLabelFormatter(customizedDefaultLabelFormatter(HR_POSTFIX));
    }

    private void init_Weight_Graph() {

        MyDataPoint[] data_points = (MyDataPoint[]) vectorToDataPoints(weightRecordList);

        LineGraphSeries<DataPoint> weight = new LineGraphSeries<>(data_points);

        initGraph(weight_graph, weight, data_points);

        weight_graph.getGridLabelRenderer().setLabelFormatter(customizedDefaultLabelFormatter(WEIGHT_POSTFIX));
    }

    /* Data point that also keeps the timestamp of its record
     * */
    private class MyDataPoint extends DataPoint {

        /**
         * Milliseconds since the epoch, taken from the Date at construction.
         */
        private long timeStamp;

        public MyDataPoint(double x, double y, Date date) {
            super(x, y);
            this.timeStamp = date.getTime();
        }

        public long getTimeStamp() {
            return timeStamp;
        }
    }

    /**
     * Keeps the list index as x, like the Record overload, so skipped records leave gaps in x.
     */
    private DataPoint[] vectorToDataPoints(List<? extends SoapObjectData> data) {
        return IntStream.range(0, data.size())
                .mapToObj(i -> soapObjectData_To_DataPoint(i, data.get(i)))
                .filter(point -> point != null)
                .toArray(MyDataPoint[]::new);
    }

    private void initGraph(GraphView graph, LineGraphSeries<DataPoint> lineGraphSeries, MyDataPoint[] dataPoints) {
        // With no points, the series is neither styled nor added, and the graph is left empty
        // apart from the label formatter set by the caller.
        int dataPointsLength = dataPoints.length;
        if (dataPointsLength == 0)
            return;
        lineGraphSeries.setColor(Color.RED);

        lineGraphSeries.setDrawDataPoints(true);
        lineGraphSeries.setDataPointsRadius(RADIUS);
        lineGraphSeries.setThickness(THICKNESS);

        lineGraphSeries.setOnDataPointTapListener(createOnTapListener());

        // Three x labels and pinch zoom, so the reader can zoom beyond the starting window.
        graph.getGridLabelRenderer().setNumHorizontalLabels(3);
        graph.getViewport().setScalable(true);

        // The starting window spans the last ten points. With 25 points, lower is 15 and higher is
        // 24. Because x is a list index, that window covers more than ten records when some were
        // left out. With one point, min and max are the same x.
        int lowerViewPort = dataPointsLength - 10 < 0 ? 0 : dataPointsLength - 10;
        int higherViewPort = dataPointsLength - 1;

        graph.getViewport().setMinX(dataPoints[lowerViewPort].getX());
        graph.getViewport().setMaxX(dataPoints[higherViewPort].getX());

        graph.addSeries(lineGraphSeries);
    }

    private OnDataPointTapListener createOnTapListener() {
        return new OnDataPointTapListener() {
            @Override
            public void onTap(Series series, DataPointInterface dataPoint) {
                // A cast failure leaves this null, and the tap is ignored.
                MyDataPoint myDataPoint = null;
                try {
                    // The tapped point is the MyDataPoint itself. Its x is its record's list
                    // index, which stops matching its place in the array once records are left
                    // out.
                    myDataPoint = (MyDataPoint) dataPoint;
                } catch (Exception e) {

                }
                if (myDataPoint == null)
                    return;

                // Shows the reading to two decimals, such as 98.00, over the time. The stored
                // milliseconds are divided back to seconds because dateFormatter multiplies by
                // 1000.
                Toast.makeText(CDocProviderApplication.getApplication(), String.format(Locale.US, "%.2f\n%s",
                        myDataPoint.getY(), dateFormatter(String.valueOf(myDataPoint.getTimeStamp() / 1000))), Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * The switch on postfix compares strings by equals, so each case matches only the constants
     * passed by the init methods.
     */
    private DefaultLabelFormatter customizedDefaultLabelFormatter(String postfix) {

        return new DateAsXAxisLabelFormatter(CDocProviderApplication.getApplication()) {
            @Override
            public String formatLabel(double value, boolean isValueX) {
                if (isValueX) {
                    String date = "";
                    // Rounding maps a fractional x seen while panning to the nearest record. This
                    // works only because each x was set to that record's index in the same list.
                    int index = (int) Math.round(value);

                    switch (postfix) {

                        case BP_POSTFIX:
                            // An index outside the list, such as 5 for a list of 5, gives an empty
                            // label instead of an exception.
                            if (!inRange(index, bpRecordList))
                                return "";
                            date = bpRecordList.get(index).getTimeStamp();
                            break;

                        case BO_POSTFIX:
                        case HR_POSTFIX:

                            if (!inRange(index, pulseOxiRecordList))
                                return "";
                            date = pulseOxiRecordList.get(index).getTimeStamp();
                            break;

                        case WEIGHT_POSTFIX:
                            if (!inRange(index, weightRecordList))
                                return "";
                            date = weightRecordList.get(index).getTimeStamp();
                            break;

                        case GLUCOSE_POSTFIX:
                            if (!inRange(index, glucoseRecordList))
                                return "";
                            date = glucoseRecordList.get(index).getTimeStamp();
                            break;
                    }

                    // Multiplying by 1000 and calling getTime just yields the seconds value as
                    // milliseconds.
                    long timeStamp = (!date.isEmpty()) ? new Date(Long.valueOf(date) * 1000).getTime() : 0;
                    // The month and day of the reading, such as 06/03, in every locale.
                    return new SimpleDateFormat("MM/dd", Locale.US).format(new Date(timeStamp));
                }
                // Y values use the base class's number formatting followed by the unit, such as
                // "120 (mmHg)".
                return super.formatLabel(value, false) + " " + postfix;
            }
        };
    }

    /**
     * False for an empty list or for any index below 0 or at or past the size.
     */
    static boolean inRange(int index, List<?> list) {
        return !(list.size() == 0 || index < 0 || index >= list.size());
    }
}
