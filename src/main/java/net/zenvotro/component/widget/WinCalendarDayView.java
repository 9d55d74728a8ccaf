/*
 * A single calendar cell that shows a day number and up to two marker icons, and restyles itself
 * from a set of flags. The constructor builds the child views. setDate stores the date and shows
 * the day number, and lsetFlag replaces the flag set and redraws. Drawing picks the background,
 * text color and icons from the flags, and getDateStr formats the stored date. Call setDate before
 * lsetFlag when VACCINE is set, because the future-date check reads the stored date.
 */
package net.zenvotro.component.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

import net.zenvotro.winbase.utils.UtilsDate;

@SuppressLint("ViewConstructor")
public class WinCalendarDayView extends RelativeLayout {
	/**
	 * Icon width and height in pixels, used only by the layout that places the icons in a row
	 * below the number.
	 */
	private static final int ICO_W_H = 7;

	private static final int DAY_SELECTED_COLOR = Color.WHITE;
	private static final int CURR_DAY_BG = R.drawable.widget_shape_bg_cldr_today;
	private static final int LOG_SELECTED_BG = R.drawable.widget_shape_bg_cldr_log_sct;
	private static final int VIA_SELECTED_BG = R.drawable.widget_shape_bg_cldr_vacc_sct;
	private static final int HAS_LOG_ONLY_ICO = R.drawable.widget_shape_bg_ic_cldr_only_has_log;
	private static final int HAS_VACCINE_ONLY_ICO = R.drawable.widget_shape_bg_ic_cldr_only_has_vacc;
	private static final int HAS_VACCINE_FUTURE_ICO = R.drawable.widget_img_ic_cldr_has_vacc_future;
	/**
	 * Static but not final: every constructor reloads it from resources, so all cells share
	 * whatever value the last constructed cell loaded.
	 */
	private static int WEEK_DAY_COLOR;
	private static final int DAY_COLOR = Color.parseColor("#999999");	
	private static final int OUT_MONTH_DAY_COLOR = Color.parseColor("#BBBBBB");
	private static final int FUTURE_VACCINE_DAY_COLOR = Color.parseColor("#ff0000");

	public WinCalendarDayView(Context context) {
		super(context);
		
		WEEK_DAY_COLOR = context.getResources().getColor(R.color.weekend_color);
		createView1();
	}
	private TextView mTextView;
	private LinearLayout mImgContainer;
	private ImageView mImgView0;
	private ImageView mImgView1;
	
	private int mTheYear = 0;
	private int mTheMonth = 0;
	private int mTheDay = 0;
	
	private int mDaySize = 14;

	private void createView(){
		mTextView = new TextView(getContext());
		// The id lets the icon row's BELOW rule in createView refer to the text view.
		mTextView.setId(Integer.MAX_VALUE);
		mTextView.setGravity(Gravity.CENTER);
		mTextView.setTextSize(mDaySize);
		LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		mTextView.setLayoutParams(lp);
		this.addView(mTextView);
		
		
		LayoutParams lp2 = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp2.addRule(RelativeLayout.BELOW, mTextView.getId());
		lp2.addRule(RelativeLayout.CENTER_HORIZONTAL);
		
		mImgContainer = new LinearLayout(getContext());
		mImgContainer.setOrientation(LinearLayout.HORIZONTAL);
		this.addView(mImgContainer, lp2);
		
		// Both icons share this one params instance, so each icon gets the same fixed square size.
		LayoutParams lp3 = new LayoutParams(ICO_W_H, ICO_W_H);
		mImgView0 = new ImageView(getContext());
		mImgView0.setAdjustViewBounds(true);
		mImgView0.setLayoutParams(lp3);
		mImgContainer.addView(mImgView0, 0); 
		
		mImgView1 = new ImageView(getContext());
		mImgView1.setAdjustViewBounds(true);
		mImgView1.setLayoutParams(lp3);
		mImgContainer.addView(mImgView1, 1);
	}
	// Icons fill the whole cell; the day number is drawn centered on top of them.
	private void createView1(){
		LayoutParams lp2 = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		
		mImgContainer = new LinearLayout(getContext());
		mImgContainer.setOrientation(LinearLayout.HORIZONTAL);
		this.addView(mImgContainer, lp2);
		
		// A zero width with weight 1 splits the row evenly between the two icons. When one icon is
		// GONE, the other takes the full width.
		LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
		mImgView0 = new ImageView(getContext());
		mImgView0.setAdjustViewBounds(true);
		mImgView0.setLayoutParams(lp3);
		mImgContainer.addView(mImgView0, 0); 
		
		mImgView1 = new ImageView(getContext());
		mImgView1.setAdjustViewBounds(true);
		mImgView1.setLayoutParams(lp3);
		mImgContainer.addView(mImgView1, 1);
		
		// The text view is added last, so RelativeLayout draws it above the icon row.
		mTextView = new TextView(getContext());
		mTextView.setId(Integer.MAX_VALUE);
		mTextView.setGravity(Gravity.CENTER);
		mTextView.setTextSize(mDaySize);
		LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		mTextView.setLayoutParams(lp);
		this.addView(mTextView);
		
	
		
		
	}
	/**
	 * Stores the values as given and updates only the text. Colors and icons change only on the
	 * next lsetFlag.
	 */
	public void setDate(int year, int month, int day){
		
		mTheYear = year;
		mTheMonth = month;
		mTheDay = day;
		mTextView.setText(Integer.toString(mTheDay));
		
	}
	private Set<DayFlag> mFlags = new HashSet<DayFlag>();
	
