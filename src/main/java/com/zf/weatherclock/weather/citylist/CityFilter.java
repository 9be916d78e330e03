/*
 * Filters the adapter's full city lists by a text constraint and installs the matches as the
 * adapter's visible groups and children. performFiltering maps each kept group's original index to
 * its kept child indices, and publishResults turns that map back into arrays, then expands or
 * collapses the list.
 */
package com.zf.weatherclock.weather.citylist;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/******************************
	定义过滤器来过滤城市
其中可以接受过滤类型的过滤器 某些字符，返回名的数组和匹配的对应的孩子。
***********************************/

final class CityFilter extends Filter
{
	final CityListAdapter adapter;

	CityFilter(CityListAdapter adapter)
	{
		super();
		this.adapter = adapter;
	}

	@Override
	protected final FilterResults performFiltering(
			CharSequence constraint)
	{
		FilterResults results = new FilterResults();
		Map<Integer, ArrayList<Integer>> idMap 
		= new HashMap<Integer, ArrayList<Integer>>();

		//过滤空
		if (constraint == null || constraint.length() == 0)
		{
			ArrayList<Integer> child;
			// A null or empty constraint keeps every group with all of its children.
			for (int i = 0; i < adapter.allGroups.length; i++)
			{
				child = new ArrayList<Integer>();
				for (int j = 0; j < adapter.allChildren[i].length; j++)
					child.add(j);
				idMap.put(i, child);
			}
		}

		// 过滤
		else
		{
			String value = constraint.toString();  

			ArrayList<Integer> child;
			for (int i = 0; i < adapter.allGroups.length; i++) 
			{
				// A group whose name contains the text keeps all its children; otherwise only
				// children containing the text are kept, and the group is left out when none
				// match.
				if (adapter.allGroups[i].contains(value))  
				{
					child = new ArrayList<Integer>();
					for (int j = 0; j < adapter.allChildren[i].length; j++) 
						child.add(j);
					idMap.put(i, child);
				} 
				else 
				{
					child = new ArrayList<Integer>(); 
					for (int j = 0; j < adapter.allChildren[i].length; j++) 
						if (adapter.allChildren[i][j].contains(value))  
							child.add(j);
					if (child.size() > 0)  
						idMap.put(i, child);
				}
			}
		}

		// The count is the number of kept groups, not of kept children.
		results.values = idMap;
		results.count = idMap.size();

		return results;
	}

	@Override
	protected final void publishResults(CharSequence constraint,
			FilterResults results)
	{
		Map<Integer, ArrayList<Integer>> idMap
		= (Map<Integer, ArrayList<Integer>>) results.values;
		int size = idMap.size();

		// With no match at all, groups and children keep their previous arrays and the data set is
		// only invalidated.
		if (size > 0) 
		{
			int k = 0;
			String[] groups = new String[size];
			String[][] children = new String[size][];

			// Walking the original indices in order keeps the filtered groups in their original
			// order, while k counts only the groups kept so far.
			for (int i = 0; i < adapter.allGroups.length; i++)
			{
				if (idMap.containsKey(i)) 
				{
					groups[k] = adapter.allGroups[i];
					ArrayList<Integer> child = idMap.get(i); 

					int _size = child.size();
					children[k] = new String[_size];
					for (int j = 0; j < _size; j++)
						children[k][j] = adapter.allChildren[i][child.get(j)];
					k++;
				}
			}

			adapter.groups = groups;
			adapter.children = children;
			adapter.notifyDataSetChanged();

			int groupCount = adapter.getGroupCount();

			// Fewer than 34 visible groups are all expanded, and 34 or more are all collapsed, so
			// a narrow search shows its cities at once.
			if (groupCount < 34) 
				for (int i = 0; i < groupCount; i++)
					adapter.listView.expandGroup(i);
			else 
				for (int i = 0; i < groupCount; i++)
					adapter.listView.collapseGroup(i);
		}
		else 
			adapter.notifyDataSetInvalidated();
	}

}
