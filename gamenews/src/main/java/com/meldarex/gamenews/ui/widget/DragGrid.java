/*
 * Lets the user reorder the grid's cells by dragging in edit mode. A press on a movable cell
 * snapshots that cell into a floating, enlarged image in its own window, which follows the finger.
 * While the finger moves, the cells between the original and target positions slide one cell step
 * with animations. When each slide ends, the dragged item is moved inside the adapter's list. On
 * release, the floating image is removed and the adapter is refreshed, so the real cells are
 * redrawn in the new order.
 */
package com.meldarex.gamenews.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldarex.gamenews.R;
import com.meldarex.gamenews.model.topictags.Used;
import com.meldarex.gamenews.ui.adapter.DragAdapter;
import com.meldarex.gamenews.util.BaseTools;

import java.util.ArrayList;
import java.util.List;

public class DragGrid extends GridView
{

    /**
     * Current index of the dragged item in the adapter's list; it equals originalPosition at grab
     * time and then follows the last completed drop.
     */
    public int dragPosition;// 这是拖拽Item的position
    public int downX;// 按下时的x坐标
    public int downY;// 按下时的y坐标
    public int windowX;// 按下时的x坐标，用于计算拖拽窗口的位置
    public int windowY;// 按下时的y坐标，用于计算拖拽窗口的位置
    /**
     * Grid-to-screen origin offset (raw minus local coordinates), recorded at grab time.
     */
    int touchOffsetX;
    int touchOffsetY;
    /**
     * Finger position inside the grabbed cell; subtracted from raw coordinates so the floating
     * image keeps the same grip point under the finger.
     */
    int dragOffsetX;
    int dragOffsetY;
    /**
     * Adapter index of the item when the drag began; OnMove computes every shift from this index.
     */
    int originalPosition;
    int dropPosition;// 拖动到的位置
    int itemWidth;// Item的宽度
    int itemHeight;// Item的高度
    int itemCount;// Item的数量
    int rowCount;// 它有多少行
    int lastRowRemainder;// 最后一行还剩多少item
    Vibrator vibrator;//震动
    String animationInfo;//这是用来debug的信息
    private View dragView = null;
    ViewGroup dragItemView = null;
    private WindowManager windowManager = null;
    private WindowManager.LayoutParams windowLayoutParams = null;
    /**
     * Column count assumed by the row arithmetic in deleteAndMove and OnMove.
     */
    int numColumns = 4;
    /**
     * True while a shift animation is running; onTouchEvent skips OnMove until it clears, so a new
     * shift never starts mid-slide.
     */
    boolean isMoveBlocked = false;
    private double dragScale = 1.2;//拽托时候放大倍数
    private int horizontalSpacing = 15; // item水平之间的间隔
    private int verticalSpacing = 15;// item垂直之间的间隔
    private boolean showDel = false;
    private int shiftIndex;
    /**
     * Items whose tagid parses below zero can neither be dragged nor dropped onto.
     */
    List<Used> userChannelList = new ArrayList<Used>();


    public DragGrid(Context context)
    {
        super(context);
        init(context);
    }


