/*
 * Single-row list adapter for the located current city entry: getView inflates the weather_gps
 * layout, and getItem returns the locale_city string resource.
 */
package com.zf.weatherclock.weather.citylist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zf.weatherclock.weather.app.R;

/***********************************
单项列表：显示“当前城市”(定位)条目
 *************************************/
public final class GpsLocationAdapter extends BaseAdapter
{
	private Context context=null;

	@Override
	public final int getCount()
	{
		return 1;
	}

	@Override
	public final Object getItem(int position)
	{
		return context.getResources().
    	getString(R.string.locale_city);
	}

	@Override
	public final long getItemId(int position)
	{ 
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		// A recycled view is returned unchanged, because the one row has no content that depends
		// on position.
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(
					R.layout.weather_gps, null);
		return convertView;
	}

	/**
	 * The context must not be null, because getItem and getView both use it.
	 */
	public GpsLocationAdapter(Context context)
	{
		this.context = context;
	}

}
