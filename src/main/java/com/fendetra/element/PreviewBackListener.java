/*
 * Click handler that ends the WallPreview activity it holds; PreviewBackIconListener inherits it
 * unchanged.
 */
package com.fendetra.element;

import android.view.View;

/**
 * Closes the preview.
 */
class PreviewBackListener implements View.OnClickListener {
	final WallPreview preview;

	PreviewBackListener(WallPreview preview) {
		this.preview = preview;
	}

	public void onClick(View view) {
		this.preview.finish();
	}
}
