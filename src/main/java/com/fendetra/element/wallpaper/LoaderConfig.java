/*
 * Holds the id that a BitmapLoader records at creation and compares against later.
 */
package com.fendetra.element.wallpaper;

class LoaderConfig {
	int id;
}
