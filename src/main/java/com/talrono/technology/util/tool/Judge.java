/*
 * Maps readings to UI colours drawn from six shared palette constants. JudgeSurface turns a grade
 * string into a colour. JudgeWRW picks a ladder of value bands by itcode and returns the colour of
 * the band that deep falls in. Both methods are stateless and fall back to Green when nothing
 * matches.
 */
package com.talrono.technology.util.tool;

import android.graphics.Color;

/**
 * ui显示相关工具类
 */
public class Judge {
	/**
	 * Shared palette returned by both methods; Color.rgb packs each into an opaque ARGB int with
	 * alpha 255.
	 */
	public static final int Green = Color.rgb(0, 228, 0);
	public static final int Yellow = Color.rgb(225, 225, 0);
	public static final int Orange = Color.rgb(225, 126, 0);
	public static final int Red = Color.rgb(225, 0, 0);
	public static final int Purple = Color.rgb(153, 0, 76);
	public static final int RedBrown = Color.rgb(126, 0, 35);
	/**
	 * Grades I, II and III all give Green. Any other string gives Green at the end as well. data
	 * must be non-null because equals is called on it.
	 */
	public static int JudgeSurface(String data) {
		if (data.equals("I")) {
			return Green;
		} else if (data.equals("II")) {
			return Green;
		} else if (data.equals("III")) {
			return Green;
		}  else if (data.equals("IV")) {
			return Yellow;
		}  else if (data.equals("V")) {
			return Orange;
		}  else if (data.equals("\ufffd\ufffdV")) {
			return Red;
		} 
		
		return Green;
	}

	
	/**
	 * 空水风标准颜色
	 * @param itcode
	 * @param deep
	 */
	public static int JudgeWRW(String itcode, Double deep){





		// Each itcode branch tests its bands in order, and the first match wins. For example,
		// itcode "101" with deep 300 fails <=150, passes 151..500 and returns Yellow. deep is
		// unboxed in every banded comparison, so a null deep throws NullPointerException there.
		if (itcode.equals("101")) {
			if (deep<=150 ) {
				return Green;
			} else if (deep>=151 && deep<=500) {
				return Yellow;
			} else if (deep>=501 && deep<=650) {
				return Orange;
			} else if (deep>=651 && deep<=800) {
				return Red;
			} else if (deep >= 801){
				return Purple;
			}
		}else if (itcode.equals("132")) {
				if (deep<=35 ) {
					return Green;
				} else if (deep>=36 && deep<=75) {
					return Yellow;
				} else if (deep>=76 && deep<=115) {
					return Orange;
				} else if (deep>=116 && deep<=150) {
					return Red;
				} else if(deep>=151 && deep<=250){
					return Purple;
				}else if(deep >= 251){
					return RedBrown;
				}
		}else if (itcode.equals("107")) {
			if (deep<=50 ) {
				return Green;
			} else if (deep>=51 && deep<=150) {
				return Yellow;
			} else if (deep>=151 && deep<=250) {
				return Orange;
			} else if (deep>=251 && deep<=350) {
				return Red;
			} else if(deep>=351 && deep<=420){
				return Purple;
			}else if(deep >= 421){
				return RedBrown;
			}
	}else if (itcode.equals("141")) {
		if (deep<=100 ) {
			return Green;
		} else if (deep>=101 && deep<=200) {
			return Yellow;
		} else if (deep>=201 && deep<=700) {
			return Orange;
		} else if (deep>=701 && deep<=1200) {
			return Red;
		} else if(deep>=1201 && deep<=2340){
			return Purple;
		}else if(deep >= 2341){
			return RedBrown;
		}
}else if (itcode.equals("106")) {
	if (deep<=5 ) {
		return Green;
	} else if (deep>=6 && deep<=10) {
		return Yellow;
	} else if (deep>=11 && deep<=35) {
		return Orange;
	} else if (deep>=36 && deep<=60) {
		return Red;
	} else if(deep>=61 && deep<=90){
		return Purple;
	}else if(deep >= 91){
		return RedBrown;
	}
}else if (itcode.equals("108")) {
	if (deep<=160 ) {
		return Green;
	} else if (deep>=161 && deep<=200) {
		return Yellow;
	} else if (deep>=201 && deep<=300) {
		return Orange;
	} else if (deep>=301 && deep<=400) {
		return Red;
	} else if(deep>=401 && deep<=800){
		return Purple;
	}else if(deep >= 801){
		return RedBrown;
	}
}else if (itcode.equals("air_aqi")) {
	if (deep<=50 ) {
		return Green;
	} else if (deep>=51 && deep<=100) {
		return Yellow;
	} else if (deep>=101 && deep<=150) {
		return Orange;
	} else if (deep>=151 && deep<=200) {
		return Red;
	} else if(deep>=201 && deep<=300){
		return Purple;
	}else if(deep >= 301){
		return RedBrown;
	}
}else if (itcode.equals("1028")) {
	if (deep<=15 ) {
		return Green;
	} else if (deep>=0 && deep<=15) {
		return Yellow;
	} else if (deep>=16 && deep<=20) {
		return Orange;
	} else if (deep>=21 && deep<=30) {
		return Red;
	} else if(deep>=31 && deep<=40){
		return Purple;
	}else if(deep >= 41){
		return RedBrown;
	}
}else if (itcode.equals("1027")) {
	// Unlike the integer ladders, this one uses strict lower bounds, so fractional values meet no
	// gaps. For example, 0.3 is >0.15 and <=0.5, which gives Yellow.
	if (deep<=0.15 ) {
		return Green;
	} else if (deep>0.15 && deep<=0.5) {
		return Yellow;
	} else if (deep>0.5 && deep<=1) {
		return Orange;
	} else if (deep>1 && deep<=1.5) {
		return Red;
	} else if(deep>1.5 && deep<=2){
		return Purple;
	}else if(deep > 2){
		return RedBrown;
	}
}else if (itcode.equals("surface_aqi")) {
	// This ladder has no Purple band, so anything above 7.2 goes straight to RedBrown.
	if (deep<=0.8 ) {
		return Green;
	} else if (deep>0.8 && deep<=2.5) {
		return Yellow;
	} else if (deep>2.5 && deep<=4.25) {
		return Orange;
	} else if (deep>4.25 && deep<=7.2) {
		return Red;
	} else if(deep>7.2){
		return RedBrown;
	}
}else if (itcode.equals("14359")) {
	if (deep<=2 ) {
		return Green;
	} else if (deep>2 && deep<=4) {
		return Yellow;
	} else if (deep>4 && deep<=6) {
		return Orange;
	} else if (deep>6 && deep<=10) {
		return Red;
	} else if(deep>10 && deep<=15){
		return Purple;
	}else if(deep > 15){
		return RedBrown;
	}
}else if (itcode.equals("14360")) {
	if (deep<=0.15 ) {
		return Green;
	} else if (deep>0.15 && deep<=0.5) {
		return Yellow;
	} else if (deep>0.5 && deep<=1) {
		return Orange;
	} else if (deep>1 && deep<=1.5) {
		return Red;
	} else if(deep>1.5 && deep<=2){
		return Purple;
	}else if(deep > 2){
		return RedBrown;
	}
}else if (itcode.equals("drink_aqi")) {
	if (deep<=0.8 ) {
		return Green;
	} else if (deep>0.8 && deep<=2.5) {
		return Yellow;
	} else if (deep>2.5 && deep<=4.25) {
		return Orange;
	} else if (deep>4.25 && deep<=7.2) {
		return Red;
	} else if(deep>7.2){
		return RedBrown;
	}
}else if (itcode.equals("316")) {
		
		// These four codes return one fixed colour whatever deep holds, so deep is never unboxed
		// for them.
		return Color.rgb(17, 138	, 227);
	
}else if (itcode.equals("311")) {
	
	return Color.rgb(17, 138	, 227);

}else if (itcode.equals("201")) {
	return Color.rgb(17, 138	, 227);
}else if (itcode.equals("203")) {
	
	return Color.rgb(17, 138	, 227);

}

		// Reached for an unlisted itcode, or for a value that matches no band of its ladder.
		return Green;
	}
	
}
