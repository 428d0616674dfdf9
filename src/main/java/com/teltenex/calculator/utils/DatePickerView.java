/*
 * Draws a vertical wheel of strings on a canvas and lets the user drag it to change the chosen
 * one. The selected string sits at the vertical center at full size and alpha. The others fan out
 * above and below at a spacing of 2.8 × minTextSize, shrinking and fading by a parabolic scale of
 * their distance from the center. A drag adds to scrollOffset, and each time it passes half a
 * spacing the selection steps by one: in loop mode by rotating the list in place, otherwise by
 * moving selectedIndex. On release a Timer task posts a message every 10 ms to a Handler, which
 * walks the offset back to zero in 10-pixel steps and then reports the selection to the listener;
 * nothing is drawn until onMeasure has derived the text sizes from the view's height.
 */
package com.teltenex.calculator.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.Calculators.prevow.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DatePickerView extends View {

    /**
     * May stay null; notifySelection skips the call in that case.
     */
    private OnSelectListener listener;

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Runs only from the handler when a settle animation reaches zero, so the listener hears about
     * a selection once the wheel has come to rest, not on every step of a drag.
     */
    private void notifySelection() {
        if (listener != null)
            listener.onSelected(items.get(selectedIndex));
    }

    public interface OnSelectListener {

        void onSelected(String text);
    }

    private Timer timer;
    /**
     * At most one settle task is kept: settleScroll and onTouchDown cancel the previous one before
     * anything else runs.
     */
    private SmoothScrollTask scrollTask;

    /**
     * The list handed to setData is stored as is, so in loop mode the rotations done by
     * setSelected and by dragging reorder the caller's own list.
     */
    private List<String> items;

    private int selectedIndex;//当前选中项数据的下标

    private boolean isLoop = true; //是否循环

    private Context context;

    private int viewHeight, viewWidth;

    /**
     * These defaults are replaced in onMeasure; a 700 px tall view gives max 100 and min about
     * 45.5.
     */
    private float maxTextSize = 80;
    private float minTextSize = 40;

    /**
     * Alpha runs from 120 for far items to 255 at the center, scaled like the text size.
     */
    private float maxAlpha = 255;
    private float minAlpha = 120;

    private Paint selectedPaint;
    private Paint otherPaint;

    // 从onTouchEvent中获取的坐标
    private float lastTouchY;

    // 滑动的偏移量
    private float scrollOffset = 0;

    // 测量完成后为true，之后才开始绘制
    private boolean measured = false;

    /**
     * When false, dispatchTouchEvent returns false without calling super, so onTouchEvent never
     * sees the gesture and the wheel stays put.
     */
    private boolean canScroll = true;

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return canScroll && super.dispatchTouchEvent(event);
    }

    /**
     * Only the inflation constructor is provided; context is stored before initPaints because the
     * paint colors are looked up through it.
     */
    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints();
    }

    /**
     * The starting index is a quarter of the size, e.g. 12 items select index 3; no rotation
     * happens here, so call setSelected afterwards to center the choice in loop mode.
     */
    public void setData(List<String> data) {
        this.items = data;
        selectedIndex = data.size()/4;
        invalidate();
    }

    /**
     * 选择选中的item的index,
     */
    public void setSelected(int position) {
        // In loop mode the list is rotated until the chosen item lands at index size/2, leaving
        // neighbors on both sides to draw. With 10 items and position 8, distance is 5 - 8 = -3,
        // so three moveFirstToEnd calls shift it to index 5; position 2 gives +3 and three
        // moveLastToFront calls.
        selectedIndex = position;
        // 如果是循环模式，旋转集合使选中项位于中间
        if (isLoop) {
            int distance = items.size() / 2 - selectedIndex;
            if (distance < 0) {
                for (int i = 0; i < -distance; i++) {
                    moveFirstToEnd();
                    selectedIndex--;
                }
            } else if (distance > 0) {
                for (int i = 0; i < distance; i++) {
                    moveLastToFront();
                    selectedIndex++;
                }
            }
        }
        invalidate();
    }

    /**
     * 设置选中的item的字符串,
     */
    public void setSelected(String selected) {
        // Uses the first equal entry; if none matches, neither the selection nor the drawing
        // changes.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).equals(selected)) {
                setSelected(i);
                break;
            }
        }
    }

    /**
     * One step of rotation, and only in loop mode; it leaves selectedIndex alone, so the item at
     * that index becomes the next one in the list.
     */
    private void moveFirstToEnd() {
        if (isLoop) {
            String first = items.get(0);
            items.remove(0);
            items.add(first);
        }
    }

    /**
     * The reverse step: in loop mode the item at selectedIndex becomes the previous one.
     */
    private void moveLastToFront() {
        if (isLoop) {
            String last = items.get(items.size() - 1);
            items.remove(items.size() - 1);
            items.add(0, last);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Both sizes follow the measured height, so they change whenever the view is measured
        // again.
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
        // 设定文字大小
        maxTextSize = viewHeight / 7.0f;
        minTextSize = maxTextSize / 2.2f;

        measured = true;
        invalidate();
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A Timer that has been cancelled cannot schedule tasks again, so a fresh one is made when
        // the view returns after a detach.
        if (timer == null)
            timer = new Timer();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The settle animation's Timer thread lives only while the view is on screen.
        timer.cancel();
        // Nulled so that onAttachedToWindow knows to build a new Timer.
        timer = null;
    }

    private void initPaints() {
        // The Timer and an empty list exist from construction on, before any attach or setData
        // call.
        timer = new Timer();
        items = new ArrayList<>();

        selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedPaint.setStyle(Paint.Style.FILL);
        // Center alignment makes the x passed to drawText the horizontal middle of the string.
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setColor(ContextCompat.getColor(context, R.color.text1));

        otherPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        otherPaint.setStyle(Paint.Style.FILL);
        otherPaint.setTextAlign(Paint.Align.CENTER);
        otherPaint.setColor(ContextCompat.getColor(context, R.color.text2));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Before onMeasure the sizes and dimensions are not derived from the view yet, so drawing
        // waits for the measured flag.
        if (measured)
            drawCenterItem(canvas);
    }

    /**
     * 画中间的数据项
     */
    private void drawCenterItem(Canvas canvas) {
        // The scale drops from 1 at the center to 0 at a quarter of the height away. With height
        // 800 and an offset of 100, the scale is 1 - 0.5² = 0.75, so the size is min + 0.75 × (max
        // - min) and the alpha is 120 + 0.75 × 135 ≈ 221.
        float scale = calculateScale(viewHeight / 4.0f, scrollOffset);
        // 画选中项
        float size = minTextSize + (maxTextSize - minTextSize)*scale;
        selectedPaint.setTextSize(size);
        int alpha = (int) (minAlpha + (maxAlpha - minAlpha)*scale);
        selectedPaint.setAlpha(alpha);

        float x = (float) (viewWidth / 2.0);
        float y = (float) (viewHeight / 2.0 + scrollOffset);

        Paint.FontMetricsInt fmi = selectedPaint.getFontMetricsInt();
        // fmi.top is negative and fmi.bottom positive, so subtracting their mean from y puts the
        // middle of the glyphs on y rather than the baseline.
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));

        canvas.drawText(items.get(selectedIndex), x, baseline, selectedPaint);

        // 画上方数据项
        for (int i = 1; (selectedIndex - i) >= 0; i++) {
            drawSideItem(canvas, i, -1);
        }
        // 画下方数据项
        for (int i = 1; (selectedIndex + i) < items.size(); i++) {
            drawSideItem(canvas, i, 1);
        }
    }

    /**
     * 画中间项上下两边的数据项(排除中间项)
     *
     * @param position 与当前选中项相隔的项数(1 2 ...)
     * @param type     -1表示上边 1表示下边
     */
    private void drawSideItem(Canvas canvas, int position, int type) {
        //偏移量=偏移了几个item高度+当前偏移量
        float offset = minTextSize*2.8f*position + type*scrollOffset;


        // With minTextSize 40 the spacing is 112: at scrollOffset 30 the first item above is 82 px
        // from center and the first below 142, so dragging down pulls the upper item in.
        float scale = calculateScale(viewHeight / 4.0f, offset);
        float size = minTextSize + (maxTextSize - minTextSize)*scale;
        otherPaint.setTextSize(size);

        int alpha = (int) (minAlpha + (maxAlpha - minAlpha)*scale);
        otherPaint.setAlpha(alpha);

        float x = (float) (viewWidth / 2.0);
        // type flips the offset to above (-1) or below (+1) the vertical middle.
        float y = (float) (offset*type + viewHeight / 2.0);

        Paint.FontMetricsInt fmi = otherPaint.getFontMetricsInt();
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
        // Item indices step away from selectedIndex in the same direction as type.
        canvas.drawText(items.get(selectedIndex + type*position), x, baseline, otherPaint);

    }

    /**
     * 计算距离中轴线offset的数据项所对应的缩放比
     *
     * @param range  y的范围
     * @param offset 距离中轴线的距离
     * @return scale
     */
    private float calculateScale(float range, float offset) {
        // scale = 1 - (offset/range)², clamped to 0; with range 200, offsets 0, ±100, ±200 and 300
        // give 1, 0.75, 0 and 0 (from -1.25), so the sign of the offset does not matter.
        double a = 1;
        // 超出范围时缩放比取0
        double b = offset / range;
        double c = a - Math.pow(b, 2);
        float scale = (float) c;
        scale = scale < 0 ? 0 : scale;
        return scale;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always returns true, so the view keeps receiving the move and up events of a gesture it
        // started.
        switch (event.getActionMasked()) {

            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                break;

            case MotionEvent.ACTION_MOVE:
                // Adds the finger's movement since the last event; lastTouchY is updated after
                // each step so the movement is counted once.
                scrollOffset += event.getY() - lastTouchY;
                //数据项转换时，分界线是数据项高度的一半
                if (scrollOffset > 2.8f*minTextSize/2) {
                    //第一项的情况
                    if (!isLoop && selectedIndex == 0) {
                        lastTouchY = event.getY();
                        invalidate();
                        break;
                    }
                    // Without looping the index moves and moveLastToFront does nothing; with
                    // looping the index stays and the list rotates under it.
                    if (!isLoop)
                        selectedIndex--;
                    moveLastToFront();
                    // Subtracting a full spacing keeps the picture continuous: with minTextSize
                    // 40, an offset of 60 passes the 56 threshold and becomes -52, exactly where
                    // the new center item was already drawn.
                    scrollOffset -= 2.8f*minTextSize;
                } else if (scrollOffset < -2.8f*minTextSize/2) {//当滑动到最后一项时，停止滑动
                    // This stop test applies in both modes, not only without looping.
                    if (selectedIndex == items.size() - 1) {
                        lastTouchY = event.getY();
                        invalidate();
                        break;
                    }
                    if (!isLoop) {
                        selectedIndex++;
                    }
                    moveFirstToEnd();
                    // Mirror of the downward case: an offset of -60 becomes +52.
                    scrollOffset += 2.8f*minTextSize;
                }

                lastTouchY = event.getY();
                invalidate();
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // An offset already at zero needs no animation; otherwise the settle task pulls it
                // back to the nearest item.
                settleScroll();
                break;
        }
        return true;
    }

    private void onTouchDown(MotionEvent event) {
        // 停止循环滑动的定时器
        if (scrollTask != null) {
            // A new touch stops any settle in progress, so the finger takes over from the current
            // offset.
            scrollTask.cancel();
            scrollTask = null;
        }
        lastTouchY = event.getY();
    }

    private void settleScroll() {
        // Offsets this small are zeroed at once, and then the listener is not called.
        if (Math.abs(scrollOffset) < 0.0001) {
            scrollOffset = 0;
        } else {
            if (scrollTask != null) {
                scrollTask.cancel();
                scrollTask = null;
            }
            scrollTask = new SmoothScrollTask(handler);
            // Starts at once and repeats every 10 ms on the Timer's own thread.
            timer.schedule(scrollTask, 0, 10);
        }
    }

    /**
     * Handler(Callback) is bound to the Looper of the thread that creates the view, so offset
     * changes and invalidate run there and not on the Timer thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            // An offset of 35 goes 25, 15, 5 and then snaps to 0, so it takes four ticks, about 40
            // ms.
            if (Math.abs(scrollOffset) < 10) {
                // 已经非常接近滑动的停止点了。
                scrollOffset = 0;
                // Only the tick that still finds the task cancels it and notifies, so messages
                // already queued after it add no second notification.
                if (scrollTask != null) {
                    scrollTask.cancel();
                    scrollTask = null;
                    notifySelection();
                }
            } else {
                // 每次向停止点靠近10像素
                scrollOffset = scrollOffset - scrollOffset / Math.abs(scrollOffset) * 10;
            }

            invalidate();
            return true;
        }
    });


    /**
     * Carries no data: each run only posts an empty message, and the Handler does all the work.
     */
    class SmoothScrollTask extends TimerTask {
        Handler handler;

        public SmoothScrollTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            handler.sendMessage(handler.obtainMessage());
        }
    }

    public void setIsLoop(boolean isLoop) {
        // Existing order is not changed here; set this before setSelected so the centering
        // rotation applies.
        this.isLoop = isLoop;
    }
}