    public DragGrid(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);

    }

    public DragGrid(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context);
    }

    public void init(Context contex)
    {
        // The vibrator is obtained here but not used by the drag code below.
        vibrator = (Vibrator) contex.getSystemService(contex.VIBRATOR_SERVICE);
        // Converts the spacing from dp to pixels; OnMove reads the grid's own spacing through
        // getHorizontalSpacing() instead.
        horizontalSpacing = BaseTools.dip2px(contex, horizontalSpacing);
    }

    public void setUserChannelList(List<Used> lists)
    {
        this.userChannelList = lists;
    }

    public void setShowDel(boolean showDel)
    {
        this.showDel = showDel;
    }

    /**
     * Records the press point on ACTION_DOWN and installs a fresh long-click listener built from
     * that event, before the normal interception decision.
     */
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        switch (ev.getAction())
        {
            case MotionEvent.ACTION_DOWN:
            {
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                windowX = (int) ev.getX();
                windowY = (int) ev.getY();
                setOnItemClickListener(ev);
                break;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    final void hideDropItem()
    {
        ((DragAdapter) getAdapter()).setShowDropItem(false);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // An AT_MOST bound this large lets GridView size itself to all its rows, so the grid shows
        // every item at full height instead of scrolling inside a limited height.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public boolean onTouchEvent(MotionEvent ev)
    {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        int tempPosition = pointToPosition(x, y);

        // Falls back to plain GridView handling unless the touch is on a movable item in delete
        // mode (valid index, non-negative tagid) or a drag is already in progress; the list lookup
        // only runs once the index is known to be non-negative.
        if (!(tempPosition >= 0
                && userChannelList != null
                && Integer.parseInt(userChannelList.get(tempPosition).getTagid()) >= 0
                && showDel)
                && (dragView == null || dragPosition == -1))
        {
            return super.onTouchEvent(ev);
        }
        super.onTouchEvent(ev);
        switch (ev.getAction())
        {
            case MotionEvent.ACTION_DOWN:
            {
                downX = (int) ev.getX();
                windowX = (int) ev.getX();
                downY = (int) ev.getY();
                windowY = (int) ev.getY();
                int position = pointToPosition(downX, downY);
                if (position == GridView.INVALID_POSITION)
                {
                    // A press between cells starts no drag.
                    return super.onTouchEvent(ev);
                }

                deleteAndMove(ev, position);

                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Release or cancel: removes the floating image first, then records the drop and
                // refreshes the adapter, and lets ancestors intercept touches again.
                removeDragView();
                beginDropAt(x, y);
                requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_MOVE:
                // The floating image tracks raw screen coordinates because its window is
                // positioned in screen space.
                moveDragView(x, y, (int) ev.getRawX(), (int) ev.getRawY());
                if (!isMoveBlocked)
                {
                    OnMove(x, y);//部分代码写在这里面了
                }
                int tempPosition2 = pointToPosition(x, y);
                if (tempPosition2 != INVALID_POSITION)
                {
                }

                break;
            default:
                break;
        }

        return super.onTouchEvent(ev);
    }

    /**
     * Hit-tests child views by their bounds, edges inclusive, starting from child 1 so the first
     * child never matches; returns -1 when no child contains the point.
     */
    private int findChildIndexAt(float x, float y)
    {
        int childCount = this.getChildCount();
        for (int i = 1; i < childCount; i++)
        {
            View child = this.getChildAt(i); // 从第1个child开始
            int left = child.getLeft();
            int top = child.getTop();
            int height = child.getHeight();
            int width = child.getWidth();

            if (x >= left && x <= left + width && y >= top && y <= top + height)
            {
                return i;
            }
        }
        return -1;
    }

    private void moveDragView(int x, int y, int rawX, int rawY)
    {
        if (dragView != null)
        {
            // Example: grip offset 30 px and raw x 530 gives window x 500, so the grip point stays
            // under the finger.
            windowLayoutParams.alpha = 0.6f;
            windowLayoutParams.x = rawX - dragOffsetX;
            windowLayoutParams.y = rawY - dragOffsetY;
            windowManager.updateViewLayout(dragView, windowLayoutParams);
        }
    }

    private void beginDropAt(int x, int y)
    {
        // INVALID_POSITION when the finger is released outside any cell.
        dropPosition = pointToPosition(x, y);
        DragAdapter d = (DragAdapter) getAdapter();
        // Undoes the hidden state set by hideDropItem at drag start; the notify makes the grid
        // rebuild its cells from the reordered list, replacing the animation-shifted views.
        d.setShowDropItem(true);
        d.notifyDataSetChanged();
    }

    /**
     * Starts a drag only in delete mode and never for the item at position 0, which stays fixed.
     */
    public void deleteAndMove(MotionEvent ev, int position)
    {
        if (showDel)
        {
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            originalPosition = position;
            dragPosition = position;
            if (originalPosition != 0)
            {
                // Converts the adapter position to a child index, because only visible cells exist
                // as children.
                ViewGroup viewGroup = (ViewGroup) getChildAt(dragPosition - getFirstVisiblePosition());
                TextView textView = (TextView) viewGroup.findViewById(R.id.text_item);
                ImageView del = (ImageView) viewGroup.findViewById(R.id.tag_iv);
                textView.setSelected(true);
                textView.setEnabled(false);

                del.setSelected(true);
                del.setEnabled(false);

                itemHeight = viewGroup.getHeight();
                itemWidth = viewGroup.getWidth();

                itemCount = getCount();
                // Rows are rounded up: 10 items in 4 columns give 2 full rows plus a remainder of
                // 2, so rowCount becomes 3.
                rowCount = itemCount / numColumns;
                lastRowRemainder = itemCount % numColumns;
                if (lastRowRemainder != 0)
                {
                    rowCount++;
                }
                if (dragPosition == GridView.INVALID_POSITION)
                {
                    return;
                }
                dragOffsetX = windowX - viewGroup.getLeft();
                dragOffsetY = windowY - viewGroup.getTop();

                touchOffsetX = (int) (ev.getRawX() - x);
                touchOffsetY = (int) (ev.getRawY() - y);

                dragItemView = viewGroup;
                // Drops any stale cache so the snapshot shows the cell's current selected and
                // disabled look.
                viewGroup.destroyDrawingCache();
                viewGroup.setDrawingCacheEnabled(true);
                Bitmap bm = Bitmap.createBitmap(viewGroup.getDrawingCache());
                startDrag(bm, (int) ev.getRawX(), (int) ev.getRawY());
                hideDropItem();
                // The real cell is hidden so only the floating copy is seen during the drag.
                viewGroup.setVisibility(View.INVISIBLE);
                isMoveBlocked = false;
                // Keeps scrolling ancestors from taking over the gesture while the item is being
                // dragged.
                requestDisallowInterceptTouchEvent(true);

            }

        }
    }


    public void setOnItemClickListener(MotionEvent ev)
    {
        super.setOnItemLongClickListener(new DragLongClickListener(this, ev));
    }


    /**
     * Replaces any existing floating image with a new window showing the bitmap, sized by
     * dragScale: a 100 x 50 bitmap gives a 120 x 60 window.
     */
    public void startDrag(Bitmap bm, int x, int y)
    {
        // Ensures that at most one floating window exists at a time.
        removeDragView();
        windowLayoutParams = new WindowManager.LayoutParams();
        // With TOP|LEFT gravity and FLAG_LAYOUT_IN_SCREEN, x and y are screen offsets from the
        // top-left corner, matching the raw touch coordinates.
        windowLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        windowLayoutParams.x = x - dragOffsetX;
        windowLayoutParams.y = y - dragOffsetY;
        windowLayoutParams.width = (int) (dragScale * bm.getWidth());
        windowLayoutParams.height = (int) (dragScale * bm.getHeight());
        // NOT_TOUCHABLE lets touches pass through the floating image to the grid below, so the
        // grid keeps receiving MOVE and UP events.
        windowLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        windowLayoutParams.format = PixelFormat.TRANSLUCENT;
        windowLayoutParams.windowAnimations = 0;
        ImageView imageView = new ImageView(getContext());
        imageView.setImageBitmap(bm);
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(imageView, windowLayoutParams);
        dragView = imageView;
    }

    /**
     * Does nothing when no floating image exists, so both startDrag and the release path can call
     * it.
     */
    private void removeDragView()
    {
        if (dragView != null)
        {
            windowManager.removeView(dragView);
            dragView = null;
        }
    }

    // 生成一个相对自身平移的animation
    public Animation getMoveAnimation(float x, float y)
    {
        // x and y are in multiples of the view's own size, so 1.0 moves it exactly one cell width
        // or height; fillAfter keeps the view at its end position until the adapter refresh
        // redraws it.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                x,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                y);
        translateAnimation.setFillAfter(true);
        translateAnimation.setDuration(300);
        return translateAnimation;
    }

    // 开启移动效果动画
    public void OnMove(int x, int y)
    {
        int tempPosition2 = pointToPosition(x, y);
        // Rejects INVALID_POSITION (-1) and the fixed cell 0.
        if (tempPosition2 <= 0)
        {
            return;
        }

        if (userChannelList != null)
        {
            if (Integer.parseInt(userChannelList.get(tempPosition2).getTagid()) < 0)
            {
                return;
            }
        }

        if (tempPosition2 == INVALID_POSITION || tempPosition2 == dragPosition)
        {
            return;
        }
        dropPosition = tempPosition2;
        // Puts the item back at its original index, so each new target is computed from the layout
        // at drag start rather than from the previous drop.
        if (dragPosition != originalPosition)
        {//如果当前位置不是原位置
            List<Used> movedItems = ((DragAdapter) getAdapter()).getList();
            movedItems.add(originalPosition, movedItems.remove(dragPosition));
            dragPosition = originalPosition;
        }
        int moveCount;
        // After the restore above, dragPosition always equals originalPosition, so moveCount is
        // the signed cell distance from the original cell; it is 0 when the finger returns there,
        // and then nothing animates.
        if (dragPosition == originalPosition
                || dragPosition != dropPosition)
        {//得到要动画滑动的距离
            moveCount = dropPosition - dragPosition;
        } else
        {
            moveCount = 0;
        }
        if (moveCount != 0)
        {//需要执行滑动动画
            int moveCountAbs = Math.abs(moveCount);//绝对值
            if (tempPosition2 != dragPosition)
            {
                ViewGroup view = (ViewGroup) getChildAt(dragPosition);
                view.setVisibility(View.INVISIBLE);
                // One cell step in item sizes, from the grid's own spacing in pixels: spacing
                // 30 px on a 150 px item gives 1.2 (main.xml sets none, so one item size).
                float vlaue = (float) getHorizontalSpacing() / itemWidth + 1;
                float y_value = (float) getVerticalSpacing() / itemHeight + 1;

                Log.d("x_vlaue", "x_vlaue = " + vlaue);
                for (int i = 0; i < moveCountAbs; i++)
                {
                    float xValue = 0;
                    float yValue = 0;
                    // Moving forward: each cell from drag+1 to drop slides one step left; a cell
                    // that begins a row wraps to the last column of the previous row (3 steps
                    // right, 1 row up). Example: drag 2 to drop 5 moves 3 left, 4 up-and-right,
                    // and 5 left.
                    if (moveCount > 0)
                    {
                        shiftIndex = dragPosition + i + 1;

                        if (dragPosition / numColumns == (shiftIndex) / numColumns)
                        {
                            xValue = -vlaue;
                            yValue = 0;
                        } else if (shiftIndex % 4 == 0)
                        {
                            xValue = 3 * vlaue;
                            yValue = -y_value;
                        } else
                        {
                            xValue = -vlaue;
                            yValue = 0;
                        }
                    } else
                    {
                        // Moving backward: cells from drag-1 down to drop slide one step right; a
                        // cell in the last column wraps to the first column of the next row.
                        // Example: drag 5 to drop 2 moves 4 right, 3 down-and-left, and 2 right.
                        shiftIndex = dragPosition - i - 1;
                        if (dragPosition / numColumns == (shiftIndex) / numColumns)
                        {
                            xValue = vlaue;
                            yValue = 0;
                        } else if (((shiftIndex + 1) % 4) == 0)
                        {
                            xValue = -(3 * vlaue);
                            yValue = y_value;
                        } else
                        {
                            xValue = vlaue;
                            yValue = 0;
                        }
                    }
                    ViewGroup moveViewGroup = (ViewGroup) getChildAt(shiftIndex);
                    Animation moveAnimation = getMoveAnimation(xValue, yValue);
                    moveViewGroup.startAnimation(moveAnimation);
                    if (shiftIndex == dropPosition)
                    {
                        // Keeps the drop cell's animation description for debugging.
                        animationInfo = moveAnimation.toString();
                    }


                    moveAnimation.setAnimationListener(new Animation.AnimationListener()
                    {
                        @Override
                        public void onAnimationStart(Animation animation)
                        {
                            // Blocks further OnMove calls until the slide finishes.
                            isMoveBlocked = true;
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation)
                        {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation)
                        {
                            // One listener runs per shifted cell; the first to finish sets
                            // dragPosition to dropPosition, so later ones match neither branch and
                            // leave the list unchanged.
                            DragAdapter adapter = (DragAdapter) getAdapter();
                            List<Used> items = adapter.getList();

                            if (dragPosition < dropPosition)
                            {
                                // Inserting after the drop index first leaves dragPosition valid
                                // for the remove: [A,B,C,D] with drag 1 and drop 2 becomes
                                // [A,B,C,B,D] and then [A,C,B,D].
                                items.add(dropPosition + 1, items.get(dragPosition));
                                items.remove(dragPosition);
                            } else if (dragPosition > dropPosition)
                            {
                                // Inserting before the old index shifts it up by one, hence the
                                // remove at dragPosition + 1: drag 2 to drop 0 turns [A,B,C,D]
                                // into [C,A,B,D].
                                items.add(dropPosition, items.get(dragPosition));
                                items.remove(dragPosition + 1);
                            }
                            dragPosition = dropPosition;
                            isMoveBlocked = false;
                        }

                    });


                }
            }
        }
    }
}
