/*
 * Robolectric tests of the settings screen. Each test opens a fresh SettingActivity over the
 * "setinfo" preferences, which start empty for every test, while WallpaperConfig's static fields
 * carry over between tests. The tests cover showing saved values, saving size, speed and
 * background at once, the confirm and cancel paths of the element and direction dialogs, and the
 * buttons that leave the screen. Colours are checked at the centre pixel of bitmap drawables, so
 * each element image and each selection state is told apart by one solid colour.
 */
package com.fendetra.element;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fendetra.element.wallpaper.LiveWallpaperService;
import com.fendetra.element.wallpaper.WallpaperConfig;
import com.fendetra.xueshan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingActivityTest {
	/**
	 * The centre colours expected for the pink and yellow element images.
	 */
	static final int PINK = 0xFFFF4081, YELLOW = 0xFFFFEB3B;
	/**
	 * The centre colours of a direction icon's background when chosen and when not.
	 */
	static final int SELECTED = 0xFF2196F3, NORMAL = 0xFFBDBDBD;
	/**
	 * Read directly to check what the activity committed, not what it shows.
	 */
	private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
			.getSharedPreferences("setinfo", Context.MODE_PRIVATE);

	private SettingActivity open() {
		return Robolectric.buildActivity(SettingActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
	}

	/**
	 * Works only for a BitmapDrawable; any other drawable throws ClassCastException and fails the
	 * test.
	 */
	static int centre(Drawable drawable) {
		android.graphics.Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}

	/**
	 * The click opens the dialog synchronously, so the latest alert dialog is the one just shown.
	 */
	private AlertDialog openDialog(SettingActivity activity, int row) {
		activity.findViewById(row).performClick();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Builds the row through the adapter instead of taking a laid-out child; the tests rely on
	 * clicks on such a row still changing the dialog's selection.
	 */
	private View elementRow(AlertDialog dialog, int position) {
		ListView list = (ListView) dialog.findViewById(R.id.element_item);
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void showsSavedSettings() {
		// This fixes the mapping: direction 3 shows "Left", size 0.5 checks size_small and speed
		// 2.0 checks speed_big. With white.png off and the other flags unset, only two element
		// pictures show and the third slot is gone.
		prefs.edit().putInt("direct", 3).putFloat("size", 0.5f).putFloat("speed", 2.0f)
				.putBoolean("isBack", false).putBoolean("white.png", false).commit();
		SettingActivity activity = open();
		assertEquals("Left", ((TextView) activity.findViewById(R.id.direct_des)).getText().toString());
		assertEquals(R.id.size_small, ((RadioGroup) activity.findViewById(R.id.but_size_select)).getCheckedRadioButtonId());
		assertEquals(R.id.speed_big, ((RadioGroup) activity.findViewById(R.id.but_speed_select)).getCheckedRadioButtonId());
		assertFalse(((CheckBox) activity.findViewById(R.id.but_back_select)).isChecked());
		assertEquals(PINK, centre(((ImageView) activity.findViewById(R.id.element_des1)).getDrawable()));
		assertEquals(YELLOW, centre(((ImageView) activity.findViewById(R.id.element_des2)).getDrawable()));
		assertEquals(View.GONE, activity.findViewById(R.id.element_des3).getVisibility());
		// Opened from the launcher, the set-wallpaper button is shown; the last test covers the
		// picker case.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.set_wallpaper).getVisibility());
	}

	@Test
	public void sizeSpeedAndBackgroundSaveAtOnce() {
		SettingActivity activity = open();
		// Read with default false, so true shows that opening the screen stored the background
		// flag.
		assertTrue(prefs.getBoolean("isBack", false));
		// Radios save at once, with no confirm step: size_big stores 1.5 and speed_small stores
		// 0.5.
		activity.findViewById(R.id.size_big).performClick();
		activity.findViewById(R.id.speed_small).performClick();
		assertEquals(1.5f, prefs.getFloat("size", 0), 0);
		assertEquals(0.5f, prefs.getFloat("speed", 0), 0);
		// The whole row and the checkbox itself both toggle the flag, and each toggle is committed
		// at once.
		activity.findViewById(R.id.but_background_lay).performClick();
		assertFalse(prefs.getBoolean("isBack", true));
		activity.findViewById(R.id.but_back_select).performClick();
		assertTrue(prefs.getBoolean("isBack", false));
	}

	@Test
	public void elementDialogConfirmSavesAndCancelDiscards() {
		// pink.png off beforehand makes row 0 start unticked; the rows follow the asset order,
		// pink first, three in all.
		prefs.edit().putBoolean("pink.png", false).commit();
		SettingActivity activity = open();
		AlertDialog dialog = openDialog(activity, R.id.but_element_select);
		assertEquals(3, ((ListView) dialog.findViewById(R.id.element_item)).getAdapter().getCount());
		View row = elementRow(dialog, 0);
		assertEquals(PINK, centre(((ImageView) row.findViewById(R.id.ele_icon)).getDrawable()));
		assertFalse(((CheckBox) row.findViewById(R.id.ele_select)).isChecked());
		// Clicking the row ticks its checkbox, yet cancel must leave the stored flag false.
		row.findViewById(R.id.ele_item_sele_lay).performClick();
		assertTrue(((CheckBox) row.findViewById(R.id.ele_select)).isChecked());
		dialog.findViewById(R.id.elem_dialog_cancel).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(prefs.getBoolean("pink.png", true));

		// Reopening shows row 0 unticked again, so cancel really dropped the in-dialog tick.
		dialog = openDialog(activity, R.id.but_element_select);
		row = elementRow(dialog, 0);
		assertFalse(((CheckBox) row.findViewById(R.id.ele_select)).isChecked());
		row.findViewById(R.id.ele_item_sele_lay).performClick();
		// Row 0 is ticked on and row 1 ticked off; since white.png ends false, row 1 is the white
		// element, and the screen then shows only the ticked pink and yellow in order.
		elementRow(dialog, 1).findViewById(R.id.ele_item_sele_lay).performClick();
		dialog.findViewById(R.id.elem_dialog_confirm).performClick();
		assertTrue(prefs.getBoolean("pink.png", false));
		assertFalse(prefs.getBoolean("white.png", true));
		// With at least one element ticked, confirm leaves clearElements false.
		assertFalse(WallpaperConfig.clearElements);
		assertEquals(PINK, centre(((ImageView) activity.findViewById(R.id.element_des1)).getDrawable()));
		assertEquals(YELLOW, centre(((ImageView) activity.findViewById(R.id.element_des2)).getDrawable()));
		assertEquals(View.GONE, activity.findViewById(R.id.element_des3).getVisibility());
	}

	@Test
	public void elementDialogWithNoneTickedClearsElements() {
		SettingActivity activity = open();
		AlertDialog dialog = openDialog(activity, R.id.but_element_select);
		// With empty preferences every row starts ticked, so one click on each unticks everything.
		for (int i = 0; i < 3; i++)
			elementRow(dialog, i).findViewById(R.id.ele_item_sele_lay).performClick();
		dialog.findViewById(R.id.elem_dialog_confirm).performClick();
		// Confirming with nothing ticked sets the shared clearElements flag and hides every
		// element picture.
		assertTrue(WallpaperConfig.clearElements);
		assertFalse(prefs.getBoolean("yellow.png", true));
		assertEquals(View.GONE, activity.findViewById(R.id.element_des1).getVisibility());
		// WallpaperConfig is static and outlives this test's application, so the flag is reset for
		// the tests that follow.
		WallpaperConfig.clearElements = false;
	}

	@Test
	public void directionDialogConfirmSavesAndCancelDiscards() {
		SettingActivity activity = open();
		AlertDialog dialog = openDialog(activity, R.id.but_direct_select);
		// With no saved direction, icon 2 is the highlighted one.
		assertEquals(SELECTED, centre(dialog.findViewById(R.id.direct_icon2).getBackground()));
		// Choosing left moves the highlight to icon 3 at once, before anything is saved.
		dialog.findViewById(R.id.direct_left).performClick();
		assertEquals(SELECTED, centre(dialog.findViewById(R.id.direct_icon3).getBackground()));
		assertEquals(NORMAL, centre(dialog.findViewById(R.id.direct_icon2).getBackground()));
		dialog.findViewById(R.id.dialog_cancel).performClick();
		assertFalse(dialog.isShowing());
		// contains, not getInt, shows that cancel wrote no key at all.
		assertFalse(prefs.contains("direct"));

		dialog = openDialog(activity, R.id.but_direct_select);
		dialog.findViewById(R.id.direct_right).performClick();
		dialog.findViewById(R.id.dialog_confirm).performClick();
		// Right is stored as 4, and the label changes only after confirm.
		assertEquals(4, prefs.getInt("direct", 0));
		assertEquals("Right", ((TextView) activity.findViewById(R.id.direct_des)).getText().toString());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void buttonsOpenPreviewChooserAndClose() {
		SettingActivity activity = open();
		// Each button's effect is read from Robolectric's record of started activities, since
		// nothing is really launched.
		activity.findViewById(R.id.but_preview).performClick();
		assertEquals(WallPreview.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.set_wallpaper).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
		assertEquals(new ComponentName(activity, LiveWallpaperService.class),
				chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
		activity.findViewById(R.id.setting_back).performClick();
		assertTrue(activity.isFinishing());
		// A fresh activity is needed because the first is already finishing after the back row
		// click.
		activity = open();
		activity.findViewById(R.id.setting_back_icon).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void openedFromThePickerHidesSetWallpaper() {
		// This extra marks a launch from the wallpaper picker; the screen then hides its own
		// set-wallpaper button.
		Intent intent = new Intent().putExtra("android.service.wallpaper.PREVIEW_MODE", true);
		SettingActivity activity = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
		assertEquals(View.GONE, activity.findViewById(R.id.set_wallpaper).getVisibility());
	}
}
