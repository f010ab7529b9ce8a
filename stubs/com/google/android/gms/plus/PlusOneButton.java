// Stand-in for the Google+ +1 button, a service that no longer exists: an empty view.
package com.google.android.gms.plus;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PlusOneButton extends FrameLayout {

	public PlusOneButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
