/*
 * Draws a horizontally scrollable bar chart. The constructor takes the bar size, values, mark
 * count, an optional guide line, time labels and levels. It precomputes the content width MAX_X,
 * the label strings and the largest value, then init sets up a Scroller and the touch thresholds.
 * onDraw lays out the axes, the optional guide line, one colored bar with its value text per
 * entry, and a label under each bar. onTouchEvent drags the content with scrollBy and, on release,
 * passes the velocity to fling, whose Scroller animation computeScroll advances frame by frame.
 */
package com.talrono.technology.view.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.talrono.technology.util.tool.Judge;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/*
 * Description:有刻度尺的柱状图
 */
public class PillarChartView extends View {
    /**
     * Mark counts matching the switch cases in creatDate: 30 parses day-format input, 48 parses
     * hour-format input, and 24 produces no labels.
     */
    public static final int MARK_NUM_30 = 30; // 日
    public static final int MARK_NUM_24 = 24; // 时
    public static final int MARK_NUM_48 = 48; // 半小时
    private float init_x = 0;
    private int diff_Y;    //底部与顶部差值
    private int width = 0; // 宽度
    private int height = 0; // 高度
    private int Pillar_width = 0; // 柱状图宽度
    private int Pillar_padding = 0;// 柱状图左右间距
    private int init_left = 0; // 相对于整个界面的左位置
    private int color_xy = Color.rgb(77, 189, 235);// X、Y轴颜色
    private int width_xy = 4; // 宽度
    public int pillar_xy = Color.rgb(0, 228, 0);//柱状图颜色
    private int MAX_X = 2000; // X轴最大值
    private int MAX_X_Extend = 100; // X轴延伸长度
    /**
     * Used both as the gap below the X axis and as the X position of the Y axis, so the chart
     * starts paddingBottom pixels from the left edge.
     */
    private int paddingBottom = 50; // 底部空出位置
    private int paddingTop = 10; // 顶端距离
    private float mov_x;// x移动距离
    private Matrix matrix = new Matrix(); // 画布
    private int Guides_line_color = Color.rgb(229, 21, 60); // 警告线颜色
    private Double Guides_line = 0.0; // 警告线刻度
    private boolean isGuides = false; // 是否需要显示警告线
    private int text_color = Color.rgb(254, 102, 1); // 警告线文本颜色
    private float textSize = 28f; // 标注文本字体大小
    private float CalloutSize = 24f; // 标注文本字体大小
    private int lineNum = 0; // 刻度数量
    private Double[] nums = null; // 数值数组 Y轴
    private String[] Level = null; // 数据等级
    private String itcode; // data标示名称
    private Double MAX_Y = 0.0; // Y轴最大值
    /**
     * Pixels per value unit on the Y axis, set once on the first draw; bar heights and the guide
     * line position are a value times this.
     */
    private Double lineInterval_y = 0.0;
    private PaintFlagsDrawFilter pfd;
    private String[] dataStringValue = null;// 刻度数组
    private Paint paint = new Paint();
    // 用来控制滑屏的类
    Scroller mScroller;
    //触发移动事件的最短距离
    int mTouchSlop;
    //velocity 速度   MinimumVelocity最小    MaximumVelocity最大
    int mMinimumVelocity,mMaximumVelocity;
    //滑动追踪类
    VelocityTracker mVelocityTracker;

