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

	/**
	 * The same list backs both ArrayAdapter and getView, so it must not be changed separately.
	 */
	public RankAdapter(Context context, int resourceId, List<RankStrDelivery> items) {
		super(context, resourceId, items);
		this.items = items;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		intRid = resourceId;
	}

	public List<RankStrDelivery> test(){
		return this.items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		// A recycled row is reused; the layout is inflated only when none is passed in.
		if (v == null) {
			v = inflater.inflate(intRid, null);
		}

		RankStrDelivery hoge = items.get(position);
		//値
		TextView txtRankNo = (TextView) v.findViewById(R.id.txtRankNo);
		txtRankNo.setText(String.valueOf(hoge.getRankNo()));
		TextView txtItem1 = (TextView) v.findViewById(R.id.txtItem1);
		txtItem1.setText(hoge.getItem1());
		TextView txtItem21 = (TextView) v.findViewById(R.id.txtItem21);
		txtItem21.setText(hoge.getItem21());
		TextView txtItem22 = (TextView) v.findViewById(R.id.txtItem22);
		txtItem22.setText(hoge.getItem22());
		return v;
	}
}