	/**
	 * Replaces the flags instead of adding to them. A null array leaves the set empty, and
	 * duplicate flags collapse into one.
	 */
	public void lsetFlag(DayFlag...flags){
		mFlags.clear();
		if(flags != null){
			for(DayFlag flag:flags){
				mFlags.add(flag);
			}
		}
		draw();
	}
	
	public int getYear(){
		return mTheYear;
	}
	public int getMonth(){
		return mTheMonth;
	}
	public int getDay(){
		return mTheDay;
	}
	
	public boolean containsFlag(DayFlag flag){
		return mFlags.contains(flag);
	}
	
	private void draw(){
		
		// Selected wins over everything. LOG takes precedence over VACCINE, and a selection with
		// neither flag also gets the log background. The early return skips the TODAY background,
		// so {SELECTED, TODAY, VACCINE} shows the vaccine selection background with white text.
		if (mFlags.contains(DayFlag.SELECTED)) {
			if (mFlags.contains(DayFlag.LOG)) {
				this.setBackgroundResource(LOG_SELECTED_BG);
			} else if (mFlags.contains(DayFlag.VACCINE)) {
				this.setBackgroundResource(VIA_SELECTED_BG);
			} else {
				this.setBackgroundResource(LOG_SELECTED_BG);
			}

			mTextView.setTextColor(DAY_SELECTED_COLOR);
			mImgContainer.setVisibility(View.GONE);
			return;
			
		}
		
		// Clears any selection or today background left from an earlier draw.
		this.setBackgroundColor(Color.TRANSPARENT);
		
		// The out-of-month color takes precedence over the weekend color.
		if(mFlags.contains(DayFlag.PREMONTH) || mFlags.contains(DayFlag.NEXTMONTH)){
			mTextView.setTextColor(OUT_MONTH_DAY_COLOR);
		}else if (mFlags.contains(DayFlag.WEEKEND)) {
			mTextView.setTextColor(WEEK_DAY_COLOR);
		} else {
			mTextView.setTextColor(DAY_COLOR);
		}	
		
		if(mFlags.contains(DayFlag.LOG) &&  mFlags.contains(DayFlag.VACCINE) ){
			setIco(HAS_LOG_ONLY_ICO, HAS_VACCINE_ONLY_ICO);
		}else if(mFlags.contains(DayFlag.LOG)){
			setIco(HAS_LOG_ONLY_ICO, -1);
		}else if(mFlags.contains(DayFlag.VACCINE)){
			// A future vaccine day turns the text red, overriding the color chosen above, even for
			// out-of-month days.
			if(UtilsDate.isAfterToday(mTheYear, mTheMonth, mTheDay)){
				setIco(HAS_VACCINE_FUTURE_ICO, -1);
				mTextView.setTextColor(FUTURE_VACCINE_DAY_COLOR);
			}
			else{
				setIco(HAS_VACCINE_ONLY_ICO, -1);
			}
			
		}else{
			// Only the container is hidden. setIco makes it visible again on the next draw that
			// has icons.
			mImgContainer.setVisibility(View.GONE);
		}
		
	    // Applied last, so it replaces the transparent background while the icons stay shown.
	    if(mFlags.contains(DayFlag.TODAY)){
			this.setBackgroundResource(CURR_DAY_BG);
		}
		
	}
	
	private void setIco(int resid0, int resid1){
		// Passing -1 hides the second icon, leaving a single icon.
		if (resid1 == -1) {
			mImgView1.setVisibility(View.GONE);
		} else {
			mImgView1.setImageResource(resid1);
			mImgView1.setVisibility(View.VISIBLE);
		}
		mImgView0.setImageResource(resid0);
		mImgContainer.setVisibility(View.VISIBLE);
	}
	
	public enum DayFlag{
		LOG, VACCINE, 
		TODAY, 
		SELECTED, 
		PREMONTH, NEXTMONTH,
		WEEKEND
	}
	
	


	public String getDateStr() {


		// Month and day are zero-padded to two digits, so month 3 and day 7 become "03" and "07".
		// The year is appended without padding.
		return new StringBuilder().append(mTheYear).append("-")
				.append((mTheMonth >= 10)?mTheMonth : "0" + mTheMonth).append("-")
				.append((mTheDay >= 10)?mTheDay : "0" + mTheDay).toString();
	}

}
