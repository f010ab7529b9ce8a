// Small working replacement for the SlidingMenu library, which no registry here serves: a menu
// panel laid over the activity's window from the left, with a shadow at its edge and the rest of
// the screen dimmed by the fade degree. Only the members that the app calls are here.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class SlidingMenu extends FrameLayout {

	public static final int LEFT = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int SLIDING_WINDOW = 0;

	private final LinearLayout panel;
	private final FrameLayout menuFrame;
	private final View shadow;

	public SlidingMenu(Context context) {
		super(context);
		panel = new LinearLayout(context);
		menuFrame = new FrameLayout(context);
		shadow = new View(context);
		panel.addView(menuFrame, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		panel.addView(shadow, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT));
		panel.setClickable(true);
		addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// A tap on the dimmed part beside the panel closes the menu.
		setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				toggle();
			}
		});
		setVisibility(GONE);
	}

	/**
	 * Ignored, so the menu always comes from the left, whereas the library's mode can also place
	 * it on the right or on both sides.
	 */
	public void setMode(int mode) {
	}

	/**
	 * Ignored, so only toggle() opens this menu, whereas in the library the touch mode sets where
	 * a swipe opens it.
	 */
	public void setTouchModeAbove(int mode) {
	}

	public void setShadowWidthRes(int resId) {
		shadow.getLayoutParams().width = getResources().getDimensionPixelSize(resId);
		shadow.requestLayout();
	}

	public void setShadowDrawable(int resId) {
		shadow.setBackgroundResource(resId);
	}

	/** The panel leaves this much of the screen's right side showing the activity. */
	public void setBehindOffsetRes(int resId) {
		((LayoutParams) panel.getLayoutParams()).rightMargin = getResources().getDimensionPixelSize(resId);
		panel.requestLayout();
	}

	public void setFadeDegree(float degree) {
		setBackgroundColor(Color.argb((int) (degree * 255), 0, 0, 0));
	}

	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(int layoutResId) {
		menuFrame.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutResId, menuFrame, true);
	}

	public void toggle() {
		setVisibility(isMenuShowing() ? GONE : VISIBLE);
		if (isMenuShowing())
			bringToFront();
	}

	public boolean isMenuShowing() {
		return getVisibility() == VISIBLE;
	}
}
