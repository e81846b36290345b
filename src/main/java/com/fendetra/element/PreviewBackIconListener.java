/*
 * Adds no behaviour; it gives the back icon its own listener type.
 */
package com.fendetra.element;

/**
 * Closes the preview from its back icon, as the back row does.
 */
class PreviewBackIconListener extends PreviewBackListener {
	PreviewBackIconListener(WallPreview preview) {
		super(preview);
	}
}
