/*
 * Fills MPAndroidChart pie and bar charts from lists of PieDataOther or PieDataMem items. Each
 * public method first sets one chart's look: description, hole, legend, labels and animation. It
 * then turns list items into entries and picks a colour array, either fixed or per item. The
 * entries go into a single data set, and that data set is handed to the chart. The pie methods end
 * by clearing any highlight and invalidating the chart so it redraws. The bar methods pass data
 * building to a matching private setChartData method and only then set the bar width, which needs
 * the data already on the chart; nothing is kept between calls and the caller's list is only read.
 */
package cn.brilelix.partybuild.ui.data;

import android.graphics.Color;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no fields; every static method works only on the chart and list passed to it, so calls on
 * different charts do not affect each other.
 */
public class ChartUtil {
    
    /** 饼图是否展示 环形*/
    static public void showPieChart1(PieChart pieChart, List<PieDataOther> dataLst) {
        // With percent values on, each slice shows its share of the sum rather than its raw value:
        // values 30 and 90 show as 25% and 75% through the PercentFormatter set below.
        pieChart.setUsePercentValues(true);
        Description desc = new Description();
        desc.setEnabled(false);
        pieChart.setDescription(desc);
        // Adds 5 units of padding on each side around the pie inside the view.
        pieChart.setExtraOffsets(5, 5, 5, 5);
        
        // A coefficient near 1 makes a flung rotation slow down gradually; 0 would stop it at
        // once.
        pieChart.setDragDecelerationFrictionCoef(0.95f);
        pieChart.setDrawCenterText(false);
        pieChart.setCenterTextColor(Color.RED);
        pieChart.setCenterTextSize(12f);
        
        // Ring mode: the white hole covers the inner 30 percent of the radius, leaving a thick
        // ring.
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(Color.WHITE);
        
        pieChart.setHoleRadius(30f);
        
        pieChart.setRotationEnabled(true);
        pieChart.setRotationAngle(10);
        pieChart.setHighlightPerTapEnabled(true);
        
        // The legend is placed and spaced and then switched off, so the slice labels enabled below
        // are what name the slices here.
        Legend legend = pieChart.getLegend();
        legend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_CENTER);
        legend.setXEntrySpace(0f);
        legend.setYEntrySpace(0f);
        legend.setYOffset(0f);
        legend.setEnabled(false);// 不显示
        // Entry labels draw each item's name on its slice, in black, since the legend is hidden.
        pieChart.setDrawEntryLabels(true);
        pieChart.setEntryLabelColor(Color.BLACK);
        pieChart.setEntryLabelTextSize(10f);
        
        // Slices sweep in over 3.4 seconds with a quadratic ease-in.
        pieChart.animateY(3400, Easing.EasingOption.EaseInQuad);
        
        List<PieEntry> entries1 = new ArrayList<>();
        // One entry per item in list order, so entry i and colors[i] in the loop below describe
        // the same item.
        for(int i=0; i < dataLst.size(); i++){
            PieDataOther otherData = dataLst.get(i);
            entries1.add(new PieEntry(otherData.getValue(), otherData.getName()));
        }
        pieChart.setCenterText("");

        PieDataSet dataSet = new PieDataSet(entries1, "");
        int colors[] = new int[dataLst.size()];
        for(int i=0; i < dataLst.size(); i++){
            // Each item supplies its own colour string; Color.parseColor throws
            // IllegalArgumentException on a string it cannot read, which ends the method before
            // setData is reached.
            colors[i] = Color.parseColor(dataLst.get(i).getColor());
        }
        dataSet.setColors(colors);
        // A tapped slice moves outward by 5 units.
        dataSet.setSelectionShift(5f);
        
        PieData newData  = new PieData();
        newData.setDataSet(dataSet);
        newData.setValueFormatter(new PercentFormatter());
        newData.setValueTextSize(14f);
        newData.setValueTextColor(Color.RED);
        pieChart.setData(newData); // 数据

