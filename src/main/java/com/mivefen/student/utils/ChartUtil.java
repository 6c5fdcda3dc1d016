/*
 * Fills a MyLineChart (MPAndroidChart) from a LearnInfo's study hours. Each entry becomes a point
 * with its index as x and its parsed duration as y, labelled on the x axis with its date formatted
 * as MM.dd. showChart stores its context and chart in fields so that createMakerView can attach
 * markers, both during showChart and on each selection. When the durations sum to zero or less,
 * the line is hidden and no markers are attached. createMakerView depends on those fields, so it
 * must not run before showChart.
 */
package com.mivefen.student.utils;

import android.content.Context;
import android.graphics.Color;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.mivefen.student.R;
import com.mivefen.student.home.model.LearnInfo;
import com.mivefen.student.widget.quxian.DetailsMarkerView;
import com.mivefen.student.widget.quxian.MyLineChart;
import com.mivefen.student.widget.quxian.PositionMarker;
import com.mivefen.student.widget.quxian.RoundMarker;

import java.util.ArrayList;
import java.util.List;

public class ChartUtil  {
    private Context context;
    private MyLineChart mLineChart;


    public void showChart(final Context context, final MyLineChart mLineChart, final LearnInfo learnInfo) {
        // Leaves the chart untouched for null info or an empty list; getStudyHours itself must not
        // return null.
        if (learnInfo == null || (learnInfo != null && learnInfo.getStudyHours().size() == 0)) {
            return;
        }
        this.context = context;
        this.mLineChart = mLineChart;
        //设置x轴和y轴的点
        List<Entry> values = new ArrayList<>();
        List<String> labelX = new ArrayList<>();
        for (int i = 0; i < learnInfo.getStudyHours().size(); i++) {
            // Durations are parsed as ints, so a decimal or non-numeric string throws
            // NumberFormatException. Dates pass through DateUtil parsing and are then reformatted.
            values.add(new Entry(i, Integer.parseInt(learnInfo.getStudyHours().get(i).getDuration())));
            labelX.add(DateUtil.formatDateToString(DateUtil.formatStringDateToLong(learnInfo.getStudyHours().get(i).getDate()).getTime(), "MM.dd"));
        }
        final LineDataSet dataSet = new LineDataSet(values, "Label");
        dataSet.setDrawCircles(false);
        dataSet.setDrawFilled(true);
        dataSet.setDrawCircleHole(true);
        dataSet.setColor(context.getResources().getColor(R.color.main_color));
        dataSet.setFillColor(context.getApplicationContext().getResources().getColor(R.color.color_learn_light_green));
        dataSet.setCircleColor(Color.parseColor("#7d7d7d"));
        dataSet.setLineWidth(2f);
        dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        dataSet.setHighLightColor(context.getResources().getColor(R.color.transparent));
        dataSet.setVisible(true);
        mLineChart.setScaleEnabled(false);
        // An all-zero series hides the line, but the x-axis labels are still drawn.
        if (isAllDateNot(learnInfo)) {
            dataSet.setVisible(false);
        } else {
            dataSet.setVisible(true);
        }
        //隐藏右侧Y轴
        final YAxis rightAxis = mLineChart.getAxisRight();
        rightAxis.setEnabled(false);

        //隐藏左侧Y轴
        final YAxis leftAxis = mLineChart.getAxisLeft();
        leftAxis.setEnabled(false);
        leftAxis.setSpaceBottom(1f);

        //刻度值
        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setTextColor(Color.parseColor("#333333"));
        xAxis.setTextSize(11f);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLabels(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Granularity 1 keeps one label per index, so IndexAxisValueFormatter maps each x to
        // labelX at that index with no fractional or repeated labels.
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(new IndexAxisValueFormatter(labelX));
        xAxis.setGranularityEnabled(true);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setYOffset(8f);
        xAxis.setDrawGridLines(false);

        Legend legend = mLineChart.getLegend();
        legend.setForm(Legend.LegendForm.NONE);
        legend.setTextColor(Color.WHITE);

        // Each selection builds new markers before highlighting the value; taps on an all-zero
        // series are ignored.
        mLineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                                                      @Override
                                                      public void onValueSelected(Entry e, Highlight h) {
                                                          if (isAllDateNot(learnInfo)) {
                                                              return;
                                                          }
                                                          createMakerView();
                                                          mLineChart.highlightValue(h);
                                                      }

                                                      @Override
                                                      public void onNothingSelected() {

                                                      }
                                                  }
        );

        Description description = new Description();
        description.setEnabled(false);
        mLineChart.setDescription(description);
        if (!isAllDateNot(learnInfo)) {
            createMakerView();
        }

        // Values are not drawn on the points; invalidate redraws the chart with the new data.
        LineData data = new LineData(dataSet);
        data.setDrawValues(false);
        mLineChart.setData(data);
        mLineChart.invalidate();
    }

    /**
     * Sums every duration and returns true when the sum is zero or less. For example [0,0,0] sums
     * to 0 and gives true, while [0,30] sums to 30 and gives false. Each duration is parsed again
     * with Integer.parseInt.
     */
    public boolean isAllDateNot(LearnInfo learnInfo) {
        int data = 0;
        for (int i = 0; i < learnInfo.getStudyHours().size(); i++) {
            data += Integer.parseInt(learnInfo.getStudyHours().get(i).getDuration());
        }
        if (data <= 0) {
            return true;
        }
        return false;
    }

    /**
     * Each call builds new detail, position and round markers from the stored context and replaces
     * the ones set on the stored chart.
     */
    public void createMakerView() {
        final DetailsMarkerView mv = new DetailsMarkerView(context);
        mv.setChartView(mLineChart);
        mLineChart.setDetailsMarkerView(mv);
        mLineChart.setPositionMarker(new PositionMarker(context));
        mLineChart.setRoundMarker(new RoundMarker(context));
    }
}
