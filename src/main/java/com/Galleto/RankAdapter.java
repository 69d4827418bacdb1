/*
 * Binds RankStrDelivery entries to row views for both ranking pages, using whichever row layout id
 * the caller passes. Every row layout must contain txtRankNo, txtItem1, txtItem21 and txtItem22.
 */
package com.Galleto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * ランキング表示用のAdapterです.
 * 
 * 
 */
public class RankAdapter extends ArrayAdapter<RankStrDelivery> {

	private LayoutInflater inflater;
	private int intRid;
	private List<RankStrDelivery> items;

	public RankAdapter(Context context, int resourceId, List<RankStrDelivery> items) {
		super(context, resourceId, items);
		// Keeps its own reference to the list, which getView and getItems read directly.
		this.items = items;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		intRid = resourceId;
	}

	public List<RankStrDelivery> getItems(){
		return this.items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		// A recycled row is reused as it is; only a new one is inflated, and no parent is
		// attached.
		if (v == null) {
			v = inflater.inflate(intRid, null);
		}

		RankStrDelivery entry = items.get(position);
		//値
		TextView txtRankNo = v.findViewById(R.id.txtRankNo);
		// The rank number is an int, so it is turned into text before setText.
		txtRankNo.setText(String.valueOf(entry.getRankNo()));
		TextView txtItem1 = v.findViewById(R.id.txtItem1);
		txtItem1.setText(entry.getItem1());
		TextView txtItem21 = v.findViewById(R.id.txtItem21);
		txtItem21.setText(entry.getItem21());
		TextView txtItem22 = v.findViewById(R.id.txtItem22);
		txtItem22.setText(entry.getItem22());
		return v;
	}
}
