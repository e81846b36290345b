/*
 * Feeds the element dialog's list, one row per entry of the activity's elementNames, with the row
 * position serving as the element's id in selectedElements. Rows are recycled through an
 * ElementViewHolder kept in the view's tag, and each bind attaches fresh listeners for the current
 * position.
 */
package com.fendetra.element;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fendetra.element.util.ElementResources;
import com.fendetra.xueshan.R;

class ElementAdapter extends BaseAdapter {
	final SettingActivity activity;
	private final LayoutInflater inflater;

	public ElementAdapter(SettingActivity activity) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
	}

	public int getCount() {
		return activity.elementNames.length;
	}

	public Object getItem(int i) {
		return activity.elementNames[i];
	}

	public long getItemId(int i) {
		return i;
	}

	public View getView(int i, View convertView, ViewGroup parent) {
		ElementViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.element_item, parent,
					false);
			viewHolder = new ElementViewHolder();
			viewHolder.icon = (ImageView) convertView
					.findViewById(R.id.ele_icon);
			viewHolder.checkBox = (CheckBox) convertView
					.findViewById(R.id.ele_select);
			viewHolder.selectLayout = (LinearLayout) convertView
					.findViewById(R.id.ele_item_sele_lay);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ElementViewHolder) convertView.getTag();
		}

		viewHolder.icon.setImageBitmap(ElementResources.loadBitmap(
				activity, activity.elementNames[i], "element"));
		viewHolder.selectLayout
		.setOnClickListener(new RowToggleListener(this,
				viewHolder));
		// The change listener is replaced before setChecked runs, so any callback setChecked fires
		// belongs to position i; because the checked state equals selectedElements.contains(i),
		// its add or remove leaves the list unchanged. In the other order a recycled row's old
		// listener would edit the previous position.
		viewHolder.checkBox
		.setOnCheckedChangeListener(new ElementCheckListener(this, i));
		viewHolder.checkBox.setChecked(activity.selectedElements
				.contains(Integer.valueOf(i)));
		return convertView;
	}
}
