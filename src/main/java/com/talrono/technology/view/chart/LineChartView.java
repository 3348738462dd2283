/*
 * A horizontally scrollable line chart. It draws axes, vertical grid lines lineInterval_x apart, a
 * date label per point, an optional horizontal guide line with its value, segments between
 * consecutive values, and a marker bitmap with coloured value text at each point. Values are
 * scaled so the largest sits two thirds of the view height above the axis, and -1 marks a missing
 * value that is not drawn. All data arrives through the constructors. A drag scrolls the view
 * directly, and a fast release starts a Scroller fling that computeScroll drives frame by frame.
 */
package com.talrono.technology.view.chart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

import com.talrono.technology.R;
import com.talrono.technology.util.tool.DisplayUtil;
import com.talrono.technology.util.tool.Judge;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 
 * 折线图
 * @ClassName: LineChartView
 *
 */
public class LineChartView extends View {
	// 轴颜色
	private int color_xy = Color.rgb(252, 255, 251);
	// 分割线颜色
	private int line_color_y = Color.rgb(252, 255, 251);
	// 折线颜色
	public int zhexian_color = Color.rgb(255, 169, 0);
	// 辅助线颜色
	private int Guides_line_color = Color.rgb(229, 21, 60);
	// 辅助线标值颜色
	private int text_color = Color.rgb(254, 102, 1);