    /**
     * @param context
     * @param attrs
     */
    public PillarChartView(Context context, AttributeSet attrs, int _pillar_width,
                           int _pillar_padding, Double[] _nums, int markNum,
                           boolean IsGuides, Double _Guides_line, String[] date,
                           String _itcode, String[] level) {
        super(context, attrs);
        Pillar_width = _pillar_width;
        Pillar_padding = _pillar_padding;
        nums = _nums;
        this.itcode = _itcode;
        lineNum = markNum;
        isGuides = IsGuides;
        Guides_line = _Guides_line;
        Level = level;
        pfd = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                | Paint.FILTER_BITMAP_FLAG);
        paint.setAntiAlias(true);
        matrix.postScale(1f, 1f); // 长和宽放大缩小的比例
        // Content width is one bar plus its gap per mark, e.g. (40 + 20) * 30 = 1800 px, so
        // lineNum must be assigned above first.
        MAX_X = (Pillar_width + Pillar_padding) * lineNum;
        dataStringValue = creatDate(date, markNum);
        // nums must hold at least one element and no nulls, since getMax reads index 0 and unboxes
        // each value.
        MAX_Y = getMax(_nums);
        init(context);
    }

    /**
     * Description：获取数组中的最大值
     *
     */
    private Double getMax(Double[] num) {
        // Seeds the maximum with the first element, so the array must not be empty.
        Double temp = num[0];
        for (int i = 0; i < num.length; i++) {
            if (num[i] > temp) {
                temp = num[i];
            }
        }
        return temp;
    }

    /**
     * 执行一些初始化方法
     *
     * @param context
     */
    private void init(Context context) {
        mScroller = new Scroller(getContext());
        //设置焦点
        setFocusable(true);
        setWillNotDraw(false);
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        //系统认为判断滑动的最小距离
        mTouchSlop = configuration.getScaledTouchSlop();
         //最小系统允许的速度
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        //最大系统允许的速度
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /**
     * 惯性滑动
     * @param velocityX 速度
     */
    public void fling(int velocityX) {
		// Scroller clamps the end x to between 0 and the content width minus the view width, e.g.
		// 1800 + 50 + 100 - 1080 = 870, and the vertical range is fixed at 0; width stays 0 until
		// the first onDraw, so a fling before that allows the whole content width.
		mScroller.fling(getScrollX(), getScrollY(), velocityX, 0, 0,
				MAX_X+ paddingBottom + MAX_X_Extend - width, 0, 0);
		awakenScrollBars(mScroller.getDuration());//滚动条相关
		invalidate();//刷新屏幕
    }

    /**
     * 让==View==重绘制
     */
    @Override
    public void computeScroll() {
        // The framework calls this while drawing; while the scroller still runs, the view moves to
        // the scroller's current position and requests another frame, repeating until
        // computeScrollOffset returns false.
        if (mScroller.computeScrollOffset()) {//判断当前的操作还在不在执行
            int scrollX = mScroller.getCurrX();
            int scrollY = mScroller.getCurrY();
            scrollX += 10;
            scrollTo(scrollX, scrollY);
            postInvalidate();
        }
    }

    /**
     * Obtains a tracker lazily for each gesture and feeds it every event; releaseVelocityTracker
     * recycles it on ACTION_UP so the next gesture starts fresh.
     */
    private void obtainVelocityTracker(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
    }

    private void releaseVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /**
     * Description:生成刻度时间
     *
     * @param startDate 开始时间
     * @param markNum   刻度类型
     */
    @SuppressWarnings("unused")
    public String[] creatDate(String[] startDate, int markNum) {
        // The output has one entry per input. Entries stay null for mark count 24 and for unknown
        // counts. They also stay null from the first entry that fails to parse onward, because the
        // exception ends the loop. onDraw skips null labels.
        String[] dateValue = new String[startDate.length];
        try {
            SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH");
            SimpleDateFormat dateformatday = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat format = new SimpleDateFormat(
                    "dd\u951f\u65a4\u62f7HH\u65f6");
            SimpleDateFormat formatday = new SimpleDateFormat(
                    "MM\u951f\u65a4\u62f7dd\u951f\u65a4\u62f7");
            Date tmp = null;
            Calendar c = Calendar.getInstance();
            switch (markNum) {
                case 48:
                    for (int i = 0; i < startDate.length; i++) {
                        // A "-" placeholder is copied unchanged instead of being parsed.
                        if (startDate[i].equals("-")) {
                            dateValue[i] = startDate[i];
                        } else {
                            // Input for 48 marks is expected as year-month-day plus hour, and is
                            // reformatted to day and hour.
                            tmp = dateformat.parse(startDate[i]);
                            dateValue[i] = format.format(tmp);
                        }
                    }
                    break;
                case 24:
                    break;
                case 30:
                    for (int i = 0; i < startDate.length; i++) {
                        if (startDate[i].equals("-")) {
                            dateValue[i] = startDate[i];
                        } else {
                            // Input for 30 marks is a plain date, reformatted to month and day.
                            tmp = dateformatday.parse(startDate[i]);
                            dateValue[i] = formatday.format(tmp);
                        }
                    }
                    break;
            }
        } catch (Exception e) {
        }

        return dateValue;
    }

    /**
     * Description:绘制canvas
     *
     * @param canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // 为各各参数赋初始值
        if (init_left == 0) {
            init_left = getLeft();
        }
        // Width, height and lineInterval_y are computed on the first draw only, so later size
        // changes keep the original scale.
        if (width == 0) {
            width = getRight() - getLeft();
            height = getBottom() - getTop();
            if (MAX_Y != 0)
            {
                // height * 2 / 3 is integer math done before dividing by MAX_Y, so the largest
                // value reaches two thirds of the height; e.g. height 600 and MAX_Y 200 give 400 /
                // 200 = 2.0 px per unit. A zero maximum skips the division and flattens every bar.
                lineInterval_y = height * 2 / 3 / MAX_Y; //计算出单位y=>x单位的比值 Y轴单位间距,(总高*2/3)/Y轴最大坐标
            } else {
                lineInterval_y = 0.0;
            }
        }
        // Recomputed every frame; all Y positions are measured upward from diff_Y - paddingBottom,
        // which is the X axis.
        diff_Y = getBottom() - getTop();

        // 绘制底部直线
        paint.setColor(color_xy);
        paint.setStrokeWidth(width_xy); // 设置线条宽度
        canvas.drawLine(paddingBottom,
                diff_Y - paddingBottom, MAX_X + paddingBottom + MAX_X_Extend,
                diff_Y - paddingBottom, paint);
        // 绘制左侧直线
        paint.setColor(color_xy);
        paint.setStrokeWidth(width_xy); // 设置线条宽度
        canvas.drawLine(paddingBottom, diff_Y
                        - paddingBottom, paddingBottom,
                getTop() + paddingTop, paint);
        /********************************* 判断是否绘制警告线 *******************************************************/
        if (isGuides) {
            // 绘制警告线最大值
            paint.setColor(Guides_line_color);
            paint.setStrokeWidth(width_xy); // 设置线条宽度
            // A guide value whose pixel height exceeds the view height is pinned to the top, e.g.
            // 2.0 * 350 = 700 > 600.
            if (lineInterval_y * Guides_line > height) {
                canvas.drawLine(paddingBottom, getTop(), MAX_X + paddingBottom + MAX_X_Extend,
                        getTop(), paint);
            } else {
                // Otherwise the line is drawn at its scaled height above the axis; the Double
                // values pass through their string form to become floats.
                canvas.drawLine(
                        paddingBottom,
                        diff_Y
                                - paddingBottom
                                - Float.valueOf(lineInterval_y.toString())
                                * Float.valueOf(Guides_line.toString()),
                        MAX_X + paddingBottom + MAX_X_Extend,
                        diff_Y
                                - paddingBottom
                                - Float.valueOf(lineInterval_y.toString())
                                * Float.valueOf(Guides_line.toString()), paint);
            }
            // 绘制警告线标注文本
            paint.setColor(text_color);
            paint.setTextSize(textSize);
            paint.setTextScaleX(1f);
            paint.setTypeface(Typeface.SERIF);
            // The label follows the same placement rule as the line, with its baseline 25 px below
            // it.
            if (lineInterval_y * Guides_line > height) {
                canvas.drawText(
                        Float.valueOf(Guides_line.toString()) + "",
                        paddingBottom - 10,
                        getTop()
                                + 25, paint);
            } else {
                canvas.drawText(
                        Float.valueOf(Guides_line.toString())
                                + "",
                        paddingBottom - 10,
                        diff_Y
                                - paddingBottom
                                - Float.valueOf(lineInterval_y.toString())
                                * Float.valueOf(Guides_line.toString()) + 25,
                        paint);
            }
        }
        /********************************* 绘制柱状图 *******************************************************/
        for (int i = 1; i <= nums.length; i++) {
            // Bars are indexed from 1. When levels were given, Judge picks the color from the
            // matching Level entry, so Level must be at least as long as nums. Otherwise Judge
            // picks it from itcode and the value.
            if (Level != null) {
                pillar_xy = Judge.JudgeSurface(Level[i - 1]);
            } else {
                pillar_xy = Judge.JudgeWRW(itcode, nums[i - 1]);
            }
            // 为画笔声明颜色
            paint.setColor(pillar_xy);
            // Bar i starts at paddingBottom + Pillar_padding + (Pillar_width + Pillar_padding) *
            // (i - 1), spans Pillar_width, and rises from the axis by value times lineInterval_y;
            // e.g. with width 40 and padding 20, bar 1 covers x 70 to 110 and bar 2 covers 130 to
            // 170.
            paint.setStyle(Paint.Style.FILL);
            // 画笔风格为填充
            canvas.drawRect(
                    paddingBottom + Pillar_padding + (Pillar_width + Pillar_padding) * (i - 1),
                    diff_Y - paddingBottom - Float.valueOf(lineInterval_y.toString()) * Float.valueOf(nums[i - 1].toString()),
                    paddingBottom + Pillar_padding + Pillar_width + (Pillar_width + Pillar_padding) * (i - 1),
                    diff_Y - paddingBottom, paint);
            // 绘制推算的数据
            paint.setColor(pillar_xy);
            paint.setTextSize(textSize);
            paint.setTextScaleX(1f);
            paint.setTypeface(Typeface.SERIF);
            String value = "";
            // itcode must not be null. For air_aqi the value is rounded to a whole number using
            // DecimalFormat's default half-even rounding, e.g. 57.5 gives 58 and 56.5 gives 56.
            // Other codes show Double.toString text such as 12.0.
            if (itcode.equals("air_aqi")){
                DecimalFormat df = new DecimalFormat("0");
                int temp = Integer.parseInt(df.format(nums[i-1]));
                value = temp+"";
            }else{
                value = nums[i-1].toString();
            }
            // The value text sits 5 px left of the bar and 10 px above its top.
            canvas.drawText(
                    value,
                paddingBottom + Pillar_padding + (Pillar_width + Pillar_padding) * (i - 1)-5,
                    diff_Y - paddingBottom - Float.valueOf(lineInterval_y.toString()) * Float.valueOf(nums[i-1].toString())-10,
                    paint);
        }
        /********************************* 绘制标注文本 *******************************************************/
        for (int i = 1; i <= dataStringValue.length; i++) {
            // Null entries left by creatDate are skipped; each label starts 15 px left of its bar,
            // with its baseline 20 px below the axis.
            if (dataStringValue[i - 1] == null) {
                continue;
            }
            paint.setColor(Color.BLACK);
            paint.setTextSize(CalloutSize);
            paint.setTextScaleX(1f);
            paint.setTypeface(Typeface.SERIF);
            canvas.drawText(
                    dataStringValue[i - 1],
                    paddingBottom + Pillar_padding + (Pillar_width + Pillar_padding) * (i - 1) - 15,
                    diff_Y - paddingBottom + 20, paint);
        }
    }

    /**
     * 触屏控制事件
     *
     * @param event
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A down event that begins on a screen edge is declined, so the rest of that gesture is
        // not handled here.
        if (event.getAction() == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0) {
            return false;
        }
        // mov_x keeps the truncated x, while init_x holds the previous x, so each move scrolls by
        // the finger's change since the last event.
        mov_x = (int) event.getX();
        obtainVelocityTracker(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 初始按下点，停止正在进行的滑动
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                init_x = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving left makes init_x - mov_x positive, which scrolls the content
                // left; e.g. x going from 300 to 280 scrolls by 20.
                int diff_left = (int) (init_x - mov_x);
                init_x = mov_x;
				scrollBy(diff_left, 0);
				break;
            case MotionEvent.ACTION_UP:
                final VelocityTracker velocityTracker = mVelocityTracker;
                /*计算当前的速度
                        * 第一个参数：units The units you would like the velocity in.  A value of 1
                        *              provides pixels per millisecond, 1000 provides pixels per second,
                        *              etc
                        *计算出来的速度乘以这个值就是了
                        * 第二个参数：maxVelocity The maximum velocity that can be computed by this method.
                        *                    This value must be declared in the same units as the units parameter. This value must be positive.
                        *计算出来的速度大于这个值就取这个
                        */
                velocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                // Velocity is in pixels per second, capped at mMaximumVelocity.
                int initialVelocity = (int) velocityTracker.getXVelocity();
                /*
                        * 拿到移动的速度,如果大于系统认定的最小速度，执行fling动作
                          */
                if (Math.abs(initialVelocity) > mMinimumVelocity) {
                    // Negated because the scroll position moves opposite to the finger.
                    fling(-initialVelocity);
                } else {      //速度小于系统认为的最小速度时，仅在越过边界时执行
                    // A slow release still flings when the scroller's last x is at or beyond
                    // either end of the range, so the Scroller clamps the end position back
                    // inside.
                    if (mScroller.getCurrX() >= MAX_X + paddingBottom + MAX_X_Extend - width) {
                        fling(-initialVelocity);
                    } else if (mScroller.getCurrX() <= 0) {
                        fling(-initialVelocity);
                    }
                }
				releaseVelocityTracker();// 回收mVelocityTracker
				break;
        }
        return true;
    }
}
