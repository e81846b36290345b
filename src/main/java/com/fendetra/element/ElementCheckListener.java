/*
 * Keeps selectedElements in step with one row's checkbox: checking adds the row position once,
 * unchecking removes it. Integer.valueOf makes remove match by value on the raw List rather than
 * by index.
 */
package com.fendetra.element;

import android.widget.CompoundButton;

class ElementCheckListener implements CompoundButton.OnCheckedChangeListener {
	final ElementAdapter adapter;
	private final int position;

	ElementCheckListener(ElementAdapter adapter, int i) {
		this.adapter = adapter;
		this.position = i;
	}

	public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
		if (isChecked) {
			if (!adapter.activity.isSelected(Integer.valueOf(position)))
				adapter.activity.selectedElements
				.add(Integer.valueOf(position));
		} else {
			adapter.activity.selectedElements
			.remove(Integer.valueOf(position));
		}
	}
}
