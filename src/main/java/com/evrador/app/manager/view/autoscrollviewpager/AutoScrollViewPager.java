package com.evrador.app.manager.view.autoscrollviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager：开启边界反弹后，在第一页右拉或最后一页左拉时跟随手指移动，松手后弹回
 */
public class AutoScrollViewPager extends ViewPager {
    /** 拖动距离与移动距离之比 **/
    private static final float BORDER_RATIO = 3f;

    private boolean isBorderAnimation = false;
    private float touchX;

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBorderAnimation(boolean isBorderAnimation) {
        this.isBorderAnimation = isBorderAnimation;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isBorderAnimation && getAdapter() != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchX = ev.getRawX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = ev.getRawX() - touchX;
                    int last = getAdapter().getCount() - 1;
                    if ((getCurrentItem() == 0 && dx > 0) || (getCurrentItem() == last && dx < 0)) {
                        setTranslationX(dx / BORDER_RATIO);
                    } else {
                        setTranslationX(0);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    animate().translationX(0).setDuration(200).start();
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }
}
