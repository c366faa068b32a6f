/*
 * Stand-in for PieChart of MPAndroidChart (com.github.mikephil.charting, JitPack only, not served
 * here), written from the app's callers. A View that draws its PieData: one slice per entry, sized
 * by the entry's share of the total and coloured from the data set's colours (repeating),
 * clockwise from the rotation angle; the hole and the translucent ring around it (radii in percent
 * of the pie radius); the entry labels and the values (the percent of the total when percent
 * values are on) through the data set's value formatter; and the legend, one colour square and
 * label per entry, placed by its alignment and orientation. Offsets and text sizes are in dp. The
 * touch settings (drag friction, rotation, highlight per tap) and the centre-text flag are kept
 * and not acted on: this stand-in has no touch handling and the app sets no centre text.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Each onDraw works everything out again from the current fields, in this order: the padded box,
 * then the extra offsets, then the legend lines and the room an outside legend takes from the
 * pie's box, then the pie and finally the legend.
 */
public class PieChart extends View {
    private static final float LEGEND_FORM_SIZE_DP = 8f;
    private static final float LEGEND_FORM_TO_TEXT_DP = 5f;
    /**
     * This stub sizes and colours the legend text itself (11 dp, black), whereas MPAndroidChart
     * takes the text size and colour from the Legend, whose default size is 10 dp.
     */
    private static final float LEGEND_TEXT_SIZE_DP = 11f;
    /** A legend beside the pie takes at most this share of the width. */
    private static final float LEGEND_MAX_WIDTH_SHARE = 0.5f;

    private PieData data;
    /**
     * The description is only held for its settings and is never drawn here, unlike
     * MPAndroidChart, which draws an enabled description (enabled by default) in a corner of the
     * chart.
     */
    private final Description description = new Description();
    private final Legend legend = new Legend();

    private boolean usePercentValues;
    private float extraLeftOffset;
    private float extraTopOffset;
    private float extraRightOffset;
    private float extraBottomOffset;
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private float rotationAngle = 270f;
    private int entryLabelColor = Color.WHITE;
    private float entryLabelTextSize = 13f;

    // Kept only: see the file comment.
    private float dragDecelerationFrictionCoef = 0.9f;
    private boolean rotationEnabled = true;
    private boolean highlightPerTapEnabled = true;
    private boolean drawCenterText = true;

    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint entryLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint legendFormPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint legendTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint.FontMetrics metrics = new Paint.FontMetrics();
    private final RectF oval = new RectF();
    private final RectF content = new RectF();
    private final RectF outer = new RectF();
    private final Path ring = new Path();
    private final DecimalFormat defaultFormat = new DecimalFormat("###,###,##0.0");

    public PieChart(Context context) {
        super(context);
        init();
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        slicePaint.setStyle(Paint.Style.FILL);
        holePaint.setStyle(Paint.Style.FILL);
        ringPaint.setStyle(Paint.Style.FILL);
        ring.setFillType(Path.FillType.EVEN_ODD);
        entryLabelPaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        legendFormPaint.setStyle(Paint.Style.FILL);
        legendTextPaint.setColor(Color.BLACK);
        legendTextPaint.setTextSize(dp(LEGEND_TEXT_SIZE_DP));
    }

    public void setData(PieData data) {
        this.data = data;
    }

