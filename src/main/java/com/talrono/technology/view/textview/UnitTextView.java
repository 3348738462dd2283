/*
 * A TextView that paints its own text rather than calling the superclass draw. It splits the text
 * at a mark substring and draws the mark in its own size, either raised above the baseline or
 * dropped below it. The text, size, color and padding are captured when the view is built, and the
 * mark settings come from the UText attributes. The whole string is centred across the parent's
 * width. Nothing is drawn unless both strings are set and the text contains the mark.
 */
package com.talrono.technology.view.textview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Pattern;

import com.talrono.technology.R;

public class UnitTextView extends TextView
{
	/**
	 * Values of Position, read from mark_position; 0 (the attribute default) places the mark above
	 * the baseline.
	 */
	public static int MarkTextTop = 0;
	public static int MarkTextBottom = 1;
	private String mtext;
	private String markText;
	private float textSize;
	private int markTextSize;
	private TextPaint paint;
	private int textColor;
	private int Position;

	private int padding_top = 0;
	private int padding_bottom = 0;
	private int padding_left = 0;
	private int padding_right = 0;

	public UnitTextView(Context context,AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		TypedArray attributes = context.getTheme().obtainStyledAttributes(
				attrs, R.styleable.UText, defStyle, 0);
		markText = attributes.getString(R.styleable.UText_mark_text);
		// Defaults to 14 when the attribute is absent. onDraw treats this value as sp and converts
		// it to pixels.
		markTextSize = attributes.getInteger(R.styleable.UText_mark_size, 14);
		Position = attributes.getInt(R.styleable.UText_mark_position, 0);
		// The text is captured only once, here; onDraw paints mtext rather than the current
		// getText().
		mtext = getText().toString();
		textSize = getTextSize();
		textColor = getTextColors().getColorForState(getDrawableState(),
				defStyle);

		padding_top = getPaddingTop();
		padding_bottom = getPaddingBottom();
		padding_left = getPaddingLeft();
		padding_right = getPaddingRight();

		attributes.recycle();
		paint = new TextPaint();
		paint.setAntiAlias(true);
	}
	/**
	 * Programmatic constructor: textSize and textColor stay 0 until setTextSize and setTextColor
	 * are called.
	 */
	public UnitTextView(Context context, String text, String markText,int Position, int markTextSize) {
		super(context);
		mtext = text;
		this.markText = markText;
		this.Position = Position;
		this.markTextSize = markTextSize;
		paint = new TextPaint();
		paint.setAntiAlias(true);
	}
	
	@SuppressLint("Recycle")
	public UnitTextView(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.UnitTextViewStyle);
	}
	
	@Override
	public void setTextColor(int color) {
		// Only stores the color for onDraw; TextView's own color state is left unchanged, and the
		// new color shows on the next redraw.
		textColor = color;
	}
	@Override
	public void setTextSize(float size) {
		super.setTextSize(size);
		// The size is taken as sp (unit 2, COMPLEX_UNIT_SP) and converted to pixels; for example,
		// 14 sp at a density of 2 gives 28 px.
		textSize = getTextRealSize(2, size);
	}
	@Override
	protected void onDraw(Canvas canvas) {
		// Centring uses the parent's width, so a parent is required and this view's own width is
		// ignored.
		View view =((View) this.getParent());
		int _width = view.getWidth();
		canvas.drawColor(0);
		if (mtext == null || markText == null) {
			return;
		} else if (!mtext.contains(markText)) {
			return;
		}
		paint.setColor(textColor);
		paint.setTextScaleX(1f);
		paint.setTypeface(Typeface.SERIF);
		float hight = textSize;
		// mark size is kept in sp; convert to pixels for this draw only
		int markTextRealSize = (int) getTextRealSize(2,markTextSize);
		// Drops the baseline so a large mark drawn 10 px above it still fits inside the view. With
		// textSize 20 and a 28 px mark, 20 - 10 - 28 < 0, so the baseline moves to 10 + 28 = 38.
		if((textSize - 10 - markTextRealSize) < 0){
			hight = textSize  + 10 + markTextRealSize - textSize;
		}
		// The mark is split on literally, matching contains; a mark at the end leaves an empty
		// second part.
		String[] words = mtext.split(Pattern.quote(markText), -1);
		paint.setTextSize(textSize);
		// The full string, mark included, is measured at the main size to centre the text. With a
		// 600 px parent and 200 px of text, drawing starts at x = 200.
		int textWidth = (int) paint.measureText(mtext);
		canvas.drawText(words[0],
				(_width / 2 - textWidth / 2),
				hight, paint);
		float charWidth = paint.measureText(words[0]);
		if (Position == MarkTextTop) {
			paint.setTextSize(markTextRealSize);
			// A top mark sits 10 px above the baseline, and a bottom mark sits 2 px below it.
			canvas.drawText(markText, (_width / 2 - textWidth / 2) + charWidth, hight - 10, paint); 
		}else if(Position == MarkTextBottom){
			paint.setTextSize(markTextRealSize);
			canvas.drawText(markText, (_width / 2 - textWidth / 2) + charWidth, hight + 2, paint); 
		}
		// The tail after the mark is placed after the mark's width measured at the main size,
		// pulled back 5 px.
		if(words.length>1){
			paint.setTextSize(textSize);
			canvas.drawText(words[1],
					(_width / 2 - textWidth / 2) + charWidth + paint.measureText(markText) - 5, hight,
					paint);
		}
	}
	
	/**
	 * Converts size from the given TypedValue unit to pixels. It uses the context's display
	 * metrics, or the system resources when there is no context.
	 */
	public float getTextRealSize(int unit, float size) {  
	    Context c = getContext();  
	    Resources r;  
	    if (c == null)  
	      r = Resources.getSystem();  
	    else  
	      r = c.getResources();  
	    return TypedValue.applyDimension(unit, size, r.getDisplayMetrics());  
	  }  
}
