/*
 * Lets the user pick one of four calculator themes, saved as a position from 0 to 3 in
 * SettingsPrefs, and then opens MainActivity. The screen's own layout and check icons follow the
 * theme stored when it was created, while taps update the stored position and the check marks at
 * once. Opened with the update_theme extra, it acts as a settings page that back can close.
 * Otherwise it runs only on first launch and forwards straight to MainActivity on later launches.
 * The finish button logs the chosen theme to StatService and starts MainActivity.
 */
package com.teltenex.calculator;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Calculators.prevow.R;
import com.baidu.mobstat.StatService;
import com.teltenex.calculator.prefs.SettingsPrefs;
import com.teltenex.calculator.view.AVLoadingIndicatorView;
import com.wang.avi.indicators.BallSpinFadeLoaderIndicator;

public class SettingThemeActivity extends FragmentActivity implements View.OnClickListener {
	SettingsPrefs themePreferences;
	RelativeLayout tipLayout;
	ImageView defaultThemeCheck;
	ImageView briefThemeCheck;
	ImageView defaultTheme3Check;
	ImageView briefTheme4Check;
	/**
	 * Theme position read in onCreate; it fixes the layout and icon set for the life of this
	 * screen, even after the user picks another theme.
	 */
	protected int themeType;
	AVLoadingIndicatorView loadingView;

	/**
	 * True only when the starting intent carries update_theme.
	 */
	boolean fromThemeUpdate = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		themePreferences = new SettingsPrefs(this);
		boolean isFirstIn = themePreferences.isFirstIn();
		themeType = themePreferences.getThemePos();
		if (themeType == 0) {
			setContentView(R.layout.start_activity_default_layout);
		} else if (themeType == 1) {
			setContentView(R.layout.start_activity_layout);
		} else if (themeType == 2){
			setContentView(R.layout.start_activity_layout_3);
		} else{
			// Positions 0, 1 and 2 have their own layouts; any other stored value uses
			// start_activity_layout_4.
			setContentView(R.layout.start_activity_layout_4);
		}
		if(getIntent() != null && getIntent().hasExtra("update_theme")) {
			fromThemeUpdate = true;
		} else {
			fromThemeUpdate = false;
			if (!isFirstIn) {
				// finish() inside goHome does not end onCreate, so the views below are still set
				// up and first-in is cleared before the activity closes.
				goHome();
			}
		}
		loadingView = (AVLoadingIndicatorView) findViewById(R.id.loading);
		loadingView.setIndicator(new BallSpinFadeLoaderIndicator());
		loadingView.hide();
		tipLayout = (RelativeLayout) findViewById(R.id.tip_layout);
		if(fromThemeUpdate) {
			tipLayout.setVisibility(View.GONE);
		}
		// Cleared on every visit, so the next launch without update_theme goes straight to
		// MainActivity.
		themePreferences.setFirstIn(false);
		TextView finishBT = (TextView)findViewById(R.id.finish_bt);
		RelativeLayout theme = (RelativeLayout)findViewById(R.id.default_theme);
		RelativeLayout briefTheme = (RelativeLayout)findViewById(R.id.brief_theme);
		theme.setOnClickListener(this);
		briefTheme.setOnClickListener(this);
		finishBT.setOnClickListener(this);
		findViewById(R.id.default_theme_3).setOnClickListener(this);
		findViewById(R.id.brief_theme_4).setOnClickListener(this);