    public PieData getData() {
        return data;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setUsePercentValues(boolean enabled) {
        this.usePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return usePercentValues;
    }

    public void setExtraLeftOffset(float offset) {
        this.extraLeftOffset = offset;
    }

    public void setExtraTopOffset(float offset) {
        this.extraTopOffset = offset;
    }

    public void setExtraRightOffset(float offset) {
        this.extraRightOffset = offset;
    }

    public void setExtraBottomOffset(float offset) {
        this.extraBottomOffset = offset;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        this.dragDecelerationFrictionCoef = coef;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        this.drawHole = enabled;
    }

    public void setHoleColor(int color) {
        this.holeColor = color;
    }

    public void setTransparentCircleColor(int color) {
        this.transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        this.transparentCircleAlpha = alpha;
    }

    /** The hole radius in percent of the pie radius. */
    public void setHoleRadius(float percent) {
        this.holeRadius = percent;
    }

    /** The outer radius of the translucent ring, in percent of the pie radius. */
    public void setTransparentCircleRadius(float percent) {
        this.transparentCircleRadius = percent;
    }

    public void setDrawCenterText(boolean enabled) {
        this.drawCenterText = enabled;
    }

    /** Where the first slice starts, in degrees clockwise from three o'clock. */
    public void setRotationAngle(float angle) {
        this.rotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
        this.rotationEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        this.highlightPerTapEnabled = enabled;
    }

    public void setEntryLabelColor(int color) {
        this.entryLabelColor = color;
    }

    /** The entry label text size, in dp. */
    public void setEntryLabelTextSize(float size) {
        this.entryLabelTextSize = size;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        IPieDataSet set = data == null ? null : data.getDataSet();
        // No data or an empty data set draws nothing, unlike MPAndroidChart, which shows its
        // no-data text when no data has been set.
        if (set == null || set.getEntryCount() == 0) {
            return;
        }
        outer.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom());
        if (outer.width() <= 0 || outer.height() <= 0) {
            return;
        }
        content.set(outer.left + dp(extraLeftOffset), outer.top + dp(extraTopOffset),
                outer.right - dp(extraRightOffset), outer.bottom - dp(extraBottomOffset));

        LegendLayout legendLayout = layoutLegend(set);
        if (!legend.isDrawInsideEnabled()) {
            reserveLegendSpace(legendLayout);
        }

        float diameter = Math.min(content.width(), content.height());
        if (diameter > 0) {
            drawPie(canvas, set, content.centerX(), content.centerY(), diameter / 2f);
        }
        drawLegend(canvas, set, legendLayout, legend.isDrawInsideEnabled() ? content : outer);
    }

    private void drawPie(Canvas canvas, IPieDataSet set, float cx, float cy, float radius) {
        int count = set.getEntryCount();
        float total = 0f;
        for (int i = 0; i < count; i++) {
            total += Math.abs(set.getEntryForIndex(i).getValue());
        }
        if (total <= 0f) {
            return;
        }
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float angle = rotationAngle;
        for (int i = 0; i < count; i++) {
            float sweep = Math.abs(set.getEntryForIndex(i).getValue()) / total * 360f;
            if (sweep > 0f) {
                slicePaint.setColor(set.getColor(i));
                canvas.drawArc(oval, angle, sweep, true, slicePaint);
            }
            angle += sweep;
        }

        float holeR = drawHole ? radius * holeRadius / 100f : 0f;
        if (drawHole) {
            float ringR = radius * transparentCircleRadius / 100f;
            if (ringR > holeR) {
                ring.reset();
                ring.addCircle(cx, cy, ringR, Path.Direction.CW);
                ring.addCircle(cx, cy, holeR, Path.Direction.CW);
                ringPaint.setColor(transparentCircleColor);
                ringPaint.setAlpha(transparentCircleAlpha);
                canvas.drawPath(ring, ringPaint);
            }
            if (holeR > 0f) {
                holePaint.setColor(holeColor);
                canvas.drawCircle(cx, cy, holeR, holePaint);
            }
        }

        // Labels and values sit halfway across the coloured band of each slice.
        float textR = holeR + (radius - holeR) / 2f;
        entryLabelPaint.setColor(entryLabelColor);
        entryLabelPaint.setTextSize(dp(entryLabelTextSize));
        valuePaint.setColor(set.getValueTextColor());
        valuePaint.setTextSize(dp(set.getValueTextSize()));
        ValueFormatter formatter = set.getValueFormatter();
        angle = rotationAngle;
        for (int i = 0; i < count; i++) {
            PieEntry entry = set.getEntryForIndex(i);
            float sweep = Math.abs(entry.getValue()) / total * 360f;
            if (sweep > 0f) {
                double mid = Math.toRadians(angle + sweep / 2f);
                float tx = cx + (float) (textR * Math.cos(mid));
                float ty = cy + (float) (textR * Math.sin(mid));
                float shown = usePercentValues ? entry.getValue() / total * 100f : entry.getValue();
                String value = formatter != null ? formatter.getFormattedValue(shown) : defaultFormat.format(shown);
                drawSliceTexts(canvas, value, entry.getLabel(), tx, ty);
            }
            angle += sweep;
        }
    }

