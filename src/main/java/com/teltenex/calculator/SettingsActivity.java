/*
 * Builds the settings page as a fragment. It picks one of four layouts from the saved theme
 * position, wires the voice and vibration toggles, opens the tax, exchange, loan, feedback and
 * theme screens, and handles rating and an update check, plus two sliders for media volume and a
 * number value. The update check and the recommended-app fetch run on worker threads and report
 * back through the one handler, either with message codes 40, 45, 50 and 55 or with a posted
 * runnable. recommendList is shared with the grid adapter, and the download and package receivers
 * update it and its cells. Receivers registered in onCreateView are unregistered in onDestroyView
 * and onDestroy; the music stream volume follows the slider while the page is started and is put
 * back on stop.
 */
package com.teltenex.calculator;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.vendor.device.info.util.DeviceUtils;
import com.teltenex.calculator.activity.FeedBackActivity;
import com.teltenex.calculator.activity.HouseLoanActivity;
import com.teltenex.calculator.activity.IndividualIncomeTaxActivity;
import com.teltenex.calculator.activity.TaxExchangeActivity;
import com.teltenex.calculator.adapter.AppSpreadAdapter;
import com.teltenex.calculator.model.AppInfo;
import com.teltenex.calculator.prefs.SettingsPrefs;
import com.teltenex.calculator.services.DownLoadManagerService;
import com.teltenex.calculator.utils.AppUtils;

import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A Fragment despite its name; a host gets a configured instance from createWithTheme, which fills
 * the "setTheme" argument that onCreateView reads.
 */
public class SettingsActivity extends Fragment implements View.OnClickListener {

	private View rootView;

	private SeekBar volumeSeekBar;
	private TextView volumeText;

	/**
	 * Holds the voice and vibration switches; both onClick and ShakeSyncReceiver read and write
	 * the flags through it.
	 */
	SettingsPrefs config;

	private TextView settingsLabel;

	protected Button shakeButton;

	private Button settingsButton;

	private Button voiceButton;

	private Button praiseButton;

	RelativeLayout themeLayout;

	/**
	 * Set from the "i" preference in onCreateView and forced to 2 when the voice button is pressed
	 * on a page whose label reads "settings".
	 */
	private int voiceState;

	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;

	private TextView versionText;
	private PackageInfo packageInfo;

	private RelativeLayout updateLayout;
	private String updateApkUrl;

	LinearLayout doudouLayout;
	RecyclerView recyclerView;
	AppSpreadAdapter adapter;
	SettingsPrefs recommendConfig;
	/**
	 * The same list object is handed to AppSpreadAdapter, so parseRecommend and packageReceiver
	 * change what the grid shows; it must only be changed on the main thread.
	 */
	List<AppInfo> recommendList = new ArrayList<AppInfo>();

	/**
	 * Theme position: 0, 1 and 2 select their own layout and drawables, and any other value falls
	 * through to the fourth variant.
	 */
	int themeStyle = 0;

	/**
	 * True means the recommended apps are parsed from the cached response instead of being fetched
	 * again.
	 */
	boolean themeSet = false;

	/**
	 * Guards the download and package receivers; receiverRegistered guards only shakeSyncReceiver,
	 * so each pair of register and unregister calls is tracked on its own.
	 */
	private boolean receiversRegistered = false;
	ShakeSyncReceiver shakeSyncReceiver = new ShakeSyncReceiver();
	private boolean receiverRegistered;

