/*
 * Builds a SQL sort clause from PlayerSettings.sortBy and sortDirection. Each known choice maps to
 * a column and a direction, with title and ASC used for anything else.
 */
package com.Music.VCPlayer;

import android.util.Log;

public class SortClauseBuilder {
	
	public static String buildSortClause() {
		
		// Example: sortBy "Artist" with sortDirection "DESC" gives "artist COLLATE NOCASE DESC".
		String param = sortColumn() + sortDirection();
		
		Log.d("SortByFinal", "THe Param is " + param);
		
		return param;
		
	}
	
	private static String sortDirection() {
		String choice = PlayerSettings.sortDirection;
		String param;

		
		// A null setting throws NullPointerException in this string switch, while an unknown value
		// falls through to ASC.
		switch (choice) {
		
		case "ASC":
			param = "ASC";
			break;
		case "DESC":
			param = "DESC";
			break;
		default:
			param = "ASC";
			break;
		}
		
		return param;
	}
	
	private static String sortColumn() {
		
		String param;
		String choice = PlayerSettings.sortBy;
		
		Log.d("SortByChoice", "choice is " + PlayerSettings.sortBy);

		
		switch (choice) {
		
		case "Album":
			param = "album";
			break;
		case "Artist":
			param = "artist";
			break;
		case "Title":
			param = "title";
			break;
		case "Duration":
			param = "duration";
			break;
		default:
			param = "title";
			break;
		}
		
		// NOCASE makes the order ignore letter case, and the trailing space separates it from the
		// direction.
		param += " COLLATE NOCASE ";
		
		return param;
	}

}