    /** The value, with the entry label under it, centred on (x, y). */
    private void drawSliceTexts(Canvas canvas, String value, String label, float x, float y) {
        boolean hasValue = !TextUtils.isEmpty(value);
        boolean hasLabel = !TextUtils.isEmpty(label);
        valuePaint.getFontMetrics(metrics);
        float valueAscent = metrics.ascent;
        float valueHeight = hasValue ? metrics.descent - metrics.ascent : 0f;
        entryLabelPaint.getFontMetrics(metrics);
        float labelAscent = metrics.ascent;
        float labelHeight = hasLabel ? metrics.descent - metrics.ascent : 0f;
        float top = y - (valueHeight + labelHeight) / 2f;
        if (hasValue) {
            canvas.drawText(value, x, top - valueAscent, valuePaint);
        }
        if (hasLabel) {
            canvas.drawText(label, x, top + valueHeight - labelAscent, entryLabelPaint);
        }
    }

    /** Legend lines: each line lists entry indexes, with its label texts (ellipsized) and width. */
    private static final class LegendLayout {
        final List<int[]> lines = new ArrayList<>();
        final List<Float> lineWidths = new ArrayList<>();
        final String[] labels;
        float width;
        float height;
        float lineHeight;

        LegendLayout(int count) {
            labels = new String[count];
        }
    }

    private LegendLayout layoutLegend(IPieDataSet set) {
        int count = set.getEntryCount();
        LegendLayout layout = new LegendLayout(count);
        float form = dp(LEGEND_FORM_SIZE_DP);
        float formToText = dp(LEGEND_FORM_TO_TEXT_DP);
        float xSpace = dp(legend.getXEntrySpace());
        float ySpace = dp(legend.getYEntrySpace());
        legendTextPaint.getFontMetrics(metrics);
        layout.lineHeight = Math.max(form, metrics.descent - metrics.ascent);
        boolean vertical = legend.getOrientation() == Legend.LegendOrientation.VERTICAL;
        float maxWidth = outer.width() - 2f * dp(legend.getXOffset());
        if (vertical && legend.getHorizontalAlignment() != Legend.LegendHorizontalAlignment.CENTER) {
            maxWidth = outer.width() * LEGEND_MAX_WIDTH_SHARE;
        }
        float maxText = Math.max(0f, maxWidth - form - formToText);
        float[] entryWidths = new float[count];
        for (int i = 0; i < count; i++) {
            String label = set.getEntryForIndex(i).getLabel();
            label = label == null ? "" : TextUtils.ellipsize(label, legendTextPaint,
                    maxText, TextUtils.TruncateAt.END).toString();
            layout.labels[i] = label;
            entryWidths[i] = form + formToText + legendTextPaint.measureText(label);
        }
        if (vertical) {
            for (int i = 0; i < count; i++) {
                layout.lines.add(new int[]{i});
                layout.lineWidths.add(entryWidths[i]);
                layout.width = Math.max(layout.width, entryWidths[i]);
            }
        } else {
            List<Integer> line = new ArrayList<>();
            float lineWidth = 0f;
            for (int i = 0; i < count; i++) {
                float added = line.isEmpty() ? entryWidths[i] : xSpace + entryWidths[i];
                if (!line.isEmpty() && lineWidth + added > maxWidth) {
                    addLine(layout, line, lineWidth);
                    line.clear();
                    lineWidth = 0f;
                    added = entryWidths[i];
                }
                line.add(i);
                lineWidth += added;
            }
            if (!line.isEmpty()) {
                addLine(layout, line, lineWidth);
            }
        }
        int lines = layout.lines.size();
        layout.height = lines == 0 ? 0f : lines * layout.lineHeight + (lines - 1) * ySpace;
        return layout;
    }

