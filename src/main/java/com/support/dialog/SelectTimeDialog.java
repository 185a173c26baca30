/*
 * Picks a future send time for an ExpressDialog. The date and time pickers update a title on every
 * change. Confirm passes the chosen moment to ExpressDialog.setTime only if it lies after now. The
 * cancel button passes 0, which ExpressDialog treats as sending immediately.
 */
package com.support.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.fenbenia.chuanhuapuzi.R;
import com.support.BaseActivity;

import java.util.Calendar;
import java.util.Date;

public class SelectTimeDialog extends Dialog implements View.OnClickListener{

	private BaseActivity mactivity; 
	private DatePicker  datepciker;
	private TextView tv_title;
	private TimePicker timepicker;
	private ExpressDialog expressDialog;
	public SelectTimeDialog(BaseActivity context,ExpressDialog dialog) {
		super(context, R.style.FullScreenDialog2);
		mactivity = context;
		expressDialog = dialog;
		setContentView(R.layout.dialog_select_time);
		setCanceledOnTouchOutside(true);
		setCancelable(true);
		initViews();
	}
	
	private void initViews() {
		findViewById(R.id.positive).setOnClickListener(this);
		findViewById(R.id.negative).setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		datepciker = (DatePicker) findViewById(R.id.datepciker);
        // hide the first field of the date picker
        try {
            ((ViewGroup) ((ViewGroup) datepciker.getChildAt(0)).getChildAt(0)).getChildAt(0).setVisibility(View.GONE);
          } catch (Exception e) {
            e.printStackTrace();
          }
		// Re-initialises the picker with its own current date, only to attach the change listener
		// so the title follows each date change.
		datepciker.init(datepciker.getYear(), datepciker.getMonth(), datepciker.getDayOfMonth(), new DatePicker.OnDateChangedListener() {
			
			@Override
			public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				initTitle();
			}
		});
		timepicker = (TimePicker) findViewById(R.id.timepicker);
		timepicker.setIs24HourView(true);
		timepicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
			
			@Override
			public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
				initTitle();
			}
		});
		// The hour starts at the current hour, while the minute keeps the picker's default.
		Calendar cal = Calendar.getInstance();
		timepicker.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));
		initTitle();
	}
	/**
	 * Builds the title as month and day, then zero-padded hour and minute. DatePicker months are
	 * zero-based, so month 2, day 5 at 9:07 reads 3月5日 09:07.
	 */
	public void initTitle(){
		String timing = (datepciker.getMonth()+1)+"月"+datepciker.getDayOfMonth()+"日 ";
		timing += (timepicker.getCurrentHour()<10?"0":"")+timepicker.getCurrentHour()+":";
		timing +=(timepicker.getCurrentMinute()<10?"0":"")+timepicker.getCurrentMinute();
		tv_title.setText(timing);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.positive:
			Calendar cal = Calendar.getInstance();
			Date time = cal.getTime();
			long now = time.getTime();
			// The year is always the current one, and seconds and milliseconds are kept from now.
			// So picking the current minute yields exactly now and is not counted as later.
			cal.set(cal.get(Calendar.YEAR), datepciker.getMonth(), datepciker.getDayOfMonth(), timepicker.getCurrentHour(), timepicker.getCurrentMinute());
			// Only a strictly later moment is accepted; anything else shows a toast and keeps the
			// dialog open.
			if(cal.getTime().getTime() - now>0){
				expressDialog.setTime(cal.getTime().getTime());
				dismiss();
			}
			else{
				mactivity.showShortToast("选择时间已过期！");
			}
			break;
		case R.id.negative:
			// Passing 0 tells ExpressDialog to send immediately and to reset its label.
			expressDialog.setTime(0);
			dismiss();
			break;
		}
	}

}