	// 坐标轴线宽
	private int width_xy = 2;
	// 分割线宽
	private int line_width_y = 2;
	// 折线宽
	private int zhexian_width = 4;
	// 画布最大范围
	private int MAX_X = 2 * 1000;
	// 画布右侧额外延伸
	private int MAX_X_Extend = 200;
	/**
	 * Largest value in nums, from getMax; it sets the vertical scale on the first draw.
	 */
	private Double MAX_Y = 0.0;
	// 分割线条数
	private int lineNum = 0;
	// 分割线间距
	private int lineInterval_x = 2 * 50;
	// Y轴单位数值对应的高度
	private Double lineInterval_y = 0.0;
	// 画布宽度
	private int width = 0;
	// 画布高度
	private int height = 0;
	// 画布高度
	private int diff_Y;
	// 辅助线
	private Double Guides_line = 0.0;
	// 是否开启辅助线
	private boolean isGuides = false;
	/**
	 * X of the previous touch event; each move scrolls by the change since then.
	 */
	float init_x = 0;
	int init_left = 0;
	// 走动的当前位置X轴
	private float mov_x;
	// 走动的当前位置Y轴
	private int mov_y;
	// 与y轴的差值
	private int paddingBottom = 50;
	// 与x轴的差值
	private int paddingTop = 10;
	// 点值
	private Double[] nums = null;
	/**
	 * markNum picks the date label format in creatDate: 24 and 48 use day and hour, 30 uses month
	 * and day, and any other value shows the dates as given.
	 */
	public static final int MARK_NUM_24 = 24;
	public static final int MARK_NUM_30 = 30;
	public static final int MARK_NUM_48 = 48;
	/**
	 * Labels produced by creatDate, one per input date string.
	 */
	private String[] dataStringValue = null;
	/**
	 * When not null, entry i chooses the colour of point i's value text through
	 * Judge.JudgeSurface.
	 */
	private String[] Level = null;
	private Matrix matrix = new Matrix();
	private Paint paint = new Paint();
	private Bitmap bmp;
	/**
	 * Value code passed to Judge.JudgeWRW for text colour; "air_aqi" also makes the value text
	 * show as a whole number.
	 */
	private String itcode;
	private int textSize = 14;
	private int CalloutSize = 9;
	private PaintFlagsDrawFilter pfd = new PaintFlagsDrawFilter(0,
			Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

	/**
	 * markDistance is used as pixels here, while the other constructors convert it from dp. MAX_X
	 * is the spacing times the count, e.g. 100 × 24 = 2400. num must be non-empty because getMax
	 * reads num[0].
	 */
	public LineChartView(Context context, AttributeSet mAttributeSet,
            int markDistance, Double[] num,
			int markNum, boolean isGuidesline, Double Guidesline,
			String[] strDate, String pollutant, String[] Level, int resID) {
		super(context, mAttributeSet);
		paint.setAntiAlias(true);
		matrix.postScale(1, 1);
		this.itcode = pollutant;
		lineInterval_x = markDistance;
		lineNum = markNum;
		isGuides = isGuidesline;
		Guides_line = Guidesline;
		this.Level = Level;
		MAX_X = lineInterval_x * lineNum;
		bmp = BitmapFactory.decodeResource(getResources(), resID);
		nums = num;
		dataStringValue = creatDate(strDate, markNum);
		MAX_Y = getMax(num);
		init(context);
	}

	public LineChartView(Context context, AttributeSet mAttributeSet,
            int markDistance, Double[] num,
			int markNum, boolean isGuidesline, Double Guidesline,
			String[] strDate, String pollutant, String[] Level) {
		super(context, mAttributeSet);
		paint.setAntiAlias(true);
		matrix.postScale(1, 1);
		this.itcode = pollutant;
		lineInterval_x = DisplayUtil.dip2px(getContext(), markDistance);
		lineNum = markNum;
		isGuides = isGuidesline;
		Guides_line = Guidesline;
		this.Level = Level;
		MAX_X = lineInterval_x * lineNum;
		bmp = BitmapFactory.decodeResource(getResources(),
				R.drawable.def_point);
		nums = num;
		dataStringValue = creatDate(strDate, markNum);
		MAX_Y = getMax(num);
		init(context);
	}

	/**
	 * Same as the dp constructor, but also takes the value and label text sizes in sp.
	 */
	public LineChartView(Context context, AttributeSet mAttributeSet,
            int markDistance, Double[] num,
			int markNum, boolean isGuidesline, Double Guidesline,
			String[] strDate, String pollutant, String[] Level, int textSize,
			int CalloutSize) {
		super(context, mAttributeSet);
		paint.setAntiAlias(true);
		matrix.postScale(1, 1);
		this.itcode = pollutant;
		lineInterval_x = DisplayUtil.dip2px(getContext(), markDistance);
		lineNum = markNum;
		isGuides = isGuidesline;
		Guides_line = Guidesline;
		this.Level = Level;
		MAX_X = lineInterval_x * lineNum;
		bmp = BitmapFactory.decodeResource(getResources(),
				R.drawable.def_point);
		nums = num;
		dataStringValue = creatDate(strDate, markNum);
		MAX_Y = getMax(num);
		this.textSize = textSize;
		this.CalloutSize = CalloutSize;
		init(context);
	}

	/**
	 * Starts from the first element, so an empty array throws, and any null element fails when it
	 * is unboxed for the comparison.
	 */
	private Double getMax(Double num[]) {
		Double temp = num[0];
		for (int i = 0; i < num.length; i++) {
			if (num[i] > temp) {
				temp = num[i];
			}
		}
		return temp;
	}

	private void init(Context context) {
		mScroller = new Scroller(getContext());
		setFocusable(true);
		setWillNotDraw(false);
		final ViewConfiguration configuration = ViewConfiguration.get(context);
		mTouchSlop = configuration.getScaledTouchSlop();
		mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
		mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
	}

	/**
	 * The scroll range runs from 0 to the content width (MAX_X + 50 + 200) minus the view width;
	 * e.g. 2400 + 250 - 1080 = 1570. width is 0 until the first draw, so before that the range is
	 * the whole content width.
	 */
	public void fling(int velocityX)
	{
		mScroller.fling(getScrollX(), getScrollY(), velocityX,
				0, 0, (MAX_X + paddingBottom + MAX_X_Extend - width), 0, 0);
		awakenScrollBars(mScroller.getDuration());// 这句最好加上，响应滚滚动条
		invalidate();
	}

	@Override
	public void computeScroll() {
		// 先判断mScroller滚动是否完成
		if (mScroller.computeScrollOffset()) {
			// Adds 5 pixels to the scroller's x on every frame, e.g. currX 300 scrolls to 305.
			int x = mScroller.getCurrX();
			int y = mScroller.getCurrY();
			int aa = 5;
			x += aa;

			// 这里调用View的scrollTo()完成实际的滚动
			scrollTo(x, y);
			// 必须调用该方法，否则不一定能看到滚动效果
			postInvalidate();
		}
	}

	VelocityTracker mVelocityTracker;
	Scroller mScroller;

	int mMaximumVelocity, mMinimumVelocity;
	int mTouchSlop;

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
	 * Keys 24 and 48 turn "yyyy-MM-dd HH" strings into "dd日HH时", key 30 turns "yyyy-MM-dd" into
	 * "MM月dd日", and "-" is kept as is. On any parse failure the loop stops, and the catch fills
	 * the slots not yet set with "-" while keeping those already formatted.
	 */
	public String[] creatDate(String mVals[], int sw) {
		String[] date = new String[mVals.length];
		try {
			SimpleDateFormat dateformat = new SimpleDateFormat(
					"yyyy-MM-dd HH");
			SimpleDateFormat dateformatday = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat datesdf = new SimpleDateFormat(
					"dd日HH时");
			SimpleDateFormat datesdfday = new SimpleDateFormat(
					"MM月dd日");
			Calendar.getInstance();
			switch (sw) {
			case MARK_NUM_24:
				for (int i = 0; i < mVals.length; i++) {
					if (mVals[i].equals("-")) {
						date[i] = mVals[i];
					} else {
						date[i] = datesdf.format(dateformat.parse(mVals[i]));
					}
				}
				break;
			case MARK_NUM_30:
				for (int i = 0; i < mVals.length; i++) {
					if (mVals[i].equals("-")) {
						date[i] = mVals[i];
					} else {
						date[i] = datesdfday
								.format(dateformatday.parse(mVals[i]));
					}
				}
				break;
			case MARK_NUM_48:
				for (int i = 0; i < mVals.length; i++) {
					if (mVals[i].equals("-")) {
						date[i] = mVals[i];
					} else {
						date[i] = datesdf.format(dateformat.parse(mVals[i]));
					}
				}
				break;
			default:
				System.arraycopy(mVals, 0, date, 0, mVals.length);
				break;
			}
		} catch (Exception e) {
			for (int i = 0; i < date.length; i++) {
				if (date[i] == null) {
					date[i] = "-";
				}
			}
		}
		return date;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (init_left == 0) {
			// width and height are taken only on the first draw, so later size changes keep the
			// old scale. The expression height * 2 / 3 is integer maths: a height of 400 gives
			// 266, and with MAX_Y 133 the scale is 2.0 pixels per unit. A MAX_Y of 0 puts every
			// point on the axis.
			init_left = getLeft();
		}
		if (width == 0) {
			width = getRight() - getLeft();
			height = getBottom() - getTop();
			if (MAX_Y != 0) {
				lineInterval_y = (height * 2 / 3) / MAX_Y;
			} else {
				lineInterval_y = 0d;
			}
		}
		// The x axis lies at diff_Y - paddingBottom, and paddingBottom also serves as the left
		// margin where the y axis stands.
		diff_Y = getBottom() - getTop();
		canvas.drawColor(Color.TRANSPARENT);

		paint.setColor(color_xy);
		// 坐标轴
		paint.setStrokeWidth(width_xy);
		canvas.drawLine(paddingBottom, diff_Y - paddingBottom, MAX_X
				+ paddingBottom + MAX_X_Extend, diff_Y - paddingBottom, paint);
		paint.setColor(color_xy);
		paint.setStrokeWidth(width_xy);
		canvas.drawLine(paddingBottom, diff_Y - paddingBottom, paddingBottom,
				paddingTop, paint);
		// Grid line i stands at paddingBottom + i × spacing. Value k (0-based) is drawn on line k
		// + 1, and its label starts 50 pixels to the left of it, 25 pixels below the axis.
		for (int i = 1; i <= lineNum; i++) {// 分割线
			paint.setColor(line_color_y);
			paint.setStrokeWidth(line_width_y);
			canvas.drawLine(paddingBottom + lineInterval_x * i, diff_Y
					- paddingBottom, paddingBottom + lineInterval_x * i,
					paddingTop, paint);
		}
		for (int i = 0; i < dataStringValue.length; i++) {// X轴标注
			paint.setColor(Color.BLACK);
			paint.setTextSize(DisplayUtil.sp2px(getContext(), CalloutSize));
			paint.setTextScaleX(1);
			paint.setTypeface(Typeface.SERIF);
			//一行显示
			canvas.drawText(dataStringValue[i], paddingBottom + lineInterval_x
					* (i + 1)-50, diff_Y - paddingBottom+25, paint);
		}

		if (isGuides) {
			paint.setColor(Guides_line_color);
			paint.setStrokeWidth(width_xy);
			// A guide value above the view height is pinned to the top edge, with its label at y
			// 25. Otherwise it sits at its scaled height above the axis. Values pass through
			// toString into Float for drawing.
			if (lineInterval_y * Guides_line > height) {
				canvas.drawLine(paddingBottom, 0, MAX_X + paddingBottom + MAX_X_Extend, 0, paint);
			} else
				canvas.drawLine(paddingBottom, diff_Y - paddingBottom
						- Float.valueOf(lineInterval_y.toString())
						* Float.valueOf(Guides_line.toString()), 
						MAX_X + paddingBottom + MAX_X_Extend, diff_Y - paddingBottom
						- Float.valueOf(lineInterval_y.toString())
						* Float.valueOf(Guides_line.toString()), paint);
			// 辅助线
			paint.setColor(text_color);
			paint.setTextSize(DisplayUtil.sp2px(getContext(), textSize));
			paint.setTextScaleX(1);
			paint.setTypeface(Typeface.SERIF);
			if (lineInterval_y * Guides_line > height)
				canvas.drawText("" + Float.valueOf(Guides_line.toString()),
						paddingBottom - 10, 25, paint);
			else
				canvas.drawText("" + Float.valueOf(Guides_line.toString()),
						paddingBottom - 10, diff_Y - paddingBottom
								- Float.valueOf(lineInterval_y.toString())
								* Float.valueOf(Guides_line.toString()) + 25,
						paint);
			// 辅助线标值
		}
		for (int i = 1; i < nums.length; i++) {
			Double temp = nums[i - 1];
			Double temp1 = nums[i];
			// A -1 at either end skips the segment, leaving a gap in the line.
			if (temp1 == -1 || temp == -1) {

			} else {
				paint.setColor(zhexian_color);
				paint.setStrokeWidth(zhexian_width);
				canvas.drawLine(paddingBottom + lineInterval_x * i, diff_Y
						- paddingBottom
						- Float.valueOf(lineInterval_y.toString())
						* Float.valueOf(temp.toString()), paddingBottom
						+ lineInterval_x * (i + 1), diff_Y - paddingBottom
						- Float.valueOf(lineInterval_y.toString())
						* Float.valueOf(temp1.toString()), paint);
			}
		}
		for (int i = 1; i <= nums.length; i++) {
			Double temp = nums[i - 1];
			if (temp == -1) {

			} else {
				// The marker is offset 8 pixels left and 5 up from the point, and the text 18 left
				// and 10 up.
				canvas.drawBitmap(bmp, paddingBottom + lineInterval_x * i - 8,
						diff_Y - paddingBottom
								- Float.valueOf(lineInterval_y.toString())
								* Float.valueOf(temp.toString()) - 5, paint);
				int textcolor = Color.rgb(0, 228, 0);
				if (Level != null) {
					textcolor = Judge.JudgeSurface(Level[i - 1]);//地表
				} else {
					textcolor = Judge.JudgeWRW(itcode, temp);
				}
				paint.setColor(textcolor);
				paint.setTextSize(DisplayUtil.sp2px(getContext(), textSize));
				paint.setTextScaleX(1);
				paint.setTypeface(Typeface.SERIF);
				String value = temp.toString();
				// Formats with the pattern "0" and no decimals, e.g. 57.6 is shown as "58".
				if (itcode.equals("air_aqi")) {
					DecimalFormat decimalFormat = new DecimalFormat("0");// 取整显示
					value = Integer.parseInt(decimalFormat.format(temp)) + "";
				}
				canvas.drawText(value, paddingBottom + lineInterval_x * i - 18,
						diff_Y - paddingBottom
								- Float.valueOf(lineInterval_y.toString())
								* Float.valueOf(temp.toString()) - 10, paint);
			}
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A down touch on a screen edge is refused.
		if (event.getAction() == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0) {
			return false;
		}
		boolean bVar = true;
		mov_x = (int) event.getX();
		obtainVelocityTracker(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!mScroller.isFinished()) {
				mScroller.abortAnimation();
			}
			init_x = event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			int diff_left;
			// Moving the finger 30 pixels left gives 30 and scrolls the content 30 pixels further
			// along. Drags are not clamped to the fling range.
			diff_left = (int) (init_x - mov_x);
			init_x = mov_x;
			scrollBy(diff_left, 0);
			break;
		case MotionEvent.ACTION_UP:
			final VelocityTracker velocityTracker = mVelocityTracker;
			// Velocity is in pixels per second, capped at the maximum, and negated because a
			// rightward swipe scrolls back toward 0.
			velocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
			int initialVelocity = (int) velocityTracker.getXVelocity();
			if ((Math.abs(initialVelocity) > mMinimumVelocity) ) {
				
				fling(-initialVelocity);
			} else {
				// 已滚动到边界时回弹
				if(mScroller.getCurrX()>=(MAX_X + paddingBottom + MAX_X_Extend - width))
				{
					fling(-initialVelocity/4);
				}
				else if(mScroller.getCurrX()<=0)
				{
					fling(-initialVelocity/4);
				}
			}
			releaseVelocityTracker();
			break;
		}
		return bVar;
	}
}