    private static void addLine(LegendLayout layout, List<Integer> line, float lineWidth) {
        int[] indexes = new int[line.size()];
        for (int i = 0; i < indexes.length; i++) {
            indexes[i] = line.get(i);
        }
        layout.lines.add(indexes);
        layout.lineWidths.add(lineWidth);
        layout.width = Math.max(layout.width, lineWidth);
    }

    /** A legend outside the chart takes its room from the pie's side it is aligned to. */
    private void reserveLegendSpace(LegendLayout layout) {
        if (layout.lines.isEmpty()) {
            return;
        }
        boolean vertical = legend.getOrientation() == Legend.LegendOrientation.VERTICAL;
        Legend.LegendHorizontalAlignment horizontal = legend.getHorizontalAlignment();
        if (vertical && horizontal == Legend.LegendHorizontalAlignment.LEFT) {
            content.left = Math.max(content.left, outer.left + dp(legend.getXOffset()) + layout.width);
        } else if (vertical && horizontal == Legend.LegendHorizontalAlignment.RIGHT) {
            content.right = Math.min(content.right, outer.right - dp(legend.getXOffset()) - layout.width);
        } else if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) {
            content.top = Math.max(content.top, outer.top + dp(legend.getYOffset()) + layout.height);
        } else if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM) {
            content.bottom = Math.min(content.bottom, outer.bottom - dp(legend.getYOffset()) - layout.height);
        }
    }

    private void drawLegend(Canvas canvas, IPieDataSet set, LegendLayout layout, RectF region) {
        if (layout.lines.isEmpty()) {
            return;
        }
        float xOffset = dp(legend.getXOffset());
        float yOffset = dp(legend.getYOffset());
        float top;
        switch (legend.getVerticalAlignment()) {
            case TOP:
                top = region.top + yOffset;
                break;
            case BOTTOM:
                top = region.bottom - yOffset - layout.height;
                break;
            default:
                top = region.centerY() - layout.height / 2f;
                break;
        }
        float form = dp(LEGEND_FORM_SIZE_DP);
        float formToText = dp(LEGEND_FORM_TO_TEXT_DP);
        float xSpace = dp(legend.getXEntrySpace());
        float ySpace = dp(legend.getYEntrySpace());
        legendTextPaint.getFontMetrics(metrics);
        float textCenterShift = -(metrics.ascent + metrics.descent) / 2f;
        boolean vertical = legend.getOrientation() == Legend.LegendOrientation.VERTICAL;
        for (int l = 0; l < layout.lines.size(); l++) {
            // A vertical legend's lines start at one edge; a horizontal legend's lines are each
            // aligned on their own.
            float lineWidth = vertical ? layout.width : layout.lineWidths.get(l);
            float x;
            switch (legend.getHorizontalAlignment()) {
                case LEFT:
                    x = region.left + xOffset;
                    break;
                case RIGHT:
                    x = region.right - xOffset - lineWidth;
                    break;
                default:
                    x = region.centerX() - lineWidth / 2f;
                    break;
            }
            float lineCenter = top + layout.lineHeight / 2f;
            for (int index : layout.lines.get(l)) {
                legendFormPaint.setColor(set.getColor(index));
                canvas.drawRect(x, lineCenter - form / 2f, x + form, lineCenter + form / 2f, legendFormPaint);
                float textX = x + form + formToText;
                String label = layout.labels[index];
                canvas.drawText(label, textX, lineCenter + textCenterShift, legendTextPaint);
                x = textX + legendTextPaint.measureText(label) + xSpace;
            }
            top += layout.lineHeight + ySpace;
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