		defaultThemeCheck = (ImageView) findViewById(R.id.default_check);
		briefThemeCheck = (ImageView) findViewById(R.id.brief_check);
		defaultTheme3Check = (ImageView) findViewById(R.id.default_check_3);
		briefTheme4Check = (ImageView) findViewById(R.id.brief_check_4);
		updateThemeChecks();
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (loadingView != null) {
			loadingView.hide();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed on the first press, but it closes the screen only when opened
		// for a theme update. On first launch the user must press the finish button. Held-down
		// repeats fall through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			if(fromThemeUpdate) {
				finish();
				overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.default_theme:
			// Each tile only saves its position and refreshes the checks; the theme takes effect
			// once MainActivity is started from the finish button.
			themePreferences.setThemePos(0);
			updateThemeChecks();
			break;
		case R.id.brief_theme:
			themePreferences.setThemePos(1);
			updateThemeChecks();
			break;
			case R.id.default_theme_3:
				themePreferences.setThemePos(2);
				updateThemeChecks();
				break;
			case R.id.brief_theme_4:
				themePreferences.setThemePos(3);
				updateThemeChecks();
				break;
		case R.id.finish_bt:
			if (loadingView != null) {
				loadingView.show();
			}
			// Positions other than 0, 1 and 2 are all logged under the last event name.
			int theme = themePreferences.getThemePos();
			if (theme == 0) {
				StatService.onEvent(this, "默认主题", "默认主题");
			} else if(theme == 1){
				StatService.onEvent(this, "简约主题", "简约主题");
			} else if(theme == 2){
				StatService.onEvent(this,"皓月蓝主题","皓月蓝主题");
			}else {
				StatService.onEvent(this,"流沙白主题","流沙白主题");
			}
			Intent intent = new Intent(SettingThemeActivity.this,MainActivity.class);
			// set_theme tells MainActivity whether this was a theme change. With CLEAR_TOP,
			// activities above an existing MainActivity in the task are cleared instead of a new
			// one being stacked on top.
			intent.putExtra("set_theme", fromThemeUpdate);
			intent.putExtra("switchFlag", "this");
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
			finish();
			break;
		}
	}

	private void updateThemeChecks() {
		// The icon set follows the screen layout, not the picked theme: layouts 0 and 1 use
		// check_icon, and layouts 2 and 3 use the _4 variants. Example: opened under theme 2,
		// tapping default_theme stores 0 and gives defaultThemeCheck checked_icon_4, while the
		// other three get check_icon_4.
		if(themeType == 0 || themeType == 1) {
			int pos = themePreferences.getThemePos();
			// Exactly one of the four marks is checked; any position above 2 checks the fourth.
			if (pos == 0) {
				defaultThemeCheck.setBackgroundResource(R.drawable.checked_icon);
				briefThemeCheck.setBackgroundResource(R.drawable.check_icon);
				defaultTheme3Check.setBackgroundResource(R.drawable.check_icon);
				briefTheme4Check.setBackgroundResource(R.drawable.check_icon);
			} else if(pos == 1){
				defaultThemeCheck.setBackgroundResource(R.drawable.check_icon);
				briefThemeCheck.setBackgroundResource(R.drawable.checked_icon);
				defaultTheme3Check.setBackgroundResource(R.drawable.check_icon);
				briefTheme4Check.setBackgroundResource(R.drawable.check_icon);
			}else if(pos == 2){
				defaultThemeCheck.setBackgroundResource(R.drawable.check_icon);
				briefThemeCheck.setBackgroundResource(R.drawable.check_icon);
				defaultTheme3Check.setBackgroundResource(R.drawable.checked_icon);
				briefTheme4Check.setBackgroundResource(R.drawable.check_icon);
			}else{
				defaultThemeCheck.setBackgroundResource(R.drawable.check_icon);
				briefThemeCheck.setBackgroundResource(R.drawable.check_icon);
				defaultTheme3Check.setBackgroundResource(R.drawable.check_icon);
				briefTheme4Check.setBackgroundResource(R.drawable.checked_icon);
			}
		} else {
			int pos = themePreferences.getThemePos();
			if (pos == 0) {
				defaultThemeCheck.setBackgroundResource(R.drawable.checked_icon_4);
				briefThemeCheck.setBackgroundResource(R.drawable.check_icon_4);
				defaultTheme3Check.setBackgroundResource(R.drawable.check_icon_4);
				briefTheme4Check.setBackgroundResource(R.drawable.check_icon_4);
			} else if(pos == 1){
				defaultThemeCheck.setBackgroundResource(R.drawable.check_icon_4);
				briefThemeCheck.setBackgroundResource(R.drawable.checked_icon_4);
				defaultTheme3Check.setBackgroundResource(R.drawable.check_icon_4);
				briefTheme4Check.setBackgroundResource(R.drawable.check_icon_4);
			}else if(pos == 2){
				defaultThemeCheck.setBackgroundResource(R.drawable.check_icon_4);
				briefThemeCheck.setBackgroundResource(R.drawable.check_icon_4);
				defaultTheme3Check.setBackgroundResource(R.drawable.checked_icon_4);
				briefTheme4Check.setBackgroundResource(R.drawable.check_icon_4);
			}else{
				defaultThemeCheck.setBackgroundResource(R.drawable.check_icon_4);
				briefThemeCheck.setBackgroundResource(R.drawable.check_icon_4);
				defaultTheme3Check.setBackgroundResource(R.drawable.check_icon_4);
				briefTheme4Check.setBackgroundResource(R.drawable.checked_icon_4);
			}
		}
	}
	private void goHome() {
		Intent intent = new Intent(SettingThemeActivity.this, MainActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	public Resources getResources() {
		// Applies a default Configuration to the resources every time they are requested, so the
		// user's font scale setting does not change this screen's text sizes.
		Resources res = super.getResources();
		Configuration co = new Configuration();
		co.setToDefaults();
		res.updateConfiguration(co, res.getDisplayMetrics());
		return res;
	}
}
