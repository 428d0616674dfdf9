/*
 * Static helpers that build the fixed expense and income category lists, map an icon name back to
 * a drawable id by reflection, total one month's records and stamp group-header date labels onto a
 * record list. The category builders create new lists on every call, so callers can change
 * selection flags without affecting each other. getMonthTotals and assignDateLabels walk the list
 * once and treat matching records as contiguous runs. They give the intended result only when
 * records of the same month or day sit next to each other, as in a list ordered by time, and
 * assignDateLabels writes into the records in place.
 */
package com.teltenex.calculator.utils;

import android.content.Context;

import com.Calculators.prevow.R;
import com.teltenex.calculator.IconRes;
import com.teltenex.calculator.model.ExpenseCategory;
import com.teltenex.calculator.model.ExpenseRecord;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RecordHelper {
	
	/**
	 * Builds ten expense categories in display order, each with normal and selected icon ids, the
	 * matching drawable names as strings, an ARGB colour and a label looked up from string
	 * resources.
	 */
	public static List<ExpenseCategory> getRecordItems(Context mContext){
		List<ExpenseCategory> recordItems = new ArrayList<ExpenseCategory>();
		ExpenseCategory item1 = new ExpenseCategory();
		// Only the first entry starts selected, so a freshly built list always has exactly one
		// selected category.
		item1.selected = true;
		item1.iconRes = R.drawable.record_1;
		item1.selectedIconRes = R.drawable.record_1_select;
		// The names repeat the drawable resource names as plain strings; getDrawableId turns a
		// string such as these back into an id.
		item1.iconName = "record_1";
		item1.selectedIconName = "record_1_select";
		// Colours are ARGB ints whose top byte 0xFF makes them fully opaque.
		item1.color = 0xFFFF8143;
		item1.label = mContext.getString(R.string.r_1);
		recordItems.add(item1);
		ExpenseCategory item2 = new ExpenseCategory();
		item2.selected = false;
		item2.iconRes = R.drawable.record_2;
		item2.selectedIconRes = R.drawable.record_2_select;
		item2.iconName = "record_2";
		item2.selectedIconName = "record_2_select";
		item2.color = 0xFFD967FF;
		item2.label = mContext.getString(R.string.r_2);
		recordItems.add(item2);
		ExpenseCategory item3 = new ExpenseCategory();
		item3.selected = false;
		item3.iconRes = R.drawable.record_3;
		item3.selectedIconRes = R.drawable.record_3_select;
		item3.iconName = "record_3";
		item3.selectedIconName = "record_3_select";
		item3.color = 0xFF3FC9D2;
		item3.label = mContext.getString(R.string.r_3);
		recordItems.add(item3);
		ExpenseCategory item4 = new ExpenseCategory();
		item4.selected = false;
		item4.iconRes = R.drawable.record_4;
		item4.selectedIconRes = R.drawable.record_4_select;
		item4.iconName = "record_4";
		item4.selectedIconName = "record_4_select";
		item4.color = 0xFF3E90FF;
		item4.label = mContext.getString(R.string.r_4);
		recordItems.add(item4);
		ExpenseCategory item5 = new ExpenseCategory();
		item5.selected = false;
		item5.iconRes = R.drawable.record_5;
		item5.selectedIconRes = R.drawable.record_5_select;
		item5.iconName = "record_5";
		item5.selectedIconName = "record_5_select";
		item5.color = 0xFFFFA10D;
		item5.label = mContext.getString(R.string.r_5);
		recordItems.add(item5);
		ExpenseCategory item6 = new ExpenseCategory();
		item6.selected = false;
		item6.iconRes = R.drawable.record_6;
		item6.selectedIconRes = R.drawable.record_6_select;
		item6.iconName = "record_6";
		item6.selectedIconName = "record_6_select";
		item6.color = 0xFF47B66F;
		item6.label = mContext.getString(R.string.r_6);
		recordItems.add(item6);
		ExpenseCategory item7 = new ExpenseCategory();
		item7.selected = false;
		item7.iconRes = R.drawable.record_7;
		item7.selectedIconRes = R.drawable.record_7_select;
		item7.iconName = "record_7";
		item7.selectedIconName = "record_7_select";
		item7.color = 0xFF37B2F8;
		item7.label = mContext.getString(R.string.r_7);
		recordItems.add(item7);
		ExpenseCategory item8 = new ExpenseCategory();
		item8.selected = false;
		item8.iconRes = R.drawable.record_8;
		item8.selectedIconRes = R.drawable.record_8_select;
		item8.iconName = "record_8";
		item8.selectedIconName = "record_8_select";
		item8.color = 0xFF8A51FF;
		item8.label = mContext.getString(R.string.r_8);
		recordItems.add(item8);
		ExpenseCategory item9 = new ExpenseCategory();
		item9.selected = false;
		item9.iconRes = R.drawable.record_9;
		item9.selectedIconRes = R.drawable.record_9_select;
		item9.iconName = "record_9";
		item9.selectedIconName = "record_9_select";
		item9.color = 0xFFFF5656;
		item9.label = mContext.getString(R.string.r_9);
		recordItems.add(item9);
		ExpenseCategory item10 = new ExpenseCategory();
		item10.selected = false;
		item10.iconRes = R.drawable.record_10;
		item10.selectedIconRes = R.drawable.record_10_select;
		item10.iconName = "record_10";
		item10.selectedIconName = "record_10_select";
		item10.color = 0xFFA0A0A0;
		item10.label = mContext.getString(R.string.r_10);
		recordItems.add(item10);
		return recordItems;
	}
	
	/**
	 * Same shape as getRecordItems but seven entries. The selected drawables
	 * here are named income_select_N, not income_N_select.
	 */
	public static List<ExpenseCategory> getIncomeItems(Context mContext){
		List<ExpenseCategory> recordItems = new ArrayList<ExpenseCategory>();
		ExpenseCategory item1 = new ExpenseCategory();
		// As with expenses, the first income category is the one preselected.
		item1.selected = true;
		item1.iconRes = R.drawable.income_1;
		item1.selectedIconRes = R.drawable.income_select_1;
		item1.iconName = "income_1";
		item1.selectedIconName = "income_select_1";
		item1.color = 0xFFFF76B1;
		item1.label = mContext.getString(R.string.r_r_1);
		recordItems.add(item1);
		ExpenseCategory item2 = new ExpenseCategory();
		item2.selected = false;
		item2.iconRes = R.drawable.income_2;
		item2.selectedIconRes = R.drawable.income_select_2;
		item2.iconName = "income_2";
		item2.selectedIconName = "income_select_2";
		item2.color = 0xFF8DA0FA;
		item2.label = mContext.getString(R.string.r_r_2);
		recordItems.add(item2);
		ExpenseCategory item3 = new ExpenseCategory();
		item3.selected = false;
		item3.iconRes = R.drawable.income_3;
		item3.selectedIconRes = R.drawable.income_select_3;
		item3.iconName = "income_3";
		item3.selectedIconName = "income_select_3";
		item3.color = 0xFFF8C464;
		item3.label = mContext.getString(R.string.r_r_3);
		recordItems.add(item3);
		ExpenseCategory item4 = new ExpenseCategory();
		item4.selected = false;
		item4.iconRes = R.drawable.income_4;
		item4.selectedIconRes = R.drawable.income_select_4;
		item4.iconName = "income_4";
		item4.selectedIconName = "income_select_4";
		item4.color = 0xFFFC7474;
		item4.label = mContext.getString(R.string.r_r_4);
		recordItems.add(item4);
		ExpenseCategory item5 = new ExpenseCategory();
		item5.selected = false;
		item5.iconRes = R.drawable.income_5;
		item5.selectedIconRes = R.drawable.income_select_5;
		item5.iconName = "income_5";
		item5.selectedIconName = "income_select_5";
		item5.color = 0xFF6EB2FE;
		item5.label = mContext.getString(R.string.r_r_5);
		recordItems.add(item5);
		ExpenseCategory item6 = new ExpenseCategory();
		item6.selected = false;
		item6.iconRes = R.drawable.income_6;
		item6.selectedIconRes = R.drawable.income_select_6;
		item6.iconName = "income_6";
		item6.selectedIconName = "income_select_6";
		item6.color = 0xFF74DB9A;
		item6.label = mContext.getString(R.string.r_r_6);
		recordItems.add(item6);
		ExpenseCategory item7 = new ExpenseCategory();
		item7.selected = false;
		item7.iconRes = R.drawable.income_7;
		item7.selectedIconRes = R.drawable.income_select_7;
		item7.iconName = "income_7";
		item7.selectedIconName = "income_select_7";
		item7.color = 0xFFADADAD;
		item7.label = mContext.getString(R.string.r_r_7);
		recordItems.add(item7);
		return recordItems;
	}
	
	/**
	 * Looks up a public field with the given name on IconRes.Icons and reads it as a static int.
	 * Any failure, such as a missing field name (NoSuchFieldException), a null name, or a field
	 * that is not a static int, is logged and leaves the record_10_select id as the result. For
	 * example, "foo" returns that fallback.
	 */
	public static int getDrawableId(String iconName){
		int iconResId = R.drawable.record_10_select;
		try {
			Field field = IconRes.Icons.class.getField(iconName);
			iconResId = field.getInt(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return iconResId;
	}
	
	/**
	 * Returns a two-element array: index 0 sums records with type 1 and index 1 sums all other
	 * types, counting only records in the same calendar month and year as time in the device's
	 * default time zone. A null or empty list, or one with no record in that month, gives {0, 0}.
	 */
	public static float[] getMonthTotals(List<ExpenseRecord> recordItems,long time){
		float[] amount = new float[]{0,0};
		if(recordItems!=null){
			// calendar1 is reused for every record, while calendar2 holds the target month.
			Calendar calendar1 = Calendar.getInstance();
			Calendar calendar2 = Calendar.getInstance();
			calendar2.setTimeInMillis(time);
			int curYear = calendar2.get(Calendar.YEAR);
			int curMonth = calendar2.get(Calendar.MONTH);
			for(int i=0;i<recordItems.size();i++){
				calendar1.setTimeInMillis(recordItems.get(i).time);
				int year = calendar1.get(Calendar.YEAR);
				int month = calendar1.get(Calendar.MONTH);
				// The first record in the target month starts a run. Later matches are summed only
				// while they follow without a gap, so for months [Mar, Feb, Feb, Jan, Feb] and a
				// February time, indexes 1 and 2 are counted and index 4 is not.
				if(curYear==year && curMonth==month){
					ExpenseRecord item = recordItems.get(i);
					if(item.type==1){
						// amount is a string; Float.parseFloat throws NumberFormatException on
						// non-numeric text, which escapes this method.
						amount[0]+=Float.parseFloat(item.amount);
					}else{
						amount[1]+=Float.parseFloat(item.amount);
					}
					// A match at the last index has no run to scan, so the loop ends and the
					// totals are returned below.
					if(i+1>=recordItems.size()){
						break;
					}else{
						for(int j=i+1;j<recordItems.size();j++){
							calendar1.setTimeInMillis(recordItems.get(j).time);
							year = calendar1.get(Calendar.YEAR);
							month = calendar1.get(Calendar.MONTH);
							if(curYear==year && curMonth==month){
								item = recordItems.get(j);
								if(item.type==1){
									amount[0]+=Float.parseFloat(item.amount);
								}else{
									amount[1]+=Float.parseFloat(item.amount);
								}
							}else{
								break;
							}
						}
						// Returns as soon as the run ends, so no later records are examined.
						return amount;
					}
				}
			}
		}
		return amount;
	}
	
	/**
	 * Gives the first record of each run of consecutive records in the same bucket a header label
	 * and sets every other record in that run to an empty string. The buckets are: any time after
	 * now, today, yesterday, the day before yesterday, a day in the current month, a day in the
	 * current year, and any earlier day. Records in the later buckets are grouped by their own
	 * calendar day.
	 */
	public static void assignDateLabels(Context mContext,ArrayList<ExpenseRecord> recordItems){
		if(recordItems!=null){
			/**
		     * get current time.
		     */
			Calendar calendar1 = Calendar.getInstance();
			// calendar1 is never moved after this, so it always reports the current year, month
			// and day.
			long curTime = calendar1.getTimeInMillis();
			for(int i=0;i<recordItems.size();i++){
				ExpenseRecord item = recordItems.get(i);
				// Checked before the day tests, so a record later today counts as future, and all
				// consecutive future records share one label whatever their dates.
				if(item.time>curTime){
					//future
					item.dateLabel = mContext.getString(R.string.r_future);
					int j;
					for(j=i+1;j<recordItems.size();j++){
						if(recordItems.get(j).time>curTime){
							recordItems.get(j).dateLabel = "";
						}else{
							break;
						}
					}
					// Setting i to j - 1 lets the loop's i++ land on j, the first record outside
					// the run: with future records at 0-2, j stops at 3, i becomes 2 and the next
					// pass handles 3.
					i = j-1;
				}else{
					Calendar calendar2 = Calendar.getInstance();
					calendar2.setTimeInMillis(item.time);
					int curYear = calendar1.get(Calendar.YEAR);
					int curMonth = calendar1.get(Calendar.MONTH);
					int curDayOfMonth = calendar1.get(Calendar.DAY_OF_MONTH);
					int year2 = calendar2.get(Calendar.YEAR);
					int month2 = calendar2.get(Calendar.MONTH);
					int dayOfMonth2 = calendar2.get(Calendar.DAY_OF_MONTH);
					if(curYear == year2 && curMonth == month2 && curDayOfMonth == dayOfMonth2){
						//current day
						item.dateLabel = mContext.getString(R.string.r_today);
						int j;
						for(j=i+1;j<recordItems.size();j++){
							calendar2.setTimeInMillis(recordItems.get(j).time);
							year2 = calendar2.get(Calendar.YEAR);
							month2 = calendar2.get(Calendar.MONTH);
							dayOfMonth2 = calendar2.get(Calendar.DAY_OF_MONTH);
							if(curYear == year2 && curMonth == month2 && curDayOfMonth == dayOfMonth2){
								recordItems.get(j).dateLabel = "";
							}else{
								break;
							}
						}
						i = j-1;
					}else{
						// Shifting the record forward one day and comparing with today handles
						// month and year rollover, so a record on December 31 with today January 1
						// is labelled yesterday.
						calendar2.add(Calendar.DATE, 1);
						int year3 = calendar2.get(Calendar.YEAR);
						int month3 = calendar2.get(Calendar.MONTH);
						int dayOfMonth3 = calendar2.get(Calendar.DAY_OF_MONTH);
						if(curYear == year3 && curMonth == month3 && curDayOfMonth == dayOfMonth3){
							//yesterday
							item.dateLabel = mContext.getString(R.string.r_yesterday);
							int j;
							for(j=i+1;j<recordItems.size();j++){
								calendar2.setTimeInMillis(recordItems.get(j).time);
								calendar2.add(Calendar.DATE, 1);
								int year4 = calendar2.get(Calendar.YEAR);
								int month4 = calendar2.get(Calendar.MONTH);
								int dayOfMonth4 = calendar2.get(Calendar.DAY_OF_MONTH);
								if(curYear == year4 && curMonth == month4 && curDayOfMonth == dayOfMonth4){
									recordItems.get(j).dateLabel = "";
								}else{
									break;
								}
							}
							i = j-1;
						}else{
							// This adds a second day to the already shifted calendar, so the
							// record is two days back in total; the run loop below resets each
							// record and adds 2 in one step.
							calendar2.add(Calendar.DATE, 1);
							int year5 = calendar2.get(Calendar.YEAR);
							int month5 = calendar2.get(Calendar.MONTH);
							int dayOfMonth5 = calendar2.get(Calendar.DAY_OF_MONTH);
							if(curYear == year5 && curMonth == month5 && curDayOfMonth == dayOfMonth5){
								//the day before yesterday
								item.dateLabel = mContext.getString(R.string.r_before_yesterday);
								int j;
								for(j=i+1;j<recordItems.size();j++){
									calendar2.setTimeInMillis(recordItems.get(j).time);
									calendar2.add(Calendar.DATE, 2);
									int year6 = calendar2.get(Calendar.YEAR);
									int month6 = calendar2.get(Calendar.MONTH);
									int dayOfMonth6 = calendar2.get(Calendar.DAY_OF_MONTH);
									if(curYear == year6 && curMonth == month6 && curDayOfMonth == dayOfMonth6){
										recordItems.get(j).dateLabel = "";
									}else{
										break;
									}
								}
								i = j-1;
							}else{
								//other day
								calendar2.setTimeInMillis(item.time);
								int year6 = calendar2.get(Calendar.YEAR);
								int month6 = calendar2.get(Calendar.MONTH);
								int dayOfMonth6 = calendar2.get(Calendar.DAY_OF_MONTH);
								// Calendar.MONTH is zero-based, so the labels below add 1 for
								// display. With today April 10, a record on April 3 gets "3" plus
								// the day suffix, while one on March 5 takes the next branch and
								// gets "3" plus the month suffix, "5" and the day suffix.
								if(curYear == year6 && curMonth == month6){
									//current month,current year
									item.dateLabel = dayOfMonth6+mContext.getString(R.string.r_day);
									int j;
									for(j=i+1;j<recordItems.size();j++){
										calendar2.setTimeInMillis(recordItems.get(j).time);
										int year7 = calendar2.get(Calendar.YEAR);
										int month7 = calendar2.get(Calendar.MONTH);
										int dayOfMonth7 = calendar2.get(Calendar.DAY_OF_MONTH);
										// Run members are compared against this record's own date,
										// not against today, so each distinct earlier day starts
										// its own header.
										if(year6 == year7 && month6 == month7 && dayOfMonth6 == dayOfMonth7){
											recordItems.get(j).dateLabel = "";
										}else{
											break;
										}
									}
									i = j-1;
								}else if(curYear == year6){
									//current year
									item.dateLabel = (month6+1)+
											mContext.getString(R.string.r_month)+
											dayOfMonth6+
											mContext.getString(R.string.r_day);
									int j;
									for(j=i+1;j<recordItems.size();j++){
										calendar2.setTimeInMillis(recordItems.get(j).time);
										int year7 = calendar2.get(Calendar.YEAR);
										int month7 = calendar2.get(Calendar.MONTH);
										int dayOfMonth7 = calendar2.get(Calendar.DAY_OF_MONTH);
										if(year6 == year7 && month6 == month7 && dayOfMonth6 == dayOfMonth7){
											recordItems.get(j).dateLabel = "";
										}else{
											break;
										}
									}
									i = j-1;
								}else{
									// Records from other years get year, month and day, each
									// followed by its suffix string.
									item.dateLabel = year6+
											mContext.getString(R.string.r_year)+
											(month6+1)+
											mContext.getString(R.string.r_month)+
											dayOfMonth6+
											mContext.getString(R.string.r_day);
									int j;
									for(j=i+1;j<recordItems.size();j++){
										calendar2.setTimeInMillis(recordItems.get(j).time);
										int year7 = calendar2.get(Calendar.YEAR);
										int month7 = calendar2.get(Calendar.MONTH);
										int dayOfMonth7 = calendar2.get(Calendar.DAY_OF_MONTH);
										if(year6 == year7 && month6 == month7 && dayOfMonth6 == dayOfMonth7){
											recordItems.get(j).dateLabel = "";
										}else{
											break;
										}
									}
									i = j-1;
								}
							}
						}
					}
				}
			}
		}
	}
	
}
