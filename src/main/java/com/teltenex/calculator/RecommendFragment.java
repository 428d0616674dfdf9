/*
 * Shows a web page of app listings in a WebView and routes what the user taps. onCreateView
 * inflates the page, starts DownLoadManagerService and configures the WebView, which loads the url
 * from setUrl or a fixed listing address when none is set. Until the first page finishes, http and
 * https links stay in the WebView. After that, tapped links open in ADActivityTwo, other schemes
 * go to the system as view intents, and file downloads are broadcast to the download queue. A load
 * error swaps the WebView for an error layout.
 */
package com.teltenex.calculator;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Calculators.prevow.R;
import com.common.lib.util.text.TextUtil;
import com.teltenex.calculator.services.DownLoadManagerService;
import com.teltenex.calculator.utils.NetworkUtils;

public class RecommendFragment extends Fragment implements DownloadListener {

    /**
     * Set once in onCreateView; configureWebView checks the network again on its own.
     */
    boolean          networkAvailable = false;

    /**
     * Read only when configureWebView runs, so setUrl must be called before the view is created to
     * take effect. An empty value is replaced by the default listing address.
     */
    String           url              = "";
    private WebView  webView;
    private View     rootView;
    private Intent   serviceIntent;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getContext()).inflate(
                R.layout.fragment_recommend, container, false);
        webView = (WebView)rootView.findViewById(R.id.web_view);
        networkAvailable = NetworkUtils.isNetworkAvailable(getActivity());
        configureWebView();
        serviceIntent=new Intent(getActivity(), DownLoadManagerService.class);
        // Started every time the view is created, before any download can be queued from the page.
        getActivity().startService(serviceIntent);
        return rootView;
    }
    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
        // Timers are paused for all WebViews in the process, so onResume must resume them again.
        webView.pauseTimers();
    }
    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
        webView.resumeTimers();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        webView.destroy();
        webView = null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public void setUrl(String url) {
        this.url = url;
    }

    private void configureWebView() {
        webView.setVisibility(View.VISIBLE);
        WebSettings settings = webView.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setSupportZoom(false);
        // With wide viewport and overview mode, pages that declare a wide layout are zoomed out to
        // fit the screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        settings.setDomStorageEnabled(true);

        settings.setDatabaseEnabled(true);
        // The database and the app cache share one folder under the app's private files directory.
        String dir = getActivity().getFilesDir().getAbsolutePath() + "/webcache";
        settings.setDatabasePath(dir);

        settings.setAppCachePath(dir);
        settings.setAppCacheEnabled(true);

        // Images are held back until onPageFinished lifts the block, so the text of the page shows
        // first.
        settings.setBlockNetworkImage(true);

        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        webView.setDownloadListener(this);

        webView.setWebViewClient(new WebViewClient() {
            // Stays false until the first onPageFinished. Before then every http or https url
            // loads in place, which lets the starting page and its redirects complete.
            private boolean pageLoaded = false;
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                System.out.println("@@@@ url is " + url);
                if (url.startsWith("http://")
                        || url.startsWith("https://")) {
                    // After the first page, a url counts as a tap when the hit test has extra data
                    // and is neither unknown nor an image. Such urls, and any url containing
                    // ddnskip=1, open in ADActivityTwo, while the rest load here. Example: a
                    // script redirect with no hit-test extra and no ddnskip=1 returns false and
                    // stays in the WebView.
                    if(pageLoaded) {
                        WebView.HitTestResult result = view.getHitTestResult();
                        int type = result.getType();
                        if(view.getHitTestResult().getExtra() != null && type != WebView.HitTestResult.UNKNOWN_TYPE
                                && type != WebView.HitTestResult.IMAGE_TYPE) {
                            Intent intent = new Intent(getActivity(), ADActivityTwo.class);
                            intent.putExtra("url", url);
                            if(url.contains("ddnskip=1")) {
                                getActivity().startActivity(intent);
                            } else {
                                getActivity().startActivity(intent);
                            }
                        } else {
                            if(url.contains("ddnskip=1")) {
                                Intent intent = new Intent(getActivity(), ADActivityTwo.class);
                                intent.putExtra("url", url);
                                getActivity().startActivity(intent);
                            } else {
                                return false;
                            }
                        }
                    } else {
                        return false;
                    }
                } else {
                    // Any other scheme is handed to the system as a browsable view intent. If no
                    // app handles it, startActivity throws; only the weixin pay scheme then shows
                    // a toast.
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setData(Uri.parse(url));
                    if(url.startsWith("weixin://wap/pay?")) {
                        try {
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getContext(),
                                    "请安装微信客户端", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        try {
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Returning true keeps the WebView from loading the url itself, since it was
                // handed to an activity instead.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url,
                    Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                view.getSettings().setBlockNetworkImage(false);
                super.onPageFinished(view, url);
                pageLoaded = true;
            }
            @Override
            public void onReceivedError(WebView view, int errorCode,
                    String description, String failingUrl) {
                // Any main load error hides the WebView; nothing in this fragment shows it again.
                showNetworkError();
            }
        });

        if (TextUtil.isEmpty(url)) {
            url = "http://www.appstore.example:8080/ddn_app/selectAppList?aidx=8";
        }

        webView.loadUrl(url);

    }
    private void showNetworkError() {
        webView.setVisibility(View.GONE);

        LinearLayout emptyLayout = (LinearLayout)rootView.findViewById(R.id.lay_content);
        emptyLayout.setVisibility(View.VISIBLE);
        TextView errorText = (TextView)rootView.findViewById(R.id.error_text);
        errorText.setText("无网络，请检查网络状态！");
    }

    @Override
    public void onDownloadStart(final String url, String userAgent,
                                String contentDisposition, final String mimetype, long contentLength) {
        // Only the url is used; the user agent, mime type and content length are ignored.
        queueDownload(getActivity(), url);
    }

    /** Hands the url to DownLoadManagerService; the pages that ADActivityTwo opens download through it too. */
    static void queueDownload(Context context, String url) {
        // The action string and both extras must match what the receiving side listens for, or the
        // download never reaches the queue.
        Intent intent = new Intent("DouDouDownloadUrl.com.doudou.calculato");
        intent.putExtra("downloadUrl", url);
        intent.putExtra("new", "yes");
        context.sendBroadcast(intent);
        Toast.makeText(context,
                "应用已添加到下载队列中",  Toast.LENGTH_SHORT).show();
    }
}