	/**
	 * 创建带 setTheme 参数的新实例，并注销当前实例的震动同步接收器
	 */
	public SettingsActivity createWithTheme(boolean setTheme) {
		// The new instance registers its own shake receiver in its onCreateView, so this one drops
		// its registration first. If this fragment is detached, getActivity() returns null; the
		// exception is caught and the new instance is still returned.
		SettingsActivity activity = new SettingsActivity();
		Bundle bundle = new Bundle();
		bundle.putBoolean("setTheme", setTheme);
		activity.setArguments(bundle);
		try {
			if (shakeSyncReceiver != null && receiverRegistered) {
				getActivity().unregisterReceiver(shakeSyncReceiver);
				receiverRegistered = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Requires an arguments bundle, as createWithTheme sets one; without one, getArguments()
		// returns null and this line fails.
		themeSet = getArguments().getBoolean("setTheme");
		recommendConfig = new SettingsPrefs(getActivity());
		themeStyle = recommendConfig.getThemePos();

		// For example, a stored position of 2 inflates activity_settings_brief_3, and 7 or -1
		// inflate activity_settings_brief_4.
		if (themeStyle == 0){
			rootView = LayoutInflater.from(getContext()).inflate(
					com.Calculators.prevow.R.layout.activity_settings, container, false);
		}else if (themeStyle == 1){
			rootView = LayoutInflater.from(getContext()).inflate(
					com.Calculators.prevow.R.layout.activity_settings_brief, container, false);
		}else if (themeStyle == 2){
			rootView = LayoutInflater.from(getContext()).inflate(
					com.Calculators.prevow.R.layout.activity_settings_brief_3, container, false);
		}else {
			rootView = LayoutInflater.from(getContext()).inflate(
					com.Calculators.prevow.R.layout.activity_settings_brief_4, container, false);
		}

		IntentFilter filter = new IntentFilter();
		filter.addAction("autoShakeSync");
		// Registered on every view creation and unregistered in onDestroyView, so the flag below
		// stays in step with the registration.
		getActivity().registerReceiver(shakeSyncReceiver, filter);
		receiverRegistered = true;

		getResources().getConfiguration().locale.getCountry();
		// With an English default locale, two rows and their attached rows are hidden.
		if (Locale.getDefault().getLanguage().equals("en")){
			rootView.findViewById(com.Calculators.prevow.R.id.relativeLayout2).setVisibility(View.GONE);
			rootView.findViewById(com.Calculators.prevow.R.id.relativeLayout9).setVisibility(View.GONE);
			rootView.findViewById(com.Calculators.prevow.R.id.relativeLayout2_attach).setVisibility(View.GONE);
			rootView.findViewById(com.Calculators.prevow.R.id.relativeLayout9_attach).setVisibility(View.GONE);
		}
		rootView.findViewById(com.Calculators.prevow.R.id.w1).setVisibility(View.GONE);
		rootView.findViewById(com.Calculators.prevow.R.id.w2).setVisibility(View.GONE);
		rootView.findViewById(com.Calculators.prevow.R.id.w3).setVisibility(View.GONE);
		themeLayout = (RelativeLayout) rootView.findViewById(com.Calculators.prevow.R.id.theme_layout);
		themeLayout.setOnClickListener(this);

		rootView.findViewById(com.Calculators.prevow.R.id.relativeLayout5).setOnClickListener(this);
		rootView.findViewById(com.Calculators.prevow.R.id.relativeLayout6).setOnClickListener(this);
		rootView.findViewById(com.Calculators.prevow.R.id.relativeLayout7).setOnClickListener(this);

		settingsLabel = (TextView) rootView.findViewById(com.Calculators.prevow.R.id.text_sehzhi);
		rootView.findViewById(com.Calculators.prevow.R.id.setting_feedback).setOnClickListener(this);

		prefs = getContext().getSharedPreferences("saveData", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		// When the label reads "settings", the stored "i" is read with default 2 and then
		// overwritten with 2, so afterwards it is always 2. Otherwise it is only read, with
		// default 1.
		if (settingsLabel.getText().toString().equals("settings")) {
			voiceState = prefs.getInt("i", 2);
			prefsEditor.putInt("i", 2);
			prefsEditor.commit();
		} else {
			voiceState = prefs.getInt("i", 1);
		}

		versionText = (TextView) rootView.findViewById(com.Calculators.prevow.R.id.tv_version);
		PackageManager packageManager = getActivity().getPackageManager();
		try {
			packageInfo = packageManager.getPackageInfo(getActivity().getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Shows the version name with a "V" prefix, e.g. "V2.3.1".
		versionText.setText("V" + packageInfo.versionName);

		// 配置
		settingsButton = (Button) rootView.findViewById(com.Calculators.prevow.R.id.btn_settings);

		config = new SettingsPrefs(getActivity());

		// 语音报数
		voiceButton = (Button) rootView.findViewById(com.Calculators.prevow.R.id.btn_voice);
		// The closed image is the same in every theme; only the open image depends on themeStyle.
		if (!config.isVoiceEnabled()) {
			voiceButton.setBackgroundResource(com.Calculators.prevow.R.mipmap.window_close_ph);
		} else {
			if (themeStyle == 0){
				voiceButton.setBackgroundResource(com.Calculators.prevow.R.mipmap.window_open_ph);
			}else if (themeStyle == 1){
				voiceButton.setBackgroundResource(com.Calculators.prevow.R.drawable.voice_open_brief);
			}else if (themeStyle == 2){
				voiceButton.setBackgroundResource(com.Calculators.prevow.R.drawable.voice_open_brief_3);
			}else {
				voiceButton.setBackgroundResource(com.Calculators.prevow.R.drawable.voice_open_brief_4);
			}
		}

		// 震动
		shakeButton = (Button) rootView.findViewById(com.Calculators.prevow.R.id.btn_shake);
		if (!config.isShakeEnabled()) {
			shakeButton.setBackgroundResource(com.Calculators.prevow.R.mipmap.window_close_ph);
		} else {
			if (themeStyle == 0){
				shakeButton.setBackgroundResource(com.Calculators.prevow.R.mipmap.window_open_ph);
			}else if (themeStyle == 1){
				shakeButton.setBackgroundResource(com.Calculators.prevow.R.drawable.voice_open_brief);
			}else if (themeStyle == 2){
				shakeButton.setBackgroundResource(com.Calculators.prevow.R.drawable.voice_open_brief_3);
			}else {
				shakeButton.setBackgroundResource(com.Calculators.prevow.R.drawable.voice_open_brief_4);
			}
		}

		praiseButton = (Button) rootView.findViewById(com.Calculators.prevow.R.id.btn_praise);

		settingsButton.setOnClickListener(this);
		voiceButton.setOnClickListener(this);
		shakeButton.setOnClickListener(this);
		praiseButton.setOnClickListener(this);

		doudouLayout = (LinearLayout) rootView.findViewById(com.Calculators.prevow.R.id.doudou_3);
		adapter = new AppSpreadAdapter(getActivity(), recommendList);
		recyclerView = (RecyclerView) rootView.findViewById(com.Calculators.prevow.R.id.recycler_view);
		// Recommended apps are laid out five per row.
		recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5));
		recyclerView.setHasFixedSize(true);
		recyclerView.setAdapter(adapter);

		updateLayout = (RelativeLayout) rootView.findViewById(com.Calculators.prevow.R.id.setting_update);
		updateLayout.setOnClickListener(this);

		// 检查更新 
		String channel = AppUtils.getMetaData(getActivity(), "UMENG_CHANNEL");
		// The four listed channels hide the update row; every other channel, and a missing or
		// empty channel value, shows it.
		if (channel != null && !channel.equals("")) {
			if (channel.equals("xiaomi") || channel.equals("samsung") || channel.equals("_9apps") || channel.equals("googlePlay")) {
				updateLayout.setVisibility(View.GONE);
			} else {
				updateLayout.setVisibility(View.VISIBLE);
			}

		} else {
			updateLayout.setVisibility(View.VISIBLE);
		}

		IntentFilter downloadFilter = new IntentFilter();
		downloadFilter.addAction("DOU_DOU_BIRD_DOWNLOADING_DYNAMIC");
		downloadFilter.addAction("DOU_DOU_BIRD_DOWNLOADED_FAIL");
		downloadFilter.addAction("DouDouDownloadComplete.com.doudou.calculato");

		// These actions drive downloadReceiver, which moves the progress ring of a grid cell or
		// resets the cell when a download fails or completes.
		getActivity().registerReceiver(downloadReceiver, downloadFilter);

		// A fresh page fetches the list from the server. A page rebuilt for a theme change reuses
		// the JSON that loadRecommend cached, and an empty cache leaves the list empty and
		// doudouLayout as inflated.
		if (!themeSet){
			String url = "http://www.appvendor.example:8080/ddn_app/doWhat";
			loadRecommend(url);
		} else {
			String rec = recommendConfig.getRecommendApp();
			if (rec != null && !rec.equals("")) {
				parseRecommend(rec);
			}
		}

		serviceIntent = new Intent(getActivity(), DownLoadManagerService.class);
		// The download service is started before the package receiver is registered; the download
		// broadcasts handled above are expected to come from it.
		getContext().startService(serviceIntent);
		IntentFilter packageFilter = new IntentFilter();
		packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
		packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		// Package added and removed broadcasts carry a "package:" data URI, and a filter without
		// this scheme would not match them.
		packageFilter.addDataScheme("package");
		getActivity().registerReceiver(packageReceiver, packageFilter);
		receiversRegistered = true;

		volumeSeekBar = (SeekBar) rootView.findViewById(com.Calculators.prevow.R.id.seek_bar);
		volumeText = (TextView) rootView.findViewById(com.Calculators.prevow.R.id.adjust_volume);
		numberSeekBar = (SeekBar) rootView.findViewById(com.Calculators.prevow.R.id.seek_bar_number);
		numberText = (TextView) rootView.findViewById(com.Calculators.prevow.R.id.adjust_number);
		// Must run before onStart: setupVolumeSeekBar fills audioManager, maxVolume and
		// savedVolume, which applyVolumeFromPrefs and restoreSystemVolume use.
		setupVolumeSeekBar();
		setupNumberSeekBar();

		return rootView;
	}

	/**
	 * 震动开关同步接收器，收到 autoShakeSync 广播时刷新震动按钮状态
	 */
	class ShakeSyncReceiver extends BroadcastReceiver {
		/**
		 * Repaints the shake button from the stored flag when another screen broadcasts
		 * "autoShakeSync", picking the same drawables as onCreateView so the page matches a change
		 * made elsewhere.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("autoShakeSync".equals(action)) {
				if (!config.isShakeEnabled()) {
					shakeButton.setBackgroundResource(com.Calculators.prevow.R.mipmap.window_close_ph);
				} else {
					if (themeStyle == 0){
						shakeButton.setBackgroundResource(com.Calculators.prevow.R.mipmap.window_open_ph);
					}else if (themeStyle == 1){
						shakeButton.setBackgroundResource(com.Calculators.prevow.R.drawable.voice_open_brief);
					}else if (themeStyle == 2){
						shakeButton.setBackgroundResource(com.Calculators.prevow.R.drawable.voice_open_brief_3);
					}else {
						shakeButton.setBackgroundResource(com.Calculators.prevow.R.drawable.voice_open_brief_4);
					}
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Each time the page starts, the music stream is set to the volume saved by the slider.
		applyVolumeFromPrefs();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Puts back the stream volume captured in setupVolumeSeekBar, which is read once per view
		// creation, not at each start.
		restoreSystemVolume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			if (receiversRegistered) {
				// The flag is cleared before unregistering, so a second call does nothing; errors
				// such as a missing activity are printed and swallowed.
				receiversRegistered = false;
				if (this.downloadReceiver != null) {
					getActivity().unregisterReceiver(downloadReceiver);
				}
				if (this.packageReceiver != null) {
					getActivity().unregisterReceiver(packageReceiver);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Matches the registration in onCreateView; the flag keeps this from unregistering again
		// after createWithTheme has already done so.
		if (receiverRegistered) {
			getActivity().unregisterReceiver(shakeSyncReceiver);
			receiverRegistered = false;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case com.Calculators.prevow.R.id.setting_feedback:
				Intent feedbackIntent = new Intent(getContext(), FeedBackActivity.class);
				startActivity(feedbackIntent);
				getActivity().overridePendingTransition(com.Calculators.prevow.R.anim.enter_activity, com.Calculators.prevow.R.anim.return_activity);
				break;

			case com.Calculators.prevow.R.id.btn_voice:
				// The statistics event is recorded on every press, including the "not support"
				// path.
				StatService.onEvent(getActivity(), "yybs2017238", "语言报数");
				if (settingsLabel.getText().toString().equals("settings")) {

					// The toast sits at the top, offset by one hundredth of the screen height; on
					// a 1920 px display that is 19 px.
					int mScreenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
					LayoutInflater inflater = LayoutInflater.from(getActivity());
					View toastView = inflater.inflate(com.Calculators.prevow.R.layout.my_toast, null);

					if (themeStyle == 0){
						toastView.setBackgroundResource(com.Calculators.prevow.R.drawable.toast_show3);
					}else {
						toastView.setBackgroundResource(com.Calculators.prevow.R.drawable.toast_show_brief);
					}

					Toast toastStart = new Toast(getActivity());
					toastStart.setView(toastView);// 设置Toast要显示的view对象
					toastStart.setDuration(Toast.LENGTH_SHORT);// 设置Toast显示的时间长短
					TextView TextViewInfo = (TextView) toastView.findViewById(com.Calculators.prevow.R.id.TextViewInfo);
					toastStart.setGravity(Gravity.TOP, 0, mScreenHeight / 100);// 设置Toast在屏幕出现时的起始位置
					TextViewInfo.setText("not support");
					toastStart.show();
					voiceState = 2;
					// Leaves without changing the stored switch and without the "voice_action"
					// broadcast.
					break;
				} else {
					if (config.isVoiceEnabled()) {
						config.setVoiceEnabled(false);
						voiceButton.setBackgroundResource(com.Calculators.prevow.R.mipmap.window_close_ph);
					} else {
						config.setVoiceEnabled(true);
						if (themeStyle == 0){
							voiceButton.setBackgroundResource(com.Calculators.prevow.R.mipmap.window_open_ph);
						}else if (themeStyle == 1){
							voiceButton.setBackgroundResource(com.Calculators.prevow.R.drawable.voice_open_brief);
						}else if (themeStyle == 2){
							voiceButton.setBackgroundResource(com.Calculators.prevow.R.drawable.voice_open_brief_3);
						}else {
							voiceButton.setBackgroundResource(com.Calculators.prevow.R.drawable.voice_open_brief_4);
						}

					}
				}
				// Sent after the new state is saved, so a receiver reading the config sees the
				// toggled value.
				Intent startVoice = new Intent("voice_action");
				getActivity().sendBroadcast(startVoice);
				break;
			case com.Calculators.prevow.R.id.btn_shake:
				if (config.isShakeEnabled()) {
					config.setShakeEnabled(false);
					shakeButton.setBackgroundResource(com.Calculators.prevow.R.mipmap.window_close_ph);
				} else {
					config.setShakeEnabled(true);
					if (themeStyle == 0){
						shakeButton.setBackgroundResource(com.Calculators.prevow.R.mipmap.window_open_ph);
					}else if (themeStyle == 1){
						shakeButton.setBackgroundResource(com.Calculators.prevow.R.drawable.voice_open_brief);
					}else if (themeStyle == 2){
						shakeButton.setBackgroundResource(com.Calculators.prevow.R.drawable.voice_open_brief_3);
					}else {
						shakeButton.setBackgroundResource(com.Calculators.prevow.R.drawable.voice_open_brief_4);
					}
				}
				// Like the voice switch, the new value is persisted before the broadcast so
				// listeners read the updated flag.
				Intent it = new Intent("toChangeShake");
				getActivity().sendBroadcast(it);
				break;
			case com.Calculators.prevow.R.id.theme_layout:
					StatService.onEvent(getActivity(), "更换主题", "更换主题");
					// The "update_theme" extra is passed to the theme screen.
					Intent intent = new Intent(getActivity(), SettingThemeActivity.class);
					intent.putExtra("update_theme", true);
					startActivity(intent);

					getActivity().overridePendingTransition(com.Calculators.prevow.R.anim.out_anim, com.Calculators.prevow.R.anim.enter_anim);
				break;
			case com.Calculators.prevow.R.id.btn_praise:
				StatService.onEvent(getActivity(), "good2017239", "给个好评");
				AppUtils.launchMarketByChannel(getActivity());
				// Records in "comment_event" that the user tapped rate from settings, with
				// openCount set to 3; apply writes asynchronously.
				SharedPreferences preferences = getContext().getSharedPreferences("comment_event", Context.MODE_PRIVATE);
				SharedPreferences.Editor edit = preferences.edit();
				edit.putInt("openCount", 3);
				edit.putBoolean("clickComment", true);
				edit.apply();
				StatService.onEvent(getContext(), "点击好评设置", "点击好评设置");
				break;
			case com.Calculators.prevow.R.id.relativeLayout5:
				Intent incomeTaxIntent=new Intent(getActivity(), IndividualIncomeTaxActivity.class);
				startActivity(incomeTaxIntent);
				getActivity().overridePendingTransition(com.Calculators.prevow.R.anim.out_anim, com.Calculators.prevow.R.anim.enter_anim);
				break;
			case com.Calculators.prevow.R.id.relativeLayout6:{
				Intent taxExchange = new Intent(getActivity(), TaxExchangeActivity.class);
				startActivity(taxExchange);
				getActivity().overridePendingTransition(com.Calculators.prevow.R.anim.out_anim, com.Calculators.prevow.R.anim.enter_anim);
			}
				break;
			case com.Calculators.prevow.R.id.relativeLayout7:
				Intent houseLoanIntent=new Intent(getActivity(), HouseLoanActivity.class);
				startActivity(houseLoanIntent);
				getActivity().overridePendingTransition(com.Calculators.prevow.R.anim.out_anim, com.Calculators.prevow.R.anim.enter_anim);
				break;
			case com.Calculators.prevow.R.id.setting_update:
				StatService.onEvent(getActivity(), "检查更新", "检查更新");
				String url = "http://www.appvendor.example:8080/ddn_app/AppUpdate";
				// The result arrives later on the handler: 55 opens the market, 50 reports no
				// update, 45 reports failure.
				checkUpdate(url);
				StatService.onEvent(getActivity(), "201712218", "检查更新");
				break;
			default:
				break;
		}

	}

	/**
	 * 检查更新
	 * @param url
	 */
	protected void checkUpdate(final String url) {
		// Runs the request on a new thread, with a 10 s connect and a 30 s read timeout. The form
		// body looks like "aidx=8&apkname=<package>&currentversion=37". A non-200 reply sends no
		// message at all, so the user sees nothing; any exception, such as a timeout or bad JSON,
		// sends 45.
		new Thread(new Runnable() {
			public void run() {
				HttpURLConnection connection = null;
				try {
					URL apkUrl = new URL(url);
					connection = (HttpURLConnection) apkUrl.openConnection();
					connection.setConnectTimeout(10000);
					connection.setReadTimeout(30000);
					connection.setDoInput(true);
					connection.setDoOutput(true);
					connection.setRequestMethod("POST");
					connection.setInstanceFollowRedirects(true);
					connection.setRequestProperty("Charset", "utf-8");

					StringBuilder paramsBuilder = new StringBuilder();
					// Runs on the worker thread; if the fragment has been detached, getActivity()
					// is null, this throws, and 45 is sent, which the handler then drops.
					int versionCode = getVersionCode(getActivity());
					paramsBuilder.append("aidx=8&apkname=").append(getActivity().getPackageName())
							.append("&currentversion=").append(versionCode);
					String params = paramsBuilder.toString();

					// The length counts chars, and writeBytes below writes one byte per char, so
					// the two agree for this ASCII body.
					connection.setRequestProperty("Content-Length", String.valueOf(params.length()));
					connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					connection.connect();

					DataOutputStream dof = new DataOutputStream(connection.getOutputStream());
					dof.writeBytes(params);
					dof.flush();
					dof.close();

					int responseCode = connection.getResponseCode();
					if (responseCode == HttpURLConnection.HTTP_OK){
						InputStreamReader is = new InputStreamReader(connection.getInputStream(), "UTF-8");
						// Reads the body in 1024-char chunks; only the count actually read is
						// appended, so the last partial chunk adds no stale chars.
						char[] data = new char[1024];
						StringBuilder stringBuilder = new StringBuilder();
						int count = 0;
						while ((count = is.read(data)) != -1) {
							stringBuilder.append(data, 0, count);
						}
						is.close();

						JSONObject jsonObject = new JSONObject(stringBuilder.toString());
						int isUpdate = jsonObject.optInt("isUpdate");
						if (isUpdate == 1) {
							// Saved on the fragment only when isUpdate is exactly 1; a missing or
							// other value counts as no update.
							updateApkUrl = String.valueOf(jsonObject.opt("apkUrl"));

							handler.sendEmptyMessage(55);
						} else {
							handler.sendEmptyMessage(50);
						}
					}
				} catch (final Exception e) {
					handler.sendEmptyMessage(45);
					e.printStackTrace();
				} finally {
					if (connection != null) {
						connection.disconnect();
					}
				}
			}

		}).start();
	}

	/**
	 * Returns 0 when the package lookup fails, so the server then sees version 0.
	 */
	private int getVersionCode(Context ctx) {
		int versionCode = 0;
		try {
			versionCode = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	private Intent serviceIntent;

	// 下载监听
	private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("DOU_DOU_BIRD_DOWNLOADING_DYNAMIC".equals(intent.getAction())) {
				int pos = intent.getIntExtra("position", 10);
				int per = intent.getIntExtra("result", 0);

				if (adapter != null) {
					updateDownloadProgress(pos, per / 100f);
				}

			} else if ("DOU_DOU_BIRD_DOWNLOADED_FAIL".equals(intent.getAction())) {
				int pos = intent.getIntExtra("position", 10);
				if (adapter != null) {
					adapter.setCancelledPosition(pos);
				}
				Toast.makeText(context, getString(com.Calculators.prevow.R.string.download_fail), Toast.LENGTH_SHORT).show();
			} else if ("DouDouDownloadComplete.com.doudou.calculato".equals(intent.getAction())) {
				int pos = intent.getIntExtra("position", 10);
				if (adapter != null) {
					adapter.setCancelledPosition(pos);
				}
			}
		}
	};

	/**
	 * The package name is the scheme-specific part of the data URI, e.g. "package:com.a.b" gives
	 * "com.a.b". Only the first matching item is flagged. The list is re-sorted and the adapter
	 * told to drop installed items even when nothing matched.
	 */
	BroadcastReceiver packageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {

				if (recommendList != null) {
					String packageName = intent.getData().getSchemeSpecificPart();
					for (int i = 0; i < recommendList.size(); i++) {
						AppInfo item = recommendList.get(i);
						if (item.hitKey.equals(packageName)) {
							item.installed = true;
							break;
						}
					}

					Collections.sort(recommendList);
					if (adapter != null) {
						adapter.removeInstalled();
					}
				}

			} else if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
				if (recommendList != null) {

					String packageName = intent.getData().getSchemeSpecificPart();
					for (int i = 0; i < recommendList.size(); i++) {
						AppInfo item = recommendList.get(i);

						if (item.hitKey.equals(packageName)) {
							item.installed = false;
							break;
						}
					}

					Collections.sort(recommendList);
					if (adapter != null) {
						adapter.removeInstalled();
					}
				}
			}
		}
	};

	// 获取推荐广告
	protected void loadRecommend(final String url) {
		// Uses longer timeouts than checkUpdate: 60 s to connect, 100 s to read. A failed or
		// non-200 request leaves the list and layout unchanged.
		new Thread(new Runnable() {
			public void run() {
				HttpURLConnection connection = null;
				try {
					URL apkUrl = new URL(url);
					connection = (HttpURLConnection) apkUrl.openConnection();
					connection.setConnectTimeout(60000);
					connection.setReadTimeout(100000);
					connection.setDoInput(true);
					connection.setDoOutput(true);
					connection.setRequestMethod("POST");
					connection.setInstanceFollowRedirects(true);
					connection.setRequestProperty("Charset", "utf-8");

					String params = buildRecommendParams(getActivity());
					connection.setRequestProperty("Content-Length", String.valueOf(params.length()));
					connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					connection.connect();

					DataOutputStream dof = new DataOutputStream(connection.getOutputStream());
					dof.writeBytes(params);
					dof.flush();
					dof.close();

					int responseCode = connection.getResponseCode();
					if (responseCode == HttpURLConnection.HTTP_OK) {
						InputStreamReader is = new InputStreamReader(connection.getInputStream(), "UTF-8");
						char[] data = new char[1024];
						StringBuilder stringBuilder = new StringBuilder();
						int count = 0;
						while ((count = is.read(data)) != -1) {
							stringBuilder.append(data, 0, count);
						}
						is.close();

						if (recommendConfig == null) {
							recommendConfig = new SettingsPrefs(getActivity());
						}
						// The raw response is cached before parsing, so a later instance created
						// with setTheme true can rebuild the list without the network.
						recommendConfig.setRecommendApp(stringBuilder.toString());
						// The list is the adapter's, so it is filled on the main thread.
						final String text = stringBuilder.toString();
						handler.post(new Runnable() {
							public void run() {
								parseRecommend(text);
							}
						});

					}
				} catch (final Exception e) {
					e.printStackTrace();
				}
			}

		}).start();
	}

	/**
	 * Runs on the main thread, either from onCreateView or from the runnable posted by
	 * loadRecommend. The list is rebuilt only when is_recommend is 1.
	 */
	private void parseRecommend(String text) {
		try {
			JSONObject jsonObject = new JSONObject(text);
			int isRecommend = jsonObject.optInt("is_recommend");
			if (isRecommend == 1) {
				recommendList.clear();
				JSONArray array = jsonObject.optJSONArray("recomVos");
				// A missing "recomVos" leaves the list cleared and sends no message 40.
				if (array != null) {
					for (int i = 0; i < array.length(); i++) {
						JSONObject item = (JSONObject) array.get(i);
						AppInfo app = new AppInfo();
						app.iconUrl = String.valueOf(item.get("imgUrl"));
						app.name = String.valueOf(item.get("title"));
						app.downloadUrl = String.valueOf(item.get("apkUrl"));
						// item.get throws when a key is missing; the catch below then ends
						// parsing, keeping the items added so far and skipping the sort and
						// message 40.
						app.hitKey = String.valueOf(item.get("apkname"));

						boolean isInstalled = AppUtils.isPackageInstalled(getActivity(), String.valueOf(item.get("apkname")));
						// Apps already installed are never added, so the grid only offers apps
						// that are missing.
						if (!isInstalled) {
							app.installed = false;
							recommendList.add(app);
						} else {
							app.installed = true;
						}
					}

					Collections.sort(recommendList);
					// Message 40 makes the handler show or hide the recommendation block depending
					// on whether the list is empty.
					handler.sendEmptyMessage(40);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Produces "aidx=8&source=...&currentversion=...&imei=...&apkname=...&mac=...". A null channel
	 * value is appended as the text "null" by StringBuilder.
	 */
	protected String buildRecommendParams(Context ctx) {
		StringBuilder stringBuilder = new StringBuilder();
		int versionCode = getVersionCode(ctx);
		stringBuilder.append("aidx=8");
		stringBuilder.append("&source=").append(AppUtils.getMetaData(getActivity(), "BaiduMobAd_CHANNEL"));
		stringBuilder.append("&currentversion=").append(versionCode);
		stringBuilder.append("&imei=").append(DeviceUtils.getDeviceId(ctx));
		stringBuilder.append("&apkname=").append(ctx.getPackageName());
		stringBuilder.append("&mac=").append(getMacAddress());

		return stringBuilder.toString();
	}

	/**
	 * Tries "eth1" first, then "wlan0", and returns the fixed default when neither interface
	 * exists or it has no hardware address. Each byte becomes two uppercase hex digits with colons
	 * between them, e.g. bytes 0x0A, 0xB1 give "0A:B1".
	 */
	private String getMacAddress() {
		String macAddr = "02:00:00:00:00:02";
		try {
			NetworkInterface networkInterface = NetworkInterface.getByName("eth1");
			if (networkInterface == null) {
				networkInterface = NetworkInterface.getByName("wlan0");
			}
			if (networkInterface == null) {
				return macAddr;
			}
			byte[] addr = networkInterface.getHardwareAddress();
			if (addr == null) {
				return macAddr;
			}
			StringBuilder buf = new StringBuilder();
			for (byte b : addr) {
				buf.append(String.format("%02X:", b));
			}
			// Drops the trailing colon; an empty address yields an empty string.
			if (buf.length() > 0) {
				buf.deleteCharAt(buf.length() - 1);
			}

			return buf.toString();
		} catch (SocketException e) {
			e.printStackTrace();
		}

		return macAddr;
	}

	/**
	 * Only cells currently laid out have a holder; a position scrolled off screen returns null and
	 * that update is skipped.
	 */
	private void updateDownloadProgress(int pos, float progress) {
		RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(pos);
		if (holder != null && holder instanceof AppSpreadAdapter.AppSpreadViewHolder) {
			AppSpreadAdapter.AppSpreadViewHolder cellHolder = (AppSpreadAdapter.AppSpreadViewHolder) holder;
			cellHolder.progressView.setVisibility(View.VISIBLE);
			cellHolder.progressView.setProgress(progress);
		}
	}

	/**
	 * Created when the fragment is constructed, so it handles messages on that thread's looper;
	 * worker threads use it to reach the views.
	 */
	private Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			// An answer that comes after the page has left its activity shows nothing.
			if (getActivity() == null) {
				return true;
			}
			switch (msg.what) {
				case 40:
					// Shows the block and refreshes the grid when there is at least one app, and
					// hides the block otherwise.
					if (recommendList != null && recommendList.size() > 0) {
						// 有推荐的应用
						if (doudouLayout != null) {
							doudouLayout.setVisibility(View.VISIBLE);
						}

						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
					} else {
						if (doudouLayout != null) {
							doudouLayout.setVisibility(View.GONE);
						}
					}
					break;
				case 45:
				{
					Toast.makeText(getActivity(), com.Calculators.prevow.R.string.update_failed, Toast.LENGTH_SHORT).show();
				}
					break;
				case 50:
				{
					Toast.makeText(getActivity(), com.Calculators.prevow.R.string.no_update, Toast.LENGTH_SHORT).show();
				}
					break;
				case 55:
				{
					AppUtils.launchMarketByChannel(getActivity());
				}
					break;

				default:
					break;
			}

			return true;
		}
	});
	private TextView numberText;

	protected SeekBar numberSeekBar;

	/**
	 * Stays 100 until setupVolumeSeekBar reads the stream maximum.
	 */
	private int maxVolume = 100;

	private AudioManager audioManager;
	/**
	 * The stream volume before this page changed it; restoreSystemVolume writes it back.
	 */
	protected int savedVolume;
	/**
	 * Static so other classes can read the current value without a reference to this page; it is
	 * 1-based, matching the number slider.
	 */
	public static int numberValue;


	/**
	 * 设置音量
	 */
	private void setupVolumeSeekBar() {

		// The progress is set before the listener is attached, so showing the saved value neither
		// changes the stream volume nor rewrites the preference.
		final SharedPreferences volume_pref = getContext().getSharedPreferences("volume",
				Context.MODE_PRIVATE);
		int saved_volume = volume_pref.getInt("volume_1", 50);
		volumeText.setText(String.valueOf(saved_volume));
		volumeSeekBar.setProgress(saved_volume);

		if (audioManager == null) {
			audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
		}
		if (audioManager != null) {
			maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		}

		volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				volumeText.setText(String.valueOf(progress));
				if (audioManager != null) {
					// Treats progress as a percentage of the stream maximum; with progress 50 and
					// maximum 15 this is round(7.5) = 8.
					int targetVolume = Math.round((progress / 100.0f) * maxVolume);
					// This flag asks for no sound or vibration feedback while the volume changes.
					audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, targetVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
				}

				SharedPreferences.Editor volume_edit = volume_pref.edit();
				volume_edit.putInt("volume_1", progress);
				volume_edit.apply();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}
		});
	}

	/**
	 * 设置数值滑动条
	 */
	private void setupNumberSeekBar() {

		final SharedPreferences volume_pref = getContext().getSharedPreferences("volume",
				Context.MODE_PRIVATE);
		// The number is stored 1-based and the slider is 0-based: a stored 10 puts the slider at
		// 9, and slider 0 means 1, so the value is never below 1.
		int number = volume_pref.getInt("number_1", 10);
		numberValue  = number;
		numberText.setText(String.valueOf(number));
		numberSeekBar.setProgress(number - 1);

		numberSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				int currNumber = progress + 1;
				numberText.setText(String.valueOf(currNumber));
				// Kept in the static field as well as in preferences, so readers see the change at
				// once while apply writes in the background.
				numberValue = currNumber;
				SharedPreferences.Editor volume_edit = volume_pref.edit();
				volume_edit.putInt("number_1", currNumber);
				volume_edit.apply();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}
		});
	}
	/**
	 * 将保存的音量应用到系统
	 */
	private void applyVolumeFromPrefs() {
		// Depends on audioManager and maxVolume from setupVolumeSeekBar, which onCreateView runs
		// before onStart.
		final SharedPreferences volume_pref = getContext().getSharedPreferences("volume",
				Context.MODE_PRIVATE);
		int saved_volume = volume_pref.getInt("volume_1", 50);
		volumeText.setText(String.valueOf(saved_volume));
		// The listener is attached by now, so a changed value also runs onProgressChanged, which
		// sets the same volume and rewrites the same preference.
		volumeSeekBar.setProgress(saved_volume);

		int targetVolume = Math.round((saved_volume / 100.0f) * maxVolume);
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, targetVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
	}

	/**
	 * 恢复系统音量
	 */
	private void restoreSystemVolume() {
		if (audioManager != null) {
			// Restores the level captured at view creation, undoing whatever the slider and
			// onStart applied.
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
		}
	}
}
