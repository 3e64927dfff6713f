/*
 * Plain holder for provider hours, filled either from a JSON object or from a ProviderHours
 * instance. The JSON path fills all eight fields and defaults absent keys to an empty string. The
 * ProviderHours path copies six of them by KvmSerializable index.
 */
package com.alritix.providerdatainterface.moudle;

import com.alritix.providerdatainterface.JsonSerializable;

import org.json.JSONObject;

public class ProviderHoursDeserialized implements JsonSerializable {

	public String timeslot;
	public String availability;
	public String max_appts;
	public String appt_class;
	public String office_location;
	public String day_num;
	public String start_time;
	public String end_time;
	
	/**
	 * optString turns a missing key into "" and a number into its text. So {"day_num":2} gives
	 * day_num "2" and every other field "".
	 */
	@Override
	public void deserialize(JSONObject jo) {
		timeslot = jo.optString( "timeslot", "" );
		availability = jo.optString("availability", "");
		max_appts = jo.optString("max_appts", "");
		appt_class = jo.optString("appt_class","");
		office_location = jo.optString("office_location","");
		day_num = jo.optString( "day_num", "" );
		start_time = jo.optString("start_time", "");
		end_time = jo.optString("end_time", "");

	}
	
	/**
	 * Copies indices 0, 1, 2, 5, 6 and 7, so appt_class and office_location keep their previous
	 * values. Each getProperty result has toString called on it, so a null field in hours throws
	 * NullPointerException.
	 */
	public void deserialize(ProviderHours hours) {
		timeslot = hours.getProperty(0).toString();
		availability = hours.getProperty(1).toString();
		max_appts = hours.getProperty(2).toString();
		day_num = hours.getProperty(5).toString();
		start_time = hours.getProperty(6).toString();
		end_time = hours.getProperty(7).toString();
	}

	@Override
	public void serialize(JSONObject jo) {

	}
	
	public String getTimeslot() {
		return timeslot;
	}

	public void setTimeslot(String timeslot) {
		this.timeslot = timeslot;
	}

	public String getAvailability() {
		return availability;
	}

	public void setAvailability(String availability) {
		this.availability = availability;
	}

	public String getMax_appts() {
		return max_appts;
	}

	public void setMax_appts(String max_appts) {
		this.max_appts = max_appts;
	}

	public String getAppt_class() {
		return appt_class;
	}

	public void setAppt_class(String appt_class) {
		this.appt_class = appt_class;
	}

	public String getOffice_location() {
		return office_location;
	}

	public void setOffice_location(String office_location) {
		this.office_location = office_location;
	}

	public String getDay_num() {
		return day_num;
	}

	public void setDay_num(String day_num) {
		this.day_num = day_num;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getEnd_time() {
		return end_time;
	}

}
