/*
 * Settings screen for the wallpaper. onCreate builds the views, attaches listeners, opens the
 * "setinfo" preferences and then copies stored values back into the widgets. Size and speed radios
 * commit at once through saveFloat, while the element and direction choices go through dialogs
 * whose listeners write to a preferences editor. The list selectedElements holds row positions
 * into elementNames and is shared with the element dialog's adapter and listeners.
 */
package com.fendetra.element;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fendetra.element.wallpaper.ActivityRegistry;
import com.fendetra.element.wallpaper.ActivityUtil;
import com.fendetra.element.util.ElementResources;
import com.fendetra.element.wallpaper.ScreenUtil;
import com.fendetra.xueshan.R;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends Activity implements View.OnClickListener {
	/**
	 * Element names from ElementResources.listNames for "element"; each name doubles as its
	 * preference key, and its index is the id kept in selectedElements.
	 */
	public String[] elementNames;
	/**
	 * Raw list of Integer positions into elementNames; callers check isSelected before adding so a
	 * position appears once. Created in initViews.
	 */
	List selectedElements;

	private ScrollView scrollView;

	private LinearLayout backLayout, backgroundLayout;
	private ImageView backIcon;
	private LinearLayout previewLayout;// 预览
	private LinearLayout directLayout;// 方向
	private TextView directDes;
	private LinearLayout elementLayout;// 元素
	private RadioGroup sizeGroup, speedGroup;
	private CheckBox backCheck;
	private ImageView elementDes1, elementDes2, elementDes3;

	private TextView wallpaperButton;

	/**
	 * Preferences file "setinfo", opened in onCreate after setListener; null until then.
	 */
	SharedPreferences prefs;

	/**
	 * The activity itself handles taps on the back, preview, direction, element, background and
	 * set-wallpaper views, dispatching on id in onClick.
	 */
	private void setListener() {
		RadioGroup.OnCheckedChangeListener sizeSelectListener = new SizeSelectListener(
				this);
		backCheck.setOnCheckedChangeListener(new BackgroundCheckListener(this));
		backLayout.setOnClickListener(this);
		backIcon.setOnClickListener(this);
		previewLayout.setOnClickListener(this);
		directLayout.setOnClickListener(this);
		elementLayout.setOnClickListener(this);
		wallpaperButton.setOnClickListener(this);
		backgroundLayout.setOnClickListener(this);

		// 当选择size改变时
		sizeGroup.setOnCheckedChangeListener(sizeSelectListener);
		RadioGroup.OnCheckedChangeListener speedSelectListener = new SpeedSelectListener(
				this);
		// 当选择速度改变时
		speedGroup.setOnCheckedChangeListener(speedSelectListener);
	}

	/**
	 * Codes 1 to 4 are the values the up, down, left and right listeners store under "direct"; any
	 * other value leaves the label as it was.
	 */
	void setDirectText(int which) {
		switch (which) {
		case 1:
			directDes.setText(getString(R.string.setting_direct_dialog_item1));
			break;
		case 2:
			directDes.setText(getString(R.string.setting_direct_dialog_item2));
			break;
		case 3:
			directDes.setText(getString(R.string.setting_direct_dialog_item3));
			break;
		case 4:
			directDes.setText(getString(R.string.setting_direct_dialog_item4));
			break;
		default:
			break;
		}
	}

	/**
	 * Float.parseFloat throws NumberFormatException for a non-numeric string, so only numeric
	 * resources may be passed. The commit is immediate and independent of any dialog editor.
	 */
	final void saveFloat(String key, String str) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putFloat(key, Float.parseFloat(str));
		editor.commit();
	}

	private void restoreSettings() {
		refreshElementImages();
		// Direction defaults to 2 when nothing is stored, the same default showDirectDialog
		// highlights.
		setDirectText(prefs.getInt("direct", 2));
		// Boolean.parseBoolean yields true only for "true" in any letter case, so any other
		// resource text makes the default false.
		backCheck.setChecked(prefs.getBoolean("isBack",
				Boolean.parseBoolean(getString(R.string.backgroung_change))));
		float size = prefs.getFloat("size",
				Float.parseFloat(getString(R.string.setting_item_size_mid)));
		// Radios are matched by exact float equality, which holds because saveFloat stores these
		// same parsed resource values; a stored value matching none checks no button here. Speed
		// below is restored the same way.
		if (size == Float.parseFloat(getString(R.string.setting_item_size_small)))
			sizeGroup.check(R.id.size_small);
		if (size == Float.parseFloat(getString(R.string.setting_item_size_mid)))
			sizeGroup.check(R.id.size_mid);
		if (size == Float.parseFloat(getString(R.string.setting_item_size_big)))
			sizeGroup.check(R.id.size_big);

		float speed = prefs.getFloat("speed", Float.parseFloat(getString(R.string.setting_item_speed_mid_value)));
		if (speed == Float.parseFloat(getString(R.string.setting_item_speed_small_value)))
			speedGroup.check(R.id.speed_small);
		if (speed == Float.parseFloat(getString(R.string.setting_item_speed_mid_value)))
			speedGroup.check(R.id.speed_mid);
		if (speed == Float.parseFloat(getString(R.string.setting_item_speed_big_value)))
			speedGroup.check(R.id.speed_big);
	}

	/**
	 * Reads each element's flag from prefs, defaulting to true so every element counts as enabled
	 * until one is stored false, and adds enabled positions to selectedElements; positions are
	 * never removed here.
	 */
	final void refreshElementImages() {
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < elementNames.length; i++) {
			final boolean on = prefs.getBoolean(elementNames[i], true);
			if (on) {
				list.add(elementNames[i]);
				if (!isSelected(Integer.valueOf(i)))
					selectedElements.add(Integer.valueOf(i));
			}
		}
		// Up to three enabled names fill the thumbnails in order; for example, enabled positions 1
		// and 4 show names[1] and names[4] and hide the third view. Counts above 6 fall to default
		// and leave the views unchanged.
		switch (list.size()) {
		case 0:
			elementDes1.setVisibility(View.GONE);
			elementDes2.setVisibility(View.GONE);
			elementDes3.setVisibility(View.GONE);
			break;
		case 1:
			elementDes1.setVisibility(View.VISIBLE);
			elementDes2.setVisibility(View.GONE);
			elementDes3.setVisibility(View.GONE);
			elementDes1.setImageBitmap(ElementResources.loadBitmap(this,
					list.get(0), "element"));
			break;
		case 2:
			elementDes1.setVisibility(View.VISIBLE);
			elementDes2.setVisibility(View.VISIBLE);
			elementDes3.setVisibility(View.GONE);
			elementDes1.setImageBitmap(ElementResources.loadBitmap(this,
					list.get(0), "element"));
			elementDes2.setImageBitmap(ElementResources.loadBitmap(this,
					list.get(1), "element"));
			break;
		case 3:
		case 4:
		case 5:
		case 6:
			elementDes1.setVisibility(View.VISIBLE);
			elementDes2.setVisibility(View.VISIBLE);
			elementDes3.setVisibility(View.VISIBLE);
			elementDes1.setImageBitmap(ElementResources.loadBitmap(this,
					list.get(0), "element"));
			elementDes2.setImageBitmap(ElementResources.loadBitmap(this,
					list.get(1), "element"));
			elementDes3.setImageBitmap(ElementResources.loadBitmap(this,
					list.get(2), "element"));
			break;
		default:
			break;
		}
	}// end refreshElementImages()

	private void initViews() {
		// Created here, so initViews must run before refreshElementImages, which adds to it.
		selectedElements = new ArrayList();
		this.elementNames = ElementResources.listNames(this, "element");
		backLayout = (LinearLayout) findViewById(R.id.setting_back);
		backIcon = (ImageView) findViewById(R.id.setting_back_icon);
		scrollView = (ScrollView) findViewById(R.id.set_scrollView);
		// Build.VERSION.SDK is a string parsed to an int; setOverScrollMode exists only above
		// FROYO, API 8.
		if (Integer.valueOf(Build.VERSION.SDK) > Build.VERSION_CODES.FROYO) {
			scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		}
		previewLayout = (LinearLayout) findViewById(R.id.but_preview);
		directLayout = (LinearLayout) findViewById(R.id.but_direct_select);
		directDes = (TextView) findViewById(R.id.direct_des);
		backgroundLayout = (LinearLayout) findViewById(R.id.but_background_lay);
		elementLayout = (LinearLayout) findViewById(R.id.but_element_select);
		elementDes1 = (ImageView) findViewById(R.id.element_des1);
		elementDes2 = (ImageView) findViewById(R.id.element_des2);
		elementDes3 = (ImageView) findViewById(R.id.element_des3);
		sizeGroup = (RadioGroup) findViewById(R.id.but_size_select);
		speedGroup = (RadioGroup) findViewById(R.id.but_speed_select);
		backCheck = (CheckBox) findViewById(R.id.but_back_select);
		wallpaperButton = (TextView) findViewById(R.id.set_wallpaper);
	}

	private void showElementDialog() {
		final AlertDialog dialog = new AlertDialog.Builder(SettingActivity.this).create();
		dialog.setCanceledOnTouchOutside(false);// 使除了dialog以外的地方不能被点击
		final Window window = dialog.getWindow();
		final WindowManager.LayoutParams attrs = window.getAttributes();
		attrs.alpha = 0.95F;
		// show() comes before setContentView so the custom layout replaces the one the dialog
		// installs when first shown, and the lookups below find its buttons.
		dialog.show();
		window.setContentView(R.layout.setting_item_element_dialog);
		// Width is two thirds of the screen width in integer math, e.g. 1080 * 2 / 3 = 720,
		// relying on ScreenUtil having been initialised in onCreate.
		window.setLayout(ScreenUtil.screenWidth * 2 / 3,
				WindowManager.LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.CENTER);// 此中可以设置dialog显示的位置
		window.setAttributes(attrs);
		final ListView elementItem = (ListView) window
				.findViewById(R.id.element_item);
		elementItem.setAdapter(new ElementAdapter(this));
		if (Integer.valueOf(Build.VERSION.SDK) > Build.VERSION_CODES.FROYO) {
			elementItem.setOverScrollMode(View.OVER_SCROLL_NEVER);
		}
		final Button confirm = (Button) window
				.findViewById(R.id.elem_dialog_confirm);
		final Button cancel = (Button) window
				.findViewById(R.id.elem_dialog_cancel);
		// Each opening makes a new editor; ElementConfirmListener writes one flag per name into it
		// and commits it.
		final SharedPreferences.Editor editor = prefs.edit();
		confirm.setOnClickListener(new ElementConfirmListener(this, editor,
				dialog));
		cancel.setOnClickListener(new ElementCancelListener(this, dialog));

	}

	private void showDirectDialog() {
		final AlertDialog dialog = new AlertDialog.Builder(SettingActivity.this).create();
		dialog.setCanceledOnTouchOutside(false);// 使除了dialog以外的地方不能被点击
		final Window window = dialog.getWindow();
		final WindowManager.LayoutParams attrs = window.getAttributes();
		attrs.alpha = 0.95F;
		dialog.show();
		window.setContentView(R.layout.setting_item_direct_dialog);
		// Half the screen height, e.g. 1920 / 2 = 960; the element dialog instead wraps its
		// content.
		window.setLayout(ScreenUtil.screenWidth * 2 / 3,
				ScreenUtil.screenHeight / 2);
		window.setGravity(Gravity.CENTER);// 此中可以设置dialog显示的位置
		window.setAttributes(attrs);
		final LinearLayout directUp = (LinearLayout) window
				.findViewById(R.id.direct_up);
		final LinearLayout directDown = (LinearLayout) window
				.findViewById(R.id.direct_down);
		final LinearLayout directLeft = (LinearLayout) window
				.findViewById(R.id.direct_left);
		final LinearLayout directRight = (LinearLayout) window
				.findViewById(R.id.direct_right);
		final ImageView directIcon1 = (ImageView) window.findViewById(R.id.direct_icon1);
		final ImageView directIcon2 = (ImageView) window.findViewById(R.id.direct_icon2);
		final ImageView directIcon3 = (ImageView) window.findViewById(R.id.direct_icon3);
		final ImageView directIcon4 = (ImageView) window.findViewById(R.id.direct_icon4);
		final Button confirm = (Button) window.findViewById(R.id.dialog_confirm);
		final Button cancel = (Button) window.findViewById(R.id.dialog_cancel);
		// Only the stored direction's icon is highlighted at open; the others keep the layout's
		// background.
		int direct = prefs.getInt("direct", 2);
		switch (direct) {
		case 1:
			directIcon1.setBackgroundResource(R.drawable.setting_direct_single_selection_click);
			break;
		case 2:
			directIcon2.setBackgroundResource(R.drawable.setting_direct_single_selection_click);
			break;
		case 3:
			directIcon3.setBackgroundResource(R.drawable.setting_direct_single_selection_click);
			break;
		case 4:
			directIcon4.setBackgroundResource(R.drawable.setting_direct_single_selection_click);
			break;
		default:
			break;
		}
		// One editor is shared by the four direction listeners and the confirm button, so the last
		// direction tapped is the value staged. Each listener takes the icon it highlights as its
		// first icon argument and the other three after it.
		final SharedPreferences.Editor editor = prefs.edit();
		directUp.setOnClickListener(new DirectUpClickListener(this, editor,
				directIcon1, directIcon2, directIcon3, directIcon4));
		directDown.setOnClickListener(new DirectDownClickListener(this, editor,
				directIcon2, directIcon1, directIcon3, directIcon4));
		directLeft.setOnClickListener(new DirectLeftClickListener(this, editor,
				directIcon3, directIcon2, directIcon1, directIcon4));
		directRight.setOnClickListener(new DirectRightClickListener(this,
				editor, directIcon4, directIcon2, directIcon3, directIcon1));
		// 如果选择确定的话
		confirm.setOnClickListener(new DirectConfirmListener(this, editor, dialog));
		// 如果选择取消的话
		cancel.setOnClickListener(new DirectCancelListener(this, dialog));
	}

	/**
	 * contains compares with equals, so any Integer of the same value matches.
	 */
	public boolean isSelected(Integer element) {
		return selectedElements.contains(element);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_back:
			finish();

			break;

		case R.id.setting_back_icon:
			finish();

			break;

		case R.id.but_preview:
			// 预览
			ActivityUtil.start(this, WallPreview.class);
			break;

		case R.id.but_element_select:
			showElementDialog();
			break;

		case R.id.but_direct_select:
			showDirectDialog();
			break;

		// Tapping the background row flips the checkbox, which fires its change listener.
		case R.id.but_background_lay:
			if (backCheck.isChecked()) {
				backCheck.setChecked(false);
			} else {
				backCheck.setChecked(true);
			}
			break;

		case R.id.set_wallpaper:
			ActivityUtil.setLiveWallpaper(this);

			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		ActivityRegistry.getInstance().addActivity(this);
		// Screen size is measured here only when it has not been measured yet.
		if (ScreenUtil.screenWidth == 0 || ScreenUtil.screenHeight == 0) {
			ScreenUtil.init(this);
		}
		initViews();

		// Any extras on the starting intent hide the set-wallpaper button; without extras it
		// shows.
		if (this.getIntent().getExtras() != null) {
			wallpaperButton.setVisibility(View.GONE);
		} else {
			wallpaperButton.setVisibility(View.VISIBLE);
		}

		setListener();
		// Opened after setListener but before restoreSettings, whose radio checks call saveFloat
		// through the listeners just attached.
		prefs = getSharedPreferences("setinfo", MODE_PRIVATE);
		restoreSettings();
	}

}
