/*
 * Builds a list of time slots for today and passes the tapped entry to the listener, then closes.
 * onCreate rounds the current time down to a quarter hour and turns it into a number with Utils.
 * It does the same for a closing time built from Global.overTime, then steps between the two in
 * fixed increments to fill mTimeList. The first entry is a fixed text chosen by type, and each
 * later entry is an "HH:mm-HH:mm" range.
 */
package com.rallavik.waimai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.rallavik.waimai.R;
import com.rallavik.waimai.adapter.TimeAdapter;
import com.rallavik.waimai.model.Global;
import com.rallavik.waimai.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TimeDialog extends Dialog {

	Context context;
	OnSelecteTimeDialogListener selecteTimeDialogListener;
	ListView listView;
	TimeAdapter timeAdapter;
	List<String> mTimeList = new ArrayList<String>();
	String type;
	String year,monthStr,dayStr;
	long start,end,send,service;
	String startTime,sendTime,serviceTime,currentTime,overTime;
	public TimeDialog(Context context, int theme,String type, OnSelecteTimeDialogListener selecteTimeDialogListener) {
		super(context, theme);
		this.context = context;
		this.type = type;
		this.selecteTimeDialogListener = selecteTimeDialogListener;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_time);
		listView = (ListView) findViewById(R.id.time_select);
		startTime = getTimeStr()+" "+Global.startTime;
		overTime = getTimeStr()+" "+Global.overTime;
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
		Date curDate =  new Date(System.currentTimeMillis());
		String  str = formatter.format(curDate);
		String[] now = str.split(":");
		// Rounds the minutes down to 0, 15, 30 or 45 and keeps the hour, so 14:37 becomes "14:30"
		// and 09:05 becomes "09:00".
		if(Integer.parseInt(now[1])<15){
			currentTime = getTimeStr()+" "+now[0]+":00";
		}else if(Integer.parseInt(now[1])>=15&&Integer.parseInt(now[1])<30){
			currentTime = getTimeStr()+" "+now[0]+":15";
		}else if(Integer.parseInt(now[1])>=30&&Integer.parseInt(now[1])<45){
			currentTime = getTimeStr()+" "+now[0]+":30";
		}else if(Integer.parseInt(now[1])>=45){
			currentTime = getTimeStr()+" "+now[0]+":45";
		}

		// Any type other than exactly "ziti" gets the second text.
		if(type.equals("ziti")){
			mTimeList.add("尽快自提");
		}else{
			mTimeList.add("尽快送达");
		}

		start =  Utils.toLong(Utils.convertTime(currentTime, "yyyy-MM-dd HH:mm"));
        /**
         * 结束时间
         */
		end = Utils.toLong(Utils.convertTime(overTime, "yyyy-MM-dd HH:mm"));
		// service starts at the field default 0, so the loop runs until a slot's end reaches end,
		// and the slot that crosses end is still added. Offsets are in the unit Utils.toLong
		// returns. With start S, the slots are S+3600..S+4500, then S+4500..S+5400, and so on.
		for (int i = 0; service<end; i++) {
			if(i==0){
				send = start + (long)3600;
				service = send + (long)900;
				sendTime = Utils.convertDate(send, "HH:mm");
				serviceTime = Utils.convertDate(service, "HH:mm");
				mTimeList.add(sendTime+"-"+serviceTime);
			}else{
				send = service;
				service = send + (long)900;
				sendTime = Utils.convertDate(send, "HH:mm");
				serviceTime = Utils.convertDate(service, "HH:mm");
				mTimeList.add(sendTime+"-"+serviceTime);
			}
		}
		timeAdapter = new TimeAdapter(getContext(),mTimeList);
		listView.setAdapter(timeAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 passes the fixed first text; any other position passes its range
				// string.
				selecteTimeDialogListener.selecteTimes(mTimeList.get(position));
				TimeDialog.this.dismiss();
			}
		});
	}

	/**
	 * The result plus " HH:mm" must match the "yyyy-MM-dd HH:mm" pattern given to
	 * Utils.convertTime. The call also overwrites the year, monthStr and dayStr fields.
	 */
	private String getTimeStr(){
		year = Utils.currentDate("year");
		monthStr = Utils.currentDate("month");
		dayStr = Utils.currentDate("day2");
		String myTime = year + "-"+ monthStr + "-" + dayStr;
		return myTime;
	}

	public interface OnSelecteTimeDialogListener {
		void selecteTimes(String time);
	}


}
