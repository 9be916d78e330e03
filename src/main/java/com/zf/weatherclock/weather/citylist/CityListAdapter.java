/*
 * Expandable-list adapter that shows city names as groups with child entries, each row a white
 * TextView. The full arrays stay in allGroups and allChildren for CityFilter to search, while rows
 * are served from groups and children, which the filter replaces after each search. Group and
 * child ids are plain positions.
 */
package com.zf.weatherclock.weather.citylist;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

public final class CityListAdapter extends BaseExpandableListAdapter implements
		Filterable //可过滤的
{
	/**
	 * Created lazily in getFilter, so one filter serves this adapter.
	 */
	private CityFilter filter;
	private Context context;
	String[] groups;
	String[][] children;

	/*************************
	构造函数传入的原始数组，过滤时以此为数据源
	**************************/
	String[] allGroups;
	String[][] allChildren;

	/**
	 * Held so CityFilter can expand or collapse groups after publishing results.
	 */
	ExpandableListView listView;

	/**
	 * Both pairs start as the same arrays; filtering replaces only groups and children, so the
	 * full lists stay in allGroups and allChildren.
	 */
	public CityListAdapter(Context context, ExpandableListView listView,
			String[] groups, String[][] children)
	{
		this.context = context;
		this.groups = groups;
		this.children = children;

		this.allGroups = groups;
		this.allChildren = children;

		this.listView = listView;
	}

	/**
	 * Builds one row: height 48 and left padding 32 are pixel values, and the text size of 18 is
	 * in scaled pixels.
	 */
	private TextView createTextView()
	{
		AbsListView.LayoutParams layoutParams 
		= new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 48);
		TextView textView = new TextView(context);

		textView.setLayoutParams(layoutParams);
		textView.setTextSize(18);
		textView.setTextColor(Color.WHITE);
		textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		textView.setPadding(32, 0, 0, 0);

		return textView;
	}

	@Override
	public final Object getChild(int groupPosition, int childPosition)
	{
		// Positions index the current filtered arrays, not the full ones.
		return children[groupPosition][childPosition];
	}

	@Override
	public final long getChildId(int groupPosition, int childPosition)
	{
		// The id is the child's position within its group in the current arrays.
		return childPosition;
	}

	@Override
	public final View getChildView(
			int groupPosition, 
			int childPosition, 
			boolean isLastChild, 
			View convertView, 
			ViewGroup parent)
	{
		TextView textView;
		if (convertView == null)
		{
			textView = createTextView();
			textView.setText(getChild(groupPosition, childPosition).toString());
		} else
		{
			// A recycled view is cast to TextView, which holds because every row here comes from
			// createTextView.
			textView = (TextView) convertView;
			textView.setText(getChild(groupPosition, 
					childPosition).toString());
		}
		return textView;
	}

	@Override
	public final int getChildrenCount(int groupPosition)
	{
		// Counts children of the filtered group, so it changes after each filter run.
		return children[groupPosition].length;
	}

	@Override
	public final Filter getFilter()
	{
		if (filter == null)
			filter = new CityFilter(this);
		return filter;
	}

	@Override
	public final Object getGroup(int groupPosition)
	{
		return groups[groupPosition];
	}

	@Override
	public final int getGroupCount()
	{
		return groups.length;
	}

	@Override
	public final long getGroupId(int groupPosition)
	{
		// The group id is its position in the current arrays, so it changes when filtering removes
		// earlier groups.
		return groupPosition;
	}

	@Override
	public final View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent)
	{
		TextView textView;
		if (convertView == null)
		{
			textView = createTextView();
			textView.setText(getGroup(groupPosition).toString());
		}
		else
		{
			textView = (TextView) convertView;
			textView.setText(getGroup(groupPosition).toString());
		}
		return textView;
	}

	@Override
	public final boolean hasStableIds()
	{
		return true;
	}

	@Override
	public final boolean isChildSelectable(int groupPosition, int childPosition)
	{
		return true;
	}

}