        // Passing null clears any slice left highlighted from earlier data, and invalidate then
        // asks for a redraw with the new data set.
        pieChart.highlightValues(null);
        pieChart.invalidate();
    }
    
    /** 饼图是否展示 环形*/
    static public void showPieChart2(PieChart pieChart, List<PieDataMem> dataLst) {
        // Full pie with no hole, white slice names and white values, with slice values parsed from
        // each item's percent string.
        pieChart.setUsePercentValues(true);
        Description desc = new Description();
        desc.setEnabled(false);
        pieChart.setDescription(desc);
        pieChart.setExtraOffsets(5, 5, 5, 5);
        
        pieChart.setDragDecelerationFrictionCoef(0.95f);
        pieChart.setDrawCenterText(false);
        pieChart.setCenterTextColor(Color.RED);
        pieChart.setCenterTextSize(12f);

        // With the hole off, the hole and transparent circle settings that follow do not show on
        // this pie.
        pieChart.setDrawHoleEnabled(false);
        pieChart.setHoleColor(Color.WHITE);
        pieChart.setHoleRadius(80);


        pieChart.setTransparentCircleColor(Color.BLACK);
        pieChart.setTransparentCircleAlpha(110);
        pieChart.setTransparentCircleRadius(60);

        pieChart.setRotationEnabled(true);
        pieChart.setRotationAngle(10);
        pieChart.setHighlightPerTapEnabled(true);
        
        Legend legend = pieChart.getLegend();
        legend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_CENTER);
        legend.setXEntrySpace(0f);
        legend.setYEntrySpace(0f);
        legend.setYOffset(0f);
        legend.setEnabled(false);
        pieChart.setDrawEntryLabels(true);
        pieChart.setEntryLabelColor(Color.WHITE);
        pieChart.setEntryLabelTextSize(10f);
        
        pieChart.animateY(3400, Easing.EasingOption.EaseInQuad);
        
        List<PieEntry> entries1 = new ArrayList<>();
        for(int i=0; i < dataLst.size(); i++){
            PieDataMem otherData = dataLst.get(i);
            // The percent strings are parsed as floats and then renormalised by percent mode, so
            // "40" and "40" show as 50% each. A null or non-numeric string throws before any data
            // reaches the chart.
            entries1.add(new PieEntry(Float.parseFloat(otherData.getPercent()), otherData.getName()));
        }
        pieChart.setCenterText("");

        PieDataSet dataSet = new PieDataSet(entries1, "");
        // Only two colours are written into an array sized by the list, so the list needs at least
        // two items; a slice after the second keeps colour 0, which is fully transparent.
        int colors[] = new int[dataLst.size()];
        colors[0] = Color.parseColor("#70D7F4");
        colors[1] = Color.parseColor("#FF4A4A");
        dataSet.setColors(colors);
        dataSet.setSelectionShift(5f);
        
        PieData newData  = new PieData();
        newData.setDataSet(dataSet);
        newData.setValueFormatter(new PercentFormatter());
        // Value text is white at size 12 so it stands out on the two fixed slice colours.
        newData.setValueTextSize(12f);
        newData.setValueTextColor(Color.WHITE);
        pieChart.setData(newData);
        
        pieChart.highlightValues(null);
        pieChart.invalidate();
    }
    
    /** 饼图是否展示 环形*/
    static public void showPieChart3(PieChart pieChart, List<PieDataMem> dataLst) {
        // Ring with a 60 percent hole and the centre text set to a rate taken from the item whose
        // name contains the fixed text; the legend and slice name labels are both off.
        pieChart.setUsePercentValues(true);
        Description desc = new Description();
        desc.setEnabled(false);
        pieChart.setDescription(desc);
        pieChart.setExtraOffsets(5, 5, 5, 5);
        
        pieChart.setDragDecelerationFrictionCoef(0.95f);
        pieChart.setDrawCenterText(false);
        pieChart.setCenterTextColor(Color.parseColor("#FF7E3E"));
        pieChart.setCenterTextSize(12f);

        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(Color.WHITE);
        pieChart.setHoleRadius(60);

        pieChart.setTransparentCircleColor(Color.BLACK);
        pieChart.setTransparentCircleAlpha(110);
        pieChart.setTransparentCircleRadius(60);

        pieChart.setRotationEnabled(true);
        pieChart.setRotationAngle(10);
        pieChart.setHighlightPerTapEnabled(true);
        
        Legend legend = pieChart.getLegend();
        // The legend is styled for a wrapped row below the chart but disabled at once, so this
        // styling only matters if it is turned back on.
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        legend.setEnabled(false);
        legend.setWordWrapEnabled(true);
        legend.setXEntrySpace(3);
        legend.setYEntrySpace(3f);
        legend.setYOffset(3f);
        legend.setXOffset(5);
        legend.setTextColor(Color.parseColor("#a1a1a1"));
        legend.setTextSize(10f);
        pieChart.setDrawEntryLabels(false);
        pieChart.setEntryLabelColor(Color.WHITE);
        pieChart.setEntryLabelTextSize(10f);
        
        pieChart.animateY(3400, Easing.EasingOption.EaseInQuad);

        List<PieEntry> entries1 = new ArrayList<>();
        // otherPercent holds the matched item's percent and countPercent the total of all percents.
        // Both feed the rate shown in the hole.
        float otherPercent = 0;
        float countPercent = 0;
        for(int i=0; i < dataLst.size(); i++){
            PieDataMem otherData = dataLst.get(i);
            // A percent string "25" gives a slice of value 25 and adds 25 to countPercent; the
            // same string is parsed again for the total.
            entries1.add(new PieEntry(Float.parseFloat(otherData.getPercent()), otherData.getName()));
            countPercent += Float.parseFloat(otherData.getPercent());
            // If several names match, the last match's value wins. With no match, otherPercent stays
            // 0 and the centre reads 0%.
            if (otherData.getName().contains("少数民族")){
                otherPercent = Float.parseFloat(otherData.getPercent());
            }
        }

        // The rate is truncated: 30 out of a total of 120 gives 25, and 35 out of 120 gives 29. A
        // total of 0, from an empty list or all zeros, gives 0.
        int clRate = countPercent == 0 ? 0 : (int) (otherPercent * 100 / countPercent);

        pieChart.setCenterText(clRate + "%");

        PieDataSet dataSet = new PieDataSet(entries1, "");
        // Four colours are written, so the array holds at least four. Slices past the fourth keep
        // colour 0 and are invisible.
        int colors[] = new int[Math.max(4, dataLst.size())];
        colors[0] = Color.parseColor("#FF8040");
        colors[1] = Color.parseColor("#F7CAB3");
        colors[2] = Color.parseColor("#FB0303");
        colors[3] = Color.parseColor("#FFD500");
        dataSet.setColors(colors);
        dataSet.setSelectionShift(5f);
        
        PieData newData  = new PieData();
        newData.setDataSet(dataSet);
        newData.setValueFormatter(new PercentFormatter());
        newData.setValueTextSize(12f);
        // Percent values are drawn in black on the slices.
        newData.setValueTextColor(Color.BLACK);
        pieChart.setData(newData);
        
        pieChart.highlightValues(null);
        pieChart.invalidate();
    }

    /** 饼图是否展示 环形*/
    static public void showPieChart4(PieChart pieChart, List<PieDataMem> dataLst) {
        // Ring with a 60 percent hole, five fixed colours and no name labels; centre text drawing
        // is on, but the centre text is set to an empty string below.
        pieChart.setUsePercentValues(true);
        Description desc = new Description();
        desc.setEnabled(false);
        pieChart.setDescription(desc);
        pieChart.setExtraOffsets(5, 5, 5, 5);
        
        pieChart.setDragDecelerationFrictionCoef(0.95f);
        pieChart.setDrawCenterText(true);
        pieChart.setCenterTextColor(Color.RED);
        pieChart.setCenterTextSize(12f);

        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(Color.WHITE);
        pieChart.setHoleRadius(60);

        pieChart.setRotationEnabled(true);
        pieChart.setRotationAngle(10);
        pieChart.setHighlightPerTapEnabled(true);
        
        Legend legend = pieChart.getLegend();
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        legend.setEnabled(false);
        legend.setWordWrapEnabled(true);
        legend.setXEntrySpace(3);
        legend.setYEntrySpace(3f);
        legend.setYOffset(3f);
        legend.setXOffset(5);
        legend.setTextColor(Color.parseColor("#a1a1a1"));
        legend.setTextSize(10f);
        pieChart.setDrawEntryLabels(false);
        pieChart.setEntryLabelColor(Color.BLACK);
        pieChart.setEntryLabelTextSize(10f);
        
        pieChart.animateY(3400, Easing.EasingOption.EaseInQuad);

        List<PieEntry> entries1 = new ArrayList<>();
        for(int i=0; i < dataLst.size(); i++){
            PieDataMem otherData = dataLst.get(i);
            entries1.add(new PieEntry(Float.parseFloat(otherData.getPercent()), otherData.getName()));
        }
        // An empty centre text leaves the hole blank even though drawing of centre text is
        // enabled.
        pieChart.setCenterText("");

        PieDataSet dataSet = new PieDataSet(entries1, "");
        // Five colours are written into an array sized by the list, so the list needs at least
        // five items; slices past the fifth keep transparent colour 0.
        int colors[] = new int[dataLst.size()];
        colors[0] = Color.parseColor("#2B99FF");
        colors[1] = Color.parseColor("#00C47B");
        colors[2] = Color.parseColor("#67E0E3");
        colors[3] = Color.parseColor("#FE7328");
        colors[4] = Color.parseColor("#FF4141");
        dataSet.setColors(colors);
        dataSet.setSelectionShift(5f);
        
        PieData newData  = new PieData();
        newData.setDataSet(dataSet);
        newData.setValueFormatter(new PercentFormatter());
        newData.setValueTextSize(12f);
        newData.setValueTextColor(Color.BLACK);
        pieChart.setData(newData);
        
        pieChart.highlightValues(null);
        pieChart.invalidate();
    }

    static public void showPieChart9(PieChart pieChart, List<PieDataMem> dataLst) {
        // Same set-up as showPieChart4, differing only in its four-colour palette.
        pieChart.setUsePercentValues(true);
        Description desc = new Description();
        desc.setEnabled(false);
        pieChart.setDescription(desc);
        pieChart.setExtraOffsets(5, 5, 5, 5);
        
        pieChart.setDragDecelerationFrictionCoef(0.95f);
        pieChart.setDrawCenterText(true);
        pieChart.setCenterTextColor(Color.RED);
        pieChart.setCenterTextSize(12f);

        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(Color.WHITE);
        pieChart.setHoleRadius(60);

        pieChart.setRotationEnabled(true);
        pieChart.setRotationAngle(10);
        pieChart.setHighlightPerTapEnabled(true);

        Legend legend = pieChart.getLegend();
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        legend.setEnabled(false);
        legend.setWordWrapEnabled(true);
        legend.setXEntrySpace(3);
        legend.setYEntrySpace(3f);
        legend.setYOffset(3f);
        legend.setXOffset(5);
        legend.setTextColor(Color.parseColor("#a1a1a1"));
        legend.setTextSize(10f);
        pieChart.setDrawEntryLabels(false);
        pieChart.setEntryLabelColor(Color.BLACK);
        pieChart.setEntryLabelTextSize(10f);

        pieChart.animateY(3400, Easing.EasingOption.EaseInQuad);

        List<PieEntry> entries1 = new ArrayList<>();
        for(int i=0; i < dataLst.size(); i++){
            PieDataMem otherData = dataLst.get(i);
            entries1.add(new PieEntry(Float.parseFloat(otherData.getPercent()), otherData.getName()));
        }
        pieChart.setCenterText("");

        PieDataSet dataSet = new PieDataSet(entries1, "");
        // Four colours are written into a list-sized array, so the list needs at least four items;
        // later slices keep transparent colour 0.
        int colors[] = new int[dataLst.size()];
        colors[0] = Color.parseColor("#CF95FF");
        colors[1] = Color.parseColor("#FF3C64");
        colors[2] = Color.parseColor("#8402C5");
        colors[3] = Color.parseColor("#FFB729");
        dataSet.setColors(colors);
        dataSet.setSelectionShift(5f);
        
        PieData newData  = new PieData();
        newData.setDataSet(dataSet);
        newData.setValueFormatter(new PercentFormatter());
        newData.setValueTextSize(12f);
        newData.setValueTextColor(Color.BLACK);
        pieChart.setData(newData);
        
        pieChart.highlightValues(null);
        pieChart.invalidate();
    }

    /** 饼图是否展示 环形*/
    static public void showPieChart5(PieChart pieChart, List<PieDataOther> dataLst) {
        // Ring that draws only the first two items as slices and shows the value of the last later
        // item in the hole, followed by the unit 人, in black at size 16.
        pieChart.setUsePercentValues(true);
        Description desc = new Description();
        desc.setEnabled(false);
        pieChart.setDescription(desc);
        pieChart.setExtraOffsets(5, 5, 5, 5);
        
        pieChart.setDragDecelerationFrictionCoef(0.95f);
        pieChart.setDrawCenterText(true);
        pieChart.setCenterTextColor(Color.parseColor("#000000"));
        pieChart.setCenterTextSize(16f);
        
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(Color.WHITE);
        pieChart.setHoleRadius(60);

        pieChart.setTransparentCircleColor(Color.BLACK);
        pieChart.setTransparentCircleAlpha(110);
        pieChart.setTransparentCircleRadius(60);

        pieChart.setRotationEnabled(true);
        pieChart.setRotationAngle(10);
        pieChart.setHighlightPerTapEnabled(true);
        
        Legend legend = pieChart.getLegend();
        legend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_CENTER);
        legend.setXEntrySpace(0f);
        legend.setYEntrySpace(0f);
        legend.setYOffset(0f);
        legend.setEnabled(false);// 不显示
        pieChart.setDrawEntryLabels(false);
        pieChart.setEntryLabelColor(Color.WHITE);
        pieChart.setEntryLabelTextSize(10f);
        
        pieChart.animateY(3400, Easing.EasingOption.EaseInQuad);
        
        List<PieEntry> entries1 = new ArrayList<>();
        int centerValue = 0;
        // Items 0 and 1 become slices, and every later item overwrites centerValue. With values
        // 30, 70 and 100 the slices read 30% and 70% and the centre reads 100人.
        for(int i=0; i < dataLst.size(); i++){
            if (i < 2){
                PieDataOther otherData = dataLst.get(i);
                entries1.add(new PieEntry(otherData.getValue(), otherData.getName()));
            }else {
                centerValue = dataLst.get(i).getValue();
            }
        }
        pieChart.setCenterText(centerValue + "人");

        PieDataSet dataSet = new PieDataSet(entries1, "");
        // The array has one slot fewer than the list, so a three-item list gives exactly the two
        // slots for the two slices; the list needs at least three items for both writes to fit.
        int colors[] = new int[dataLst.size()-1];
        colors[0] = Color.parseColor("#FF4F00");
        colors[1] = Color.parseColor("#44EB9D");
        dataSet.setColors(colors);
        dataSet.setSelectionShift(5f);
        
        PieData newData  = new PieData();
        newData.setDataSet(dataSet);
        newData.setValueFormatter(new PercentFormatter());
        // A text size of 0 leaves the percent values with no visible size, so the slices are read
        // through colour and the centre count.
        newData.setValueTextSize(0f);
        newData.setValueTextColor(Color.WHITE);
        pieChart.setData(newData); // 数据

        pieChart.highlightValues(null);
        pieChart.invalidate();
    }

    /** 饼图是否展示 环形*/
    static public void showPieChart6(PieChart pieChart, List<PieDataOther> dataLst) {
        // Same layout as showPieChart5, with its own two colours and the unit 条 after the centre
        // value.
        pieChart.setUsePercentValues(true);
        Description desc = new Description();
        desc.setEnabled(false);
        pieChart.setDescription(desc);
        pieChart.setExtraOffsets(5, 5, 5, 5);

        pieChart.setDragDecelerationFrictionCoef(0.95f);
        pieChart.setDrawCenterText(true);
        pieChart.setCenterTextColor(Color.parseColor("#000000"));
        pieChart.setCenterTextSize(16f);

        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(Color.WHITE);
        pieChart.setHoleRadius(60);

        pieChart.setTransparentCircleColor(Color.BLACK);
        pieChart.setTransparentCircleAlpha(110);
        pieChart.setTransparentCircleRadius(60);

        pieChart.setRotationEnabled(true);
        pieChart.setRotationAngle(10);
        pieChart.setHighlightPerTapEnabled(true);

        Legend legend = pieChart.getLegend();
        legend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_CENTER);
        legend.setXEntrySpace(0f);
        legend.setYEntrySpace(0f);
        legend.setYOffset(0f);
        legend.setEnabled(false);// 不显示
        pieChart.setDrawEntryLabels(false);
        pieChart.setEntryLabelColor(Color.WHITE);
        pieChart.setEntryLabelTextSize(10f);

        pieChart.animateY(3400, Easing.EasingOption.EaseInQuad);

        List<PieEntry> entries1 = new ArrayList<>();
        int centerValue = 0;
        // Same split as showPieChart5: slices from items 0 and 1, centre from the last item at
        // index 2 or later, so values 4, 6 and 10 give 40%, 60% and 10条.
        for(int i=0; i < dataLst.size(); i++){
            if (i < 2){
                PieDataOther otherData = dataLst.get(i);
                entries1.add(new PieEntry(otherData.getValue(), otherData.getName()));
            }else {
                centerValue = dataLst.get(i).getValue();
            }
        }
        pieChart.setCenterText(centerValue + "条");

        PieDataSet dataSet = new PieDataSet(entries1, "");
        // One slot fewer than the list, so three or more items are needed for both colour writes.
        int colors[] = new int[dataLst.size()-1];
        colors[0] = Color.parseColor("#44D4EB");
        colors[1] = Color.parseColor("#FFC400");
        dataSet.setColors(colors);
        dataSet.setSelectionShift(5f);

        PieData newData  = new PieData();
        newData.setDataSet(dataSet);
        newData.setValueFormatter(new PercentFormatter());
        newData.setValueTextSize(0f);
        newData.setValueTextColor(Color.WHITE);
        pieChart.setData(newData); // 数据

        pieChart.highlightValues(null);
        pieChart.invalidate();
    }

    /** 饼图是否展示 环形*/
    static public void showPieChart7(PieChart pieChart, List<PieDataOther> dataLst) {
        // Full pie without a hole, like showPieChart2, but taking int values from PieDataOther and
        // using a two-colour palette; slice names are drawn in white.
        pieChart.setUsePercentValues(true);
        Description desc = new Description();
        desc.setEnabled(false);
        pieChart.setDescription(desc);
        pieChart.setExtraOffsets(5, 5, 5, 5);
        
        pieChart.setDragDecelerationFrictionCoef(0.95f);
        pieChart.setDrawCenterText(false);
        pieChart.setCenterTextColor(Color.RED);
        pieChart.setCenterTextSize(12f);

        pieChart.setDrawHoleEnabled(false);
        pieChart.setHoleColor(Color.WHITE);
        pieChart.setHoleRadius(80);


        pieChart.setTransparentCircleColor(Color.BLACK);
        pieChart.setTransparentCircleAlpha(110);
        pieChart.setTransparentCircleRadius(60);

        pieChart.setRotationEnabled(true);
        pieChart.setRotationAngle(10);
        pieChart.setHighlightPerTapEnabled(true);
        
        Legend legend = pieChart.getLegend();
        legend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_CENTER);
        legend.setXEntrySpace(0f);
        legend.setYEntrySpace(0f);
        legend.setYOffset(0f);
        legend.setEnabled(false);
        pieChart.setDrawEntryLabels(true);
        pieChart.setEntryLabelColor(Color.WHITE);
        pieChart.setEntryLabelTextSize(10f);
        
        pieChart.animateY(3400, Easing.EasingOption.EaseInQuad);
        
        List<PieEntry> entries1 = new ArrayList<>();
        for(int i=0; i < dataLst.size(); i++){
            PieDataOther otherData = dataLst.get(i);
            entries1.add(new PieEntry(otherData.getValue(), otherData.getName()));
        }
        pieChart.setCenterText("");

        PieDataSet dataSet = new PieDataSet(entries1, "");
        // Two colours in a list-sized array, so the list needs at least two items; further slices
        // keep transparent colour 0.
        int colors[] = new int[dataLst.size()];
        colors[0] = Color.parseColor("#18DFD8");
        colors[1] = Color.parseColor("#EEEEEE");
        dataSet.setColors(colors);
        dataSet.setSelectionShift(5f);
        
        PieData newData  = new PieData();
        newData.setDataSet(dataSet);
        newData.setValueFormatter(new PercentFormatter());
        newData.setValueTextSize(12f);
        newData.setValueTextColor(Color.WHITE);
        pieChart.setData(newData);
        
        pieChart.highlightValues(null);
        pieChart.invalidate();
    }

    /** 饼图是否展示 环形*/
    static public void showPieChart8(PieChart pieChart, List<PieDataOther> dataLst) {
        // Ring whose hole shows the sum of all item values with the unit 个, while the slices show
        // their percentage shares.
        pieChart.setUsePercentValues(true);
        Description desc = new Description();
        desc.setEnabled(false);
        pieChart.setDescription(desc);
        pieChart.setExtraOffsets(5, 5, 5, 5);

        pieChart.setDragDecelerationFrictionCoef(0.95f);
        pieChart.setDrawCenterText(true);
        pieChart.setCenterTextColor(Color.BLACK);
        pieChart.setCenterTextSize(16f);

        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(Color.WHITE);
        pieChart.setHoleRadius(60);


        // Alpha 0 makes the transparent circle around the hole fully see-through.
        pieChart.setTransparentCircleColor(Color.WHITE);
        pieChart.setTransparentCircleAlpha(0);
        pieChart.setTransparentCircleRadius(60);

        pieChart.setRotationEnabled(true);
        pieChart.setRotationAngle(10);
        pieChart.setHighlightPerTapEnabled(true);

        Legend legend = pieChart.getLegend();
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        legend.setXEntrySpace(0f);
        legend.setYEntrySpace(0f);
        legend.setYOffset(0f);
        legend.setEnabled(false);
        pieChart.setDrawEntryLabels(false);
        pieChart.setEntryLabelColor(Color.BLACK);
        pieChart.setEntryLabelTextSize(10f);

        pieChart.animateY(3400, Easing.EasingOption.EaseInQuad);

        List<PieEntry> entries1 = new ArrayList<>();
        int countValue = 0;
        // Values are summed as ints: items 3, 5 and 2 give slices of 30%, 50% and 20% and a centre
        // text of 10个.
        for(int i=0; i < dataLst.size(); i++){
            PieDataOther otherData = dataLst.get(i);
            entries1.add(new PieEntry(otherData.getValue(), otherData.getName()));
            countValue += otherData.getValue();
        }
        pieChart.setCenterText(countValue + "个");

        PieDataSet dataSet = new PieDataSet(entries1, "");
        // Four colours in a list-sized array, so the list needs at least four items; slices past
        // the fourth keep transparent colour 0.
        int colors[] = new int[dataLst.size()];
        colors[0] = Color.parseColor("#4492EB");
        colors[1] = Color.parseColor("#AB8DFF");
        colors[2] = Color.parseColor("#FFC400");
        colors[3] = Color.parseColor("#FF8080");
        dataSet.setColors(colors);
        dataSet.setSelectionShift(5f);

        PieData newData  = new PieData();
        newData.setDataSet(dataSet);
        newData.setValueFormatter(new PercentFormatter());
        newData.setValueTextSize(12f);
        newData.setValueTextColor(Color.BLACK);
        pieChart.setData(newData);

        pieChart.highlightValues(null);
        pieChart.invalidate();
    }

    public static void showBarChart1(BarChart barChart, List<PieDataOther> dataLst) {
        // Vertical bar chart with one bar per item at x = 0, 1, 2 and so on, labelled by each
        // item's text, with values drawn above the bars.
        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(true);
        barChart.setDrawGridBackground(false);
        barChart.getDescription().setEnabled(false);
        // Only horizontal zoom and dragging are allowed, so a long row of bars can be scrolled
        // sideways while the value scale stays fixed.
        barChart.setScaleXEnabled(true);
        barChart.setScaleYEnabled(false);
        barChart.setDragEnabled(true);
        barChart.setPinchZoom(false);

        // Xaxis stuff
        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(12f);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        // Granularity 1 keeps axis labels on whole x values, and the label count asks for one
        // label per bar.
        xAxis.setGranularity(1f);
        xAxis.setLabelRotationAngle(0f);
        xAxis.setLabelCount(dataLst.size());
        // The formatter maps an axis value back to a list index: 2.0 gives item 2. The modulo and
        // abs keep other values in range, so 5 with four items gives item 1 and -1 gives item 1;
        // the list must not be empty, since the modulo divides by its size.
        xAxis.setValueFormatter((v, a) -> {
            PieDataOther otherData = dataLst.get(Math.abs((int)v % dataLst.size()));
            return otherData.getText();
        });

        YAxis yLeftAxis = barChart.getAxisLeft();
        yLeftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        // 15 percent headroom above the tallest bar leaves room for the value drawn over it, and
        // the minimum of 0 makes bars rise from zero.
        yLeftAxis.setSpaceTop(15f);
        yLeftAxis.setAxisMinimum(0f);

        // A new disabled Description takes the place of the chart's own one, whose flag was
        // already cleared above.
        Description description = new Description();
        description.setEnabled(false);
        barChart.setDescription(description);
        // Only the left value axis is drawn.
        barChart.getAxisRight().setEnabled(false);
        // Bars grow along both axes over 2.5 seconds.
        barChart.animateXY(2500, 2500);

        // setChartData1 must run first, because getBarData returns the data it sets; a width of
        // 0.2 then makes each bar a fifth of the gap between neighbouring x values.
        setChartData1(barChart, dataLst);
        barChart.getBarData().setBarWidth(0.2f);
    }

    // 条形统计数据
    private static void setChartData1(BarChart barChart, List<PieDataOther> dataLst) {

        // Builds the single bar data set: entry i sits at x = i with the item's int value as
        // height.
        List<BarEntry> entries = new ArrayList<>();

        for (int i = 0; i < dataLst.size(); i++) {
            entries.add(new BarEntry(i, dataLst.get(i).getValue()));
        }

        BarDataSet dataSet = new BarDataSet(entries, "");
        // Four colours in a list-sized array, so the list needs at least four items; bars past the
        // fourth keep transparent colour 0.
        int colors[] = new int[dataLst.size()];
        colors[0] = Color.parseColor("#9DCF64");
        colors[1] = Color.parseColor("#F1B164");
        colors[2] = Color.parseColor("#6AC3E0");
        colors[3] = Color.parseColor("#FF8F95");
        dataSet.setColors(colors);
        List<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataSet);
        BarData data = new BarData(dataSets);
        data.setValueTextSize(10f);

        // Zero decimals: a value of 12 shows as "12" rather than "12.0".
        data.setValueFormatter(new DefaultValueFormatter(0));
        barChart.setData(data);

    }

    public static void showBarChart2(BarChart barChart, List<PieDataOther> dataLst) {
        // Same chart set-up as showBarChart1, differing only in the palette that setChartData2
        // applies.
        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(true);
        barChart.setDrawGridBackground(false);
        barChart.getDescription().setEnabled(false);
        barChart.setScaleXEnabled(true);
        barChart.setScaleYEnabled(false);
        barChart.setDragEnabled(true);
        barChart.setPinchZoom(false);

        // Xaxis stuff
        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(12f);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        xAxis.setLabelRotationAngle(0f);
        xAxis.setLabelCount(dataLst.size());
        // Same index mapping as showBarChart1: the axis value modulo the list size picks the item
        // whose text is shown.
        xAxis.setValueFormatter((v, a) -> {
            PieDataOther otherData = dataLst.get(Math.abs((int)v % dataLst.size()));
            return otherData.getText();
        });

        YAxis yLeftAxis = barChart.getAxisLeft();
        yLeftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yLeftAxis.setSpaceTop(15f);
        yLeftAxis.setAxisMinimum(0f);

        Description description = new Description();
        description.setEnabled(false);
        barChart.setDescription(description);
        barChart.getAxisRight().setEnabled(false);
        barChart.animateXY(2500, 2500);

        // The data must be set before getBarData is used for the width.
        setChartData2(barChart, dataLst);
        barChart.getBarData().setBarWidth(0.2f);
    }

    // 条形统计数据
    private static void setChartData2(BarChart barChart, List<PieDataOther> dataLst) {

        // One entry per item at x = i, as in setChartData1.
        List<BarEntry> entries = new ArrayList<>();

        for (int i = 0; i < dataLst.size(); i++) {
            entries.add(new BarEntry(i, dataLst.get(i).getValue()));
        }

        BarDataSet dataSet = new BarDataSet(entries, "");
        // Two colours in a list-sized array, so the list needs at least two items; later bars keep
        // transparent colour 0.
        int colors[] = new int[dataLst.size()];
        colors[0] = Color.parseColor("#70EB44");
        colors[1] = Color.parseColor("#FF8000");
        dataSet.setColors(colors);
        List<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataSet);
        BarData data = new BarData(dataSets);
        data.setValueTextSize(10f);

        data.setValueFormatter(new DefaultValueFormatter(0));
        barChart.setData(data);

    }

    public static void showBarChart3(BarChart barChart, List<PieDataOther> dataLst) {
        // Bar chart like showBarChart1, but labelled by 1-based position instead of item text,
        // with the legend hidden and a seven-colour palette.
        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(true);
        barChart.setDrawGridBackground(false);
        barChart.getDescription().setEnabled(false);
        barChart.setScaleXEnabled(true);
        barChart.setScaleYEnabled(false);
        barChart.setDragEnabled(true);
        barChart.setPinchZoom(false);

        // Xaxis stuff
        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(12f);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        xAxis.setLabelRotationAngle(0f);
        xAxis.setLabelCount(dataLst.size());
        xAxis.setValueFormatter((v, a) -> {
            // Labels are positions counted from 1: x = 0 shows "1" and x = 6 shows "7". The modulo
            // wraps larger values, so with seven items x = 7 shows "1" again.
            return String.valueOf(Math.abs((int)v % dataLst.size())+1);
        });

        YAxis yLeftAxis = barChart.getAxisLeft();
        yLeftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yLeftAxis.setSpaceTop(15f);
        yLeftAxis.setAxisMinimum(0f);

        Legend legend = barChart.getLegend();
        // With the legend off, no swatch is drawn for the unnamed data set.
        legend.setEnabled(false);

        Description description = new Description();
        description.setEnabled(false);
        barChart.setDescription(description);
        barChart.getAxisRight().setEnabled(false);
        barChart.animateXY(2500, 2500);

        // Data first, then the bar width, for the same reason as in showBarChart1.
        setChartData3(barChart, dataLst);
        barChart.getBarData().setBarWidth(0.2f);
    }

    // 条形统计数据
    private static void setChartData3(BarChart barChart, List<PieDataOther> dataLst) {

        List<BarEntry> entries = new ArrayList<>();

        for (int i = 0; i < dataLst.size(); i++) {
            entries.add(new BarEntry(i, dataLst.get(i).getValue()));
        }

        BarDataSet dataSet = new BarDataSet(entries, "");
        // Seven colours in a list-sized array, so the list needs at least seven items; bars past
        // the seventh keep transparent colour 0.
        int colors[] = new int[dataLst.size()];
        colors[0] = Color.parseColor("#ED4D4D");
        colors[1] = Color.parseColor("#FC822D");
        colors[2] = Color.parseColor("#FA9636");
        colors[3] = Color.parseColor("#CCD117");
        colors[4] = Color.parseColor("#70BD31");
        colors[5] = Color.parseColor("#68C6C6");
        colors[6] = Color.parseColor("#4AB5D9");
        dataSet.setColors(colors);
        List<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataSet);
        BarData data = new BarData(dataSets);
        data.setValueTextSize(10f);

        data.setValueFormatter(new DefaultValueFormatter(0));
        barChart.setData(data);

    }

}
