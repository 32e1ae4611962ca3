/*
 * Holds one section header row; the caller passes the id of the TextView to look up in the
 * inflated view.
 */
package com.Music.VCPlayer;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class HeaderViewHolder extends RecyclerView.ViewHolder
{
	public TextView textView;

	public HeaderViewHolder(View itemView, int resId)
	{
		super(itemView);
		textView = (TextView) itemView.findViewById(resId);
	}

}
