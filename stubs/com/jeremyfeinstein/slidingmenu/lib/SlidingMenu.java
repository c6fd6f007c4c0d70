// Stand-in for the SlidingMenu library, which no registry serves: a small working side menu
// that covers what the app uses (a left menu over the content, opened and closed without
// animation). Written from the API the app calls, not from the library's source.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * A side menu that sits at the left, over the activity's content.
 *
 * <p>The view holds two parts: a content part, which receives the activity's content views
 * when {@link #attachToActivity(Activity, int)} runs, and a menu part drawn over it at the
 * left. The menu part is as wide as the screen less the behind offset and has the shadow
 * drawable along its right edge. It starts hidden ({@link View#GONE}) but is always in the view
 * tree, so its views can be found with {@code findViewById} as soon as {@link #setMenu(int)} has
 * run. Opening and closing happen at once, without animation. The fade degree and the touch
 * mode are only stored.
 */
public class SlidingMenu extends FrameLayout {

    /** Mode in which the menu sits at the left of the content. The only mode supported. */
    public static final int LEFT = 0;

    /** Touch mode in which the menu may be opened from anywhere on the screen. */
    public static final int TOUCHMODE_FULLSCREEN = 1;

    /** Attach style in which only the activity's content moves into the sliding menu. */
    public static final int SLIDING_CONTENT = 1;

    private final FrameLayout contentPart;
    private final LinearLayout menuPart;
    private final FrameLayout menuFrame;
    private final View shadowView;

    private int mode = LEFT;
    private int touchModeAbove = TOUCHMODE_FULLSCREEN;
    private float fadeDegree;
    private int behindOffset;
    private int shadowWidth;

    /**
     * Creates a sliding menu with an empty content part and an empty, hidden menu part.
     *
     * @param context the context the views are created in, normally the activity
     */
    public SlidingMenu(Context context) {
        super(context);

        contentPart = new FrameLayout(context);
        addView(contentPart, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        menuPart = new LinearLayout(context);
        menuPart.setOrientation(LinearLayout.HORIZONTAL);
        // Touches on the open menu must not fall through to the content beneath it.
        menuPart.setClickable(true);
        menuPart.setVisibility(View.GONE);

        menuFrame = new FrameLayout(context);
        menuPart.addView(menuFrame, new LinearLayout.LayoutParams(
                menuWidth(), ViewGroup.LayoutParams.MATCH_PARENT));

        shadowView = new View(context);
        menuPart.addView(shadowView, new LinearLayout.LayoutParams(
                shadowWidth, ViewGroup.LayoutParams.MATCH_PARENT));

        addView(menuPart, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.LEFT | Gravity.TOP));
    }

    /**
     * Sets the side the menu sits on. Only {@link #LEFT} is supported.
     *
     * @param mode the mode, {@link #LEFT}
     * @throws IllegalArgumentException if the mode is not {@link #LEFT}
     */
    public void setMode(int mode) {
        if (mode != LEFT) {
            throw new IllegalArgumentException("Only SlidingMenu.LEFT is supported, got " + mode);
        }
        this.mode = mode;
    }

    /**
     * Stores the touch mode for the content. The stand-in does not open the menu by swiping,
     * so the value has no effect.
     *
     * @param touchMode the touch mode, for example {@link #TOUCHMODE_FULLSCREEN}
     */
    public void setTouchModeAbove(int touchMode) {
        this.touchModeAbove = touchMode;
    }

    /**
     * Sets how much of the screen stays uncovered when the menu is open. The menu part is as
     * wide as the screen less this offset.
     *
     * @param resId a dimension resource holding the offset
     */
    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
        updateMenuWidth();
    }

    /**
     * Stores how much the content fades while the menu opens. The stand-in does not fade, so
     * the value has no effect.
     *
     * @param degree the fade degree, from 0 to 1
     */
    public void setFadeDegree(float degree) {
        this.fadeDegree = degree;
    }

    /**
     * Sets the width of the shadow drawn along the menu's edge.
     *
     * @param resId a dimension resource holding the width
     */
    public void setShadowWidthRes(int resId) {
        shadowWidth = getResources().getDimensionPixelSize(resId);
        ViewGroup.LayoutParams params = shadowView.getLayoutParams();
        params.width = shadowWidth;
        shadowView.setLayoutParams(params);
    }

    /**
     * Sets the drawable shown as the shadow along the menu's edge.
     *
     * @param resId a drawable resource
     */
    public void setShadowDrawable(int resId) {
        shadowView.setBackground(getContext().getDrawable(resId));
    }

    /**
     * Moves the views in the activity's content frame ({@code android.R.id.content}) into this
     * view's content part, and puts this view in the content frame in their place.
     *
     * @param activity the activity whose content is taken over; its content must be set
     * @param slideStyle the attach style; only {@link #SLIDING_CONTENT} is supported
     * @throws IllegalArgumentException if the style is not {@link #SLIDING_CONTENT}
     * @throws IllegalStateException if this view is already attached somewhere
     */
    public void attachToActivity(Activity activity, int slideStyle) {
        if (slideStyle != SLIDING_CONTENT) {
            throw new IllegalArgumentException(
                    "Only SlidingMenu.SLIDING_CONTENT is supported, got " + slideStyle);
        }
        if (getParent() != null) {
            throw new IllegalStateException("This SlidingMenu is already attached");
        }

        ViewGroup contentFrame = (ViewGroup) activity.findViewById(android.R.id.content);
        while (contentFrame.getChildCount() > 0) {
            View child = contentFrame.getChildAt(0);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            contentFrame.removeViewAt(0);
            if (params != null) {
                contentPart.addView(child, params);
            } else {
                contentPart.addView(child);
            }
        }
        contentFrame.addView(this, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Inflates a layout as the menu, replacing any earlier menu. The menu keeps its current
     * shown or hidden state.
     *
     * @param layoutResId the layout resource of the menu
     */
    public void setMenu(int layoutResId) {
        menuFrame.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutResId, menuFrame, true);
        updateMenuWidth();
    }

    /** Opens the menu if it is closed, and closes it if it is open. */
    public void toggle() {
        setMenuShowing(!isMenuShowing());
    }

    /** Closes the menu, showing the content alone. Does nothing if it is already closed. */
    public void showContent() {
        setMenuShowing(false);
    }

    /**
     * Tells whether the menu is open.
     *
     * @return true if the menu is showing
     */
    public boolean isMenuShowing() {
        return menuPart.getVisibility() == View.VISIBLE;
    }

    private void setMenuShowing(boolean showing) {
        menuPart.setVisibility(showing ? View.VISIBLE : View.GONE);
    }

    private void updateMenuWidth() {
        ViewGroup.LayoutParams params = menuFrame.getLayoutParams();
        params.width = menuWidth();
        menuFrame.setLayoutParams(params);
    }

    private int menuWidth() {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        return Math.max(0, screenWidth - behindOffset);
    }
}
