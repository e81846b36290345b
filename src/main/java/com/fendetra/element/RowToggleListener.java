/*
 * Lets a tap anywhere on an element row flip that row's checkbox, so the checkbox's own change
 * listener then adds or removes the position in selectedElements.
 */
package com.fendetra.element;

import android.view.View;

class RowToggleListener implements View.OnClickListener
{
  final ElementAdapter adapter;
  private final ElementViewHolder holder;

  RowToggleListener(ElementAdapter adapter, ElementViewHolder holder)
  {
    this.adapter = adapter;
    this.holder = holder;
  }

  public void onClick(View view)
  {
    if (this.holder.checkBox.isChecked())
    {
      this.holder.checkBox.setChecked(false);
      return;
    }
    this.holder.checkBox.setChecked(true);
  }
}
