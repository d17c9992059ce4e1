package com.dalbevex.android;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * An edit box laid over the game screen. ScreenTop is the top margin the screen asked for; the
 * game moves the box from there when the keyboard shows and back again.
 */
public class BNPEditText extends EditText {

	public int ScreenTop = 0;
	public int style = 0;
	public boolean clearMe = false;	// the UI pass empties the box
	public boolean sendMessage = false;	// the keyboard's send key was pressed
	public String InputText = "";	// text taken on send; preset text fills an empty box when it is shown

	public BNPEditText(Context context) {
		super(context);
		setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId != EditorInfo.IME_ACTION_SEND)
					return false;
				InputText = getText().toString();
				sendMessage = true;
				setText("");
				return true;
			}
		});
	}

	// A new LayoutParams is a requested position; the game re-applies the box's own one to move it.
	public void setEditLayoutParams(RelativeLayout.LayoutParams params) {
		if (params != getLayoutParams())
			ScreenTop = params.topMargin;
		setLayoutParams(params);
	}

	// Current top margin in screen pixels.
	public int getEditTop() {
		return ((RelativeLayout.LayoutParams) getLayoutParams()).topMargin;
	}

	// How far the game has moved the box from ScreenTop, in framebuffer pixels.
	public int getInputEditTop() {
		return (int) ((getEditTop() - ScreenTop) * Assets.globalGame.scaleY);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (length() == 0)
			setText(InputText);
	}
}
