/*
 * A TextSwitcher that cycles through an array of tip strings with animated transitions and reports
 * taps on the visible tip. The constructor reads text color, size, animations and an alignment
 * flag from XML, and the view factory bakes them into each TextView it creates. setTexts loads the
 * array, showNextTip and showPreviousTip move a shared index around it with wraparound, and each
 * child's click listener passes that index to the OnTipClickListener.
 */
package com.lordarex.mibook.lib.account.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.lordarex.mibook.lib.account.R;

public class TipsTextSwitcher extends TextSwitcher {

	/**
	 * Kept so setAnimationResIds can load animations after construction.
	 */
	private Context context;
	private String[] texts;
    private int currentIndex;
    /**
     * Starts as a no-op listener, so taps before setCallback are ignored.
     */
    private OnTipClickListener callback;
    
	public TipsTextSwitcher(final Context context, AttributeSet attrs) {
		super(context, attrs);
        callback = new OnTipClickListener() {
			
			@Override
			public void onTipClick(int tipNumber) {
			}
		};
		
		texts = new String[0];
		this.context = context;
		TypedArray a = context.obtainStyledAttributes(attrs,
				new int[] { android.R.attr.textColor,
						R.attr.ua,
						android.R.attr.inAnimation,
						android.R.attr.outAnimation,
						R.attr.v4});
		int textColor = a.getColor(0, Color.BLACK);
		// Read as whole pixels, defaulting to 20 px, and later applied in px units so it is not
		// rescaled by density.
		final float textSize = a.getDimensionPixelSize(1, 20);

		final int inAnimResId = a.getResourceId(2, R.anim.C);
		final int outAnimResId = a.getResourceId(3, R.anim.E);
		// Bit 1 marks start and bit 2 marks end, so the value 3 also sets startFlag; that is why
		// center is tested first below, e.g. 3 yields center and 2 yields end.
		boolean startFlag = (a.getInt(4, 0) & 1) == 1;
		boolean endFlag = (a.getInt(4, 0) & 2) == 2;
		boolean centerFlag = (a.getInt(4, 0) & 3) == 3;
		a.recycle();

		// 17 is Gravity.CENTER, 19 is LEFT|CENTER_VERTICAL (start) and 21 is RIGHT|CENTER_VERTICAL
		// (end); 0 leaves the default.
		final int finalGravity = centerFlag ? 17 : startFlag ? 19 : endFlag ? 21 : 0;
		// The factory captures the values read above, so its views keep the XML color and size.
		setFactory(new ViewFactory() {

			@Override
			public View makeView() {
				TextView t = new TextView(context);
				t.setGravity(finalGravity);
				t.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
				t.setTextColor(textColor);
				t.setSingleLine();
				t.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						notifyTipClicked();
					}
				});
				return t;
			}
		});

		// load animation
		Animation in = AnimationUtils.loadAnimation(context, inAnimResId);
		Animation out = AnimationUtils.loadAnimation(context, outAnimResId);

		// set the animation type of textSwitcher
		setInAnimation(in);
		setOutAnimation(out);
	}

	private void notifyTipClicked(){
		// currentIndex moves only through tip navigation and setTexts, so after setTipText a tap
		// still reports the last array index.
		callback.onTipClick(currentIndex);
	}
	
	private void updateTipText(){
		setText(texts[currentIndex]);
	}
	
	public void showNextTip() {
		if (texts.length > 0) {
			// Wraps to the first tip after the last, e.g. with three tips index 2 goes to 0; with
			// no tips nothing changes.
			if (currentIndex < texts.length - 1) {
				currentIndex++;
			} else
				currentIndex = 0;
			updateTipText();
		}
	}

	/**
	 * Shows arbitrary text without touching texts or currentIndex.
	 */
	public void setTipText(String text) {		
		setText(text);
	}

	public void showPreviousTip() {
		if (texts.length > 0) {
			// Wraps the other way, e.g. with three tips index 0 goes to 2.
			if (currentIndex > 0) {
				currentIndex--;
			} else {
				currentIndex = texts.length - 1;
			}
			updateTipText();
		}
	}

	/*
	 * It will override animation settings of xml.
	 */
	public void setAnimationResIds(final int inAnim, final int outAnim) {
		// Replaces whichever animations the XML or defaults set, using the context saved in the
		// constructor.
		Animation inAnimation = AnimationUtils.loadAnimation(this.context,
				inAnim);
		Animation outAnimation = AnimationUtils.loadAnimation(this.context,
				outAnim);
		setInAnimation(inAnimation);
		setOutAnimation(outAnimation);

	}

	public void setAnimations(final Animation inAnim, final Animation outAnim) {
		setInAnimation(inAnim);
		setOutAnimation(outAnim);
	}

	public interface OnTipClickListener {
		void onTipClick(final int tipNumber);
	}

	public void setCallback(OnTipClickListener callback) {
		this.callback = callback;
	}
	
	public void setTextColor(int color) {
		// Only the children that exist now are recolored; the factory still uses the XML color for
		// any view it makes later.
		int tipsSize = this.getChildCount();
		for (int i = 0; i < tipsSize; i++) {
			TextView tip = (TextView) this.getChildAt(i);
			if (tip != null) {
				tip.setTextColor(color);
			}
		}
	}

	public void setTexts(String[] newTexts) {
        // An empty array is ignored, keeping the old tips and index; a nonempty one resets to the
        // first tip, and the current tip is then redisplayed.
        if (newTexts.length > 0) {
            this.texts = newTexts;
            currentIndex = 0;
        }
        if (texts.length > 0) {
	        updateTipText();
        }
    }

}
