/*
 * Caches one element row's views; stored as the row's tag for recycling.
 */
package com.fendetra.element;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

class ElementViewHolder {
	ImageView icon;
	LinearLayout selectLayout;
	CheckBox checkBox;
}
