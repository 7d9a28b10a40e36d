/*
 * Shows a full-screen dialog that loads a web page and turns special links on that page into
 * prize-redemption requests. The constructor builds either a web view with a spinner and a bottom
 * exit bar, or an offline message, depending on network state. The private web client intercepts
 * every navigation: links starting with "exchange" open a confirm or code-entry dialog, and all
 * other links load in the same view. Each redemption method shows a spinner, posts to a server on
 * a worker thread, and hands the response back to the main thread. There it tells the Unity scene
 * "GameMain" which gift to show and reports the outcome to the user.
 */
package com.mireto;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quanonor.zhuzhuxiakukupao.qihu.TelephoneUtils;
import com.quanonor.zhuzhuxiakukupao.qihu.R;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * A dialog, not an Activity, so it lays over the caller's screen and closes with dismiss(); the
 * redemption methods close it after a successful grant.
 */
public class WebViewDialog extends Dialog {
        /**
         * Stays null when the device was offline at construction, so onKeyDown checks for null
         * before asking about back history.
         */
        WebView mWebView = null;
        private int[] zhuanpanNums;
        private int[] zhuanpanTypes;
        private String urp = "";
        final Runnable mnewtoast = new Runnable()
        {
                public void run()
                {
                        Toast.makeText(getContext(), "使用三分钟即可获得积分", Toast.LENGTH_LONG)
                                        .show();
                }
        };

        final Runnable mMakeNotice = new Runnable()
        {
                public void run()
                {
                        Toast.makeText(getContext(), "应用已经开始下载", Toast.LENGTH_LONG).show();
                }
        };

        final Runnable mDuplicateDownload = new Runnable()
        {
                public void run()
                {
                        Toast.makeText(getContext(), "该应用已经在下载中，不需重复下载", Toast.LENGTH_LONG)
                                        .show();
                }
        };

        final Runnable mInstalledApp = new Runnable()
        {
                public void run()
                {
                        Toast.makeText(getContext(), "该应用已经安装过", Toast.LENGTH_SHORT).show();
                }
        };
        /**
         * The context passed to the constructor, cast to Activity because the channel lookup in
         * each redemption method takes an Activity rather than a plain Context.
         */
        private Activity activity;
        /**
         * The page address given by the caller; it is loaded once in the constructor, and only
         * when the device is online.
         */
        private String mUrl;
        /**
         * Set only on the online path, together with the web client that uses it, so the client's
         * callbacks never see it null.
         */
        private ProgressBar mProgressBar;

        /**
         * Builds the whole view tree at once, so the network state seen here decides the dialog's
         * content for its lifetime; later connectivity changes are not rechecked. The context must
         * be an Activity, or the cast below throws ClassCastException.
         */
        public WebViewDialog(Context context, String url) {
                super(context);
                // The cast happens before any layout work, so a non-Activity context fails here
                // before anything is shown.
                activity = (Activity) context;

                // Must be requested before setContentView; Android rejects window features once
                // content has been added.
                requestWindowFeature(Window.FEATURE_NO_TITLE);

                mUrl = url;

                RelativeLayout rootLayout = new RelativeLayout(getContext());
                // Checked once, before any view is built: offline shows a static message instead
                // of a page that would only fail to load.
                if (NetStateManager.isOnline(getContext())) {
                        mWebView = new WebView(getContext());
                        // Installing the custom client is what routes every link through
                        // shouldOverrideUrlLoading and drives the spinner; without it, link
                        // handling would leave this code.
                        mWebView.setWebViewClient(new QMWebViewClient());
                        mWebView.setWebChromeClient(new WebChromeClient());
                        mWebView.setVerticalScrollBarEnabled(false);
                        WebSettings webSettings = mWebView.getSettings();
                        // The page needs JavaScript for its own scripts; no Java object is exposed
                        // to it, so the page reaches this code only through the links the client
                        // intercepts.
                        webSettings.setJavaScriptEnabled(true);
                        webSettings.setCacheMode(WebSettings.LOAD_NORMAL);

                        // A large circular spinner, centred by the CENTER_IN_PARENT rule below and
                        // shown from the start so it covers the first load before onPageStarted
                        // fires.
                        mProgressBar = new ProgressBar(getContext(), null,
                                        android.R.attr.progressBarStyleLarge);
                        mProgressBar.setVisibility(View.VISIBLE);

                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        lp.addRule(RelativeLayout.CENTER_IN_PARENT);

                        mProgressBar.setLayoutParams(lp);

                        // Order of addView sets stacking in the RelativeLayout: web view at the
                        // bottom, spinner above it, toolbar last so it sits on top at the bottom
                        // edge.
                        rootLayout.addView(mWebView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                        rootLayout.addView(mProgressBar);
                        rootLayout.addView(getBottomToolsBar());
                        setContentView(rootLayout);

                        // Loading starts only after the client is installed and the views are
                        // attached, so the first onPageStarted finds the spinner ready.
                        mWebView.loadUrl(mUrl);
                } else {
                        // Offline path: a centred message on a white background, still with the
                        // exit toolbar so the user has a way out besides the back key.
                        TextView textView = new TextView(getContext());
                        textView.setText("连接失败,请检查网络或返回重试");

                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        lp.addRule(RelativeLayout.CENTER_IN_PARENT);

                        rootLayout.addView(textView, lp);
                        rootLayout.setBackgroundColor(Color.WHITE);
                        rootLayout.addView(getBottomToolsBar());
                        setContentView(rootLayout);

                }

                // Called after setContentView so the window stretches to fill the screen instead
                // of wrapping its content as a dialog normally does.
                this.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        }

        /**
         * Takes over the back key: it first walks back through web history, and only closes the
         * dialog when there is no history or no web view. All other keys go to the default Dialog
         * handling.
         */
        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
                if (KeyEvent.KEYCODE_BACK == keyCode) {
                        // The null check covers the offline case, where back simply dismisses; for
                        // example, after following two links, two back presses return to the first
                        // page and a third closes the dialog.
                        if (mWebView != null && mWebView.canGoBack()) {
                                mWebView.goBack();
                        } else {
                                dismiss();
                        }
                } else {
                        return super.onKeyDown(keyCode, event);
                }

                // Returning true marks the back key as consumed, so Dialog's own back handling
                // does not also run and close the dialog mid-history.
                return true;
        }

        /**
         * Inner client that reads and writes the enclosing dialog's spinner and content view, and
         * calls its exchange methods; it is only ever attached on the online path.
         */
        private class QMWebViewClient extends WebViewClient {

                /**
                 * Raised at the start of each page load, including loads started by
                 * shouldOverrideUrlLoading, so the spinner shows again for every navigation.
                 */
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {

                        mProgressBar.setVisibility(View.VISIBLE);
                        // Raises the spinner above the web view in z-order, in case the layout
                        // order was changed since construction.
                        mProgressBar.bringToFront();
                }

                /**
                 * Replaces the whole content with a white error screen, so the web view, spinner
                 * and exit toolbar all leave the screen; from then on only the back key can close
                 * the dialog.
                 */
                @Override
                public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
                        RelativeLayout rootLayout = new RelativeLayout(getContext());
                        TextView textView = new TextView(getContext());
                        textView.setText("***连接失败,请检查网络或返回重试***");

                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        lp.addRule(RelativeLayout.CENTER_IN_PARENT);

                        rootLayout.addView(textView, lp);

                        rootLayout.setBackgroundColor(Color.WHITE);
                        setContentView(rootLayout);
                }

                /**
                 * Hides the spinner with GONE rather than INVISIBLE, so it takes no layout space
                 * until the next onPageStarted shows it again.
                 */
                @Override
                public void onPageFinished(WebView view, String url) {

                        mProgressBar.setVisibility(View.GONE);
                }

                /**
                 * Returns true for every URL, so the web view never navigates by itself: ordinary
                 * links are reloaded by hand in the same view, and "exchange" links never reach
                 * the network as pages.
                 */
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // "exchange" links carry the prize key after the 11-character prefix
                        if (url.startsWith("exchange")) {
                                // An "exchange" URL of 11 characters or fewer is swallowed with
                                // nothing shown, because true is still returned below.
                                if (url.length() > 11) {
                                        // Everything after the first 11 characters is the key; for
                                        // a 12-character URL whose last character is "4", the key
                                        // is "4" and the wheel redemption runs.
                                        final String key = url.substring(11);
                                        // Only keys "1", "2" and "4" do anything; any other key,
                                        // such as "3", falls through all branches and the tap is
                                        // silently ignored.
                                        if ("1".equals(key)) {
                                                AlertDialog alertDialog = new AlertDialog.Builder(
                                                                getContext())
                                                                .setTitle("温馨提示")
                                                                .setMessage("确认兑换奖品？")
                                                                .setPositiveButton(
                                                                                "确定",
                                                                                new DialogInterface.OnClickListener() {
                                                                                        public void onClick(
                                                                                                        DialogInterface dialog,
                                                                                                        int which) {
                                                                                                // The request starts only when the user confirms;
                                                                                                // Cancel has a null listener, so it just closes the
                                                                                                // alert.
                                                                                                exchange_zajindan(key);
                                                                                        }
                                                                                })
                                                                .setNegativeButton("取消", null)
                                                                .create();
                                                alertDialog.show();
                                        } else if ("2".equals(key)) {
                                                // Key "2" asks the user to type a code; the EditText
                                                // is final so the OK handler can read it after the
                                                // alert closes.
                                                final EditText edit = new EditText(getContext());
                                                AlertDialog alertDialog = new AlertDialog.Builder(
                                                                getContext())
                                                                .setTitle("兑换码兑换").setView(edit)
                                                                .setPositiveButton(
                                                                                "确定",
                                                                                new DialogInterface.OnClickListener() {
                                                                                        public void onClick(DialogInterface dialog,
                                                                                                        int which) {
                                                                                                // String concatenation turns the Editable into a
                                                                                                // String; the empty check that follows rejects a
                                                                                                // blank field before any network call.
                                                                                                String awardCode = "" + edit.getText();
                                                                                                // Only the exact empty string is rejected; a code
                                                                                                // made only of spaces passes and is sent to the
                                                                                                // server as typed.
                                                                                                if (awardCode.equals("")) {
                                                                                                        Toast.makeText(getContext(), "兑奖码不能为空", Toast.LENGTH_SHORT).show();
                                                                                                } else {
                                                                                                        exchange_duihuan(awardCode);
                                                                                                }
                                                                                        }
                                                                                })
                                                                .setNegativeButton("取消", null)
                                                                .create();
                                                alertDialog.show();
                                        } else if ("4".equals(key)) {
                                                AlertDialog alertDialog = new AlertDialog.Builder(
                                                                getContext())
                                                                .setTitle("温馨提示")
                                                                .setMessage("确认兑换奖品？")
                                                                .setPositiveButton(
                                                                                "确定",
                                                                                new DialogInterface.OnClickListener() {
                                                                                        public void onClick(
                                                                                                        DialogInterface dialog,
                                                                                                        int which) {
                                                                                                // Key "4" uses the same confirm flow as key "1" but
                                                                                                // calls the wheel endpoint, which accepts a wider
                                                                                                // set of result codes.
                                                                                                exchange_zhuanpan(key);
                                                                                        }
                                                                                })
                                                                .setNegativeButton("取消", null)
                                                                .create();
                                                alertDialog.show();
                                        }
                                }

                        } else {
                                // Loading the URL by hand keeps ordinary links inside this view
                                // and still fires onPageStarted, so the spinner shows for them
                                // too.
                                view.loadUrl(url);
                        }
                        // Always true, which is what stops the web view from also trying to open
                        // "exchange" URLs on its own.
                        return true;
                }
        }

        /**
         * Builds the 44dp bar pinned to the bottom of the root RelativeLayout; it holds a single
         * exit button that closes the dialog. It is shared by the online and offline layouts, but
         * not added to the error screen.
         */
        private View getBottomToolsBar() {
                RelativeLayout layout = new RelativeLayout(getContext());
                // The 44dp height is converted to pixels so the bar is the same physical size on
                // every screen density.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                LayoutParams.MATCH_PARENT,
                                DensityUtil.DipToPixels(getContext(), 44.0F));
                // This rule works because the caller adds the bar straight into a RelativeLayout
                // root, so the bar stays at the bottom over the web content.
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layout.setBackgroundResource(R.drawable.lcwx_banner);
                layout.setLayoutParams(layoutParams);

                // The horizontal row fills the bar so that buttons added to it can share the width
                // by weight.
                LinearLayout buttonRow = new LinearLayout(getContext());
                LinearLayout.LayoutParams buttonRowParams = new LinearLayout.LayoutParams(
                                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                buttonRow.setOrientation(LinearLayout.HORIZONTAL);
                layout.addView(buttonRow, buttonRowParams);

                ImageButton button = new ImageButton(getContext());
                // A transparent background removes the stock button frame, leaving only the image,
                // which the touch listener swaps while pressed.
                button.setBackgroundResource(android.R.color.transparent);
                button.setImageResource(R.drawable.lcwx_exit);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // With weight 1 as the only child, the button takes all spare width of the row.
                params.weight = 1f;
                buttonRow.addView(button, params);
                // The click closes the dialog directly; it does not walk back through web history
                // the way the back key does.
                button.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                                dismiss();
                        }
                });

                // Swaps the image to the pressed drawable on finger-down and back on finger-up, so
                // the button gives visual feedback without a selector resource.
                button.setOnTouchListener(new View.OnTouchListener() {

                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                                ImageButton exitButton = (ImageButton) v;
                                // When the button is disabled the image is left as it is, so a
                                // disabled button never looks pressed.
                                if (exitButton.isEnabled()) {

                                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                                exitButton.setImageResource(R.drawable.lcwx_exit_on);
                                        } else if (event.getAction() == MotionEvent.ACTION_UP) {
                                                exitButton.setImageResource(R.drawable.lcwx_exit);
                                        }
                                }

                                // Returning false lets the button's own touch handling go on,
                                // which is what makes the click listener above fire after
                                // ACTION_UP.
                                return false;
                        }
                });

                return layout;

        }


        /**
         * Redeems the prize behind key "1" (the key is passed on as "aid"). It runs on the main
         * thread, shows a modal spinner, posts to the server on a new worker thread, then posts
         * the reply back to the main looper to update the UI. Success codes "3" to "6" each grant
         * a fixed gift string.
         */
        public void exchange_zajindan(final String key) {

                // Created and shown on the calling thread, which must be the main thread because
                // this is a UI call; the worker thread only dismisses it, through the main-thread
                // handler.
                final ProgressDialog pd = new ProgressDialog(getContext());
                pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                pd.setMessage("处理中...");
                // Stops an outside tap from closing the spinner while the request is running; the
                // back key can still cancel it.
                pd.setCanceledOnTouchOutside(false);
                pd.show();

                // The HTTP post runs on its own thread because Android does not allow network
                // calls on the main thread.
                new Thread() {

                        @Override
                        public void run() {
                                // Stays null if building the parameters or the post throws,
                                // because the catch below is empty; null then falls to the generic
                                // failure message.
                                String result_str = null;

                                try {
                                        Map<String, Object> params = new HashMap<String, Object>();

                                        // Request fields: the prize key, a fixed product id, the
                                        // phone's IMSI and the channel id read from the activity.
                                        // The wheel method sends the same four fields.
                                        params.put("aid", key);
                                        params.put("ProID", "16");
                                        params.put("imsi", TelephoneUtils.getIMSI(getContext()));
                                        params.put("ChannelID", "" + TelephoneUtils.getChannelID(activity, "channelId"));

                                        // The reply is read as a bare result code string, not
                                        // JSON, and compared exactly, so stray whitespace around
                                        // the code sends it to the failure branch.
                                        result_str = ApiClient
                                                        .http_post(
                                                                        "http://app.gamecenter.example:9448/zzxkkpAct/eggs/isExchange.php", params, null);
                                } catch (Exception e) {
                                }

                                // Copied into a final local so the anonymous Runnable can capture
                                // it across the thread boundary.
                                final String result = result_str;
                                // A Handler on the main looper moves the UI work back to the main
                                // thread; toasts, dialogs and dismiss must not run on the worker.
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.post(new Runnable() {
                                        public void run() {
                                                // The spinner is dismissed first in every outcome,
                                                // so it never stays stuck, even when the post
                                                // failed.
                                                pd.dismiss();
                                                // The string sent to "ShowGift" is what the Unity
                                                // side receives; each success branch pairs it with a
                                                // toast and an alert describing the same gift.
                                                if ("3".equals(result)) {
                                                        UnityPlayer.UnitySendMessage(
                                                                        "GameMain", "ShowGift",
                                                                        "2|100;7|10;8|10");
                                                        Toast.makeText(getContext(), "兑换成功",
                                                                        Toast.LENGTH_SHORT).show();
                                                        new AlertDialog.Builder(
                                                                        getContext())
                                                                        .setMessage("您成功兑换了猪猪大礼包x1（内含钻石*100；吸铁石*10；护盾*10）")
                                                                        .show();
                                                        // The dialog closes only after a success; failure
                                                        // codes leave it open so the user can try again.
                                                        WebViewDialog.this.dismiss();
                                                } else if ("4".equals(result)) {
                                                        UnityPlayer.UnitySendMessage(
                                                                        "GameMain", "ShowGift",
                                                                        "1|2000;9|5;10|5");
                                                        Toast.makeText(getContext(), "兑换成功",
                                                                        Toast.LENGTH_SHORT).show();
                                                        new AlertDialog.Builder(
                                                                        getContext())
                                                                        .setMessage("您成功兑换了猪猪小礼包x1（内含金币*2000；双倍金币*5；五灵锁*5）")
                                                                        .show();
                                                        WebViewDialog.this.dismiss();
                                                } else if ("5".equals(result)) {
                                                        UnityPlayer.UnitySendMessage(
                                                                        "GameMain", "ShowGift",
                                                                        "7|2;9|2");
                                                        Toast.makeText(getContext(), "兑换成功",
                                                                        Toast.LENGTH_SHORT).show();
                                                        new AlertDialog.Builder(
                                                                        getContext())
                                                                        .setMessage("您成功兑换了吸铁石*2，双倍金币*2")
                                                                        .show();
                                                        WebViewDialog.this.dismiss();
                                                } else if ("6".equals(result)) {
                                                        UnityPlayer.UnitySendMessage(
                                                                        "GameMain", "ShowGift",
                                                                        "1|4000");
                                                        Toast.makeText(getContext(), "兑换成功",
                                                                        Toast.LENGTH_SHORT).show();
                                                        new AlertDialog.Builder(
                                                                        getContext())
                                                                        .setMessage("您成功兑换了金币*4000")
                                                                        .show();
                                                        WebViewDialog.this.dismiss();
                                                } else if ("0".equals(result)) {
                                                        // "0" is the server's no-prize answer; it gets its
                                                        // own message and, unlike success, keeps the dialog
                                                        // open.
                                                        Toast.makeText(getContext(), "兑换失败,暂无奖品可以兑换", Toast.LENGTH_SHORT).show();
                                                } else {
                                                        // Covers null (network failure or exception), an
                                                        // empty reply and any code not listed above, for
                                                        // example "7", which only the wheel endpoint
                                                        // handles.
                                                        Toast.makeText(getContext(), "兑换失败,请稍后重试", Toast.LENGTH_SHORT).show();
                                                }
                                        }
                                });
                        }
                }.start();
        }

        /**
         * Redeems a code the user typed. It follows the same spinner, worker-thread and
         * main-looper pattern, but reads a JSON reply with status, type, number and note fields.
         * The gift string sent to Unity comes from the server's "type" field instead of a fixed
         * value.
         */
        public void exchange_duihuan(final String awardCode) {

                final ProgressDialog pd = new ProgressDialog(getContext());
                pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                pd.setMessage("处理中...");
                pd.setCanceledOnTouchOutside(false);
                // Shown before the thread starts, so a quick second tap on OK cannot slip in
                // behind it while this request runs.
                pd.show();

                new Thread() {

                        @Override
                        public void run() {
                                // Unlike the other two redemption methods, the whole body is
                                // guarded, so a failed post or bad JSON still dismisses the
                                // spinner through the catch branch.
                                try {
                                        Map<String, Object> params = new HashMap<String, Object>();
                                        String imsi = TelephoneUtils.getIMSI(getContext());
                                        // channel number
                                        String channelstr = "" + TelephoneUtils.getChannelID(activity, "channelId");
                                        params.put("imsi", imsi);
                                        params.put("ProID", "16");
                                        params.put("ChannelID", channelstr);
                                        params.put("awardCode", awardCode);

                                        // Sent to a different endpoint from the other methods,
                                        // with the typed code added to the same fixed fields.
                                        String res = ApiClient.http_post(
                                                        "http://app.gamecenter.example:9448/zzxkkpAct/Exchange/isExchange.php", params, null);

                                        Log.i("保卫家园活动", "res = " + res);
                                        // -99 is a sentinel that matches none of the known
                                        // statuses, so a null or empty reply ends in the default
                                        // failure branch of the switch.
                                        int status = -99;
                                        String type = "";
                                        int number = 0;
                                        String note = "";
                                        // An empty body skips parsing; a non-empty body that is
                                        // not valid JSON makes JSONObject throw, and the catch
                                        // below shows the failure message.
                                        if (!(res == null || "".equals(res))) {
                                                JSONObject jsonObj = new JSONObject(res);
                                                // optInt returns 0 when "status" is missing or not a
                                                // number, so a JSON reply without it is treated as
                                                // an already-used code rather than a failure.
                                                status = jsonObj.optInt("status");
                                                type = jsonObj.optString("type");
                                                number = jsonObj.optInt("number");
                                                note = jsonObj.optString("note");
                                        }
                                        Log.i("ysj", "status = "
                                                        + status + "\ntype = "
                                                        + type + "\nnumber = "
                                                        + number + "\nnote = "
                                                        + note);

                                        // Final copies let the main-thread Runnable capture the
                                        // parsed values.
                                        final int fStatus = status;
                                        final String fType = type;
                                        final int fNumber = number;
                                        final String fNote = note;
                                        Handler handler = new Handler(Looper.getMainLooper());
                                        handler.post(new Runnable() {
                                                public void run() {
                                                        // Dismissed first so that the spinner goes away in
                                                        // every branch, including status 2, which shows
                                                        // nothing else.
                                                        pd.dismiss();
                                                        /**
                                                         * status=-1 invalid code
                                                         * status=0 code already used
                                                         * status=1 success
                                                         * status=2 no message
                                                         */
                                                        switch (fStatus) {
                                                        case -1:
                                                                Toast.makeText(getContext(),
                                                                                "抱歉，无效兑换码", Toast.LENGTH_SHORT).show();
                                                                break;
                                                        case 0:
                                                                Toast.makeText(getContext(),
                                                                                "该兑换码已使用", Toast.LENGTH_SHORT).show();
                                                                break;
                                                        case 1:
                                                                // The server-supplied type string is passed to Unity
                                                                // unchanged as the gift description; nothing checks
                                                                // it here.
                                                                UnityPlayer.UnitySendMessage(
                                                                                "GameMain", "ShowGift",
                                                                                fType);
                                                                // The parsed number is only logged; the gift sent to
                                                                // Unity depends on type alone.
                                                                Log.i("ysj", "fNumber=" + fNumber + "fType=" + fType);
                                                                Toast.makeText(getContext(),
                                                                                "兑换成功", Toast.LENGTH_SHORT)
                                                                                .show();
                                                                break;
                                                        case 2:
                                                                // Status 2 deliberately shows no toast; the spinner
                                                                // is already gone, so the user sees no message at
                                                                // all.
                                                                break;
                                                        default:
                                                                // Reached for -99 from an empty reply and for any
                                                                // status the server adds later, such as 3.
                                                                Toast.makeText(getContext(), "兑换失败,请稍后重试",
                                                                                Toast.LENGTH_SHORT).show();
                                                                break;
                                                        }
                                                        // The note pop-up is tied to success alone; notes
                                                        // sent with other statuses are ignored.
                                                        if (fStatus == 1) {
                                                                // Trimmed before the check, so a note made only of
                                                                // spaces shows no pop-up; unlike the fixed-prize
                                                                // methods, this dialog stays open after success.
                                                                if (!"".equals(fNote.trim())) {
                                                                        AlertDialog alertDialog = new AlertDialog.Builder(
                                                                                        getContext())
                                                                                        .setMessage(fNote.trim())
                                                                                        .create();
                                                                        alertDialog.show();
                                                                }
                                                        }
                                                }
                                        });
                                } catch (Exception e) {
                                        // Uses a fresh main-thread handler because the exception
                                        // may happen before any handler was created in the try
                                        // block.
                                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                public void run() {
                                                        pd.dismiss();
                                                        Toast.makeText(getContext(), "兑换失败,请稍后重试", Toast.LENGTH_SHORT).show();
                                                }
                                        });
                                }
                        }
                }.start();
        }

        /**
         * Redeems the wheel prize behind key "4". It uses the same flow as exchange_zajindan
         * against its own endpoint, and accepts result codes "3" to "9" as success. Codes "8" and
         * "9" show the success messages without sending any gift to Unity.
         */
        public void exchange_zhuanpan(final String key) {

                final ProgressDialog pd = new ProgressDialog(getContext());
                pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                pd.setMessage("处理中...");
                pd.setCanceledOnTouchOutside(false);
                pd.show();

                new Thread() {

                        @Override
                        public void run() {
                                // Like exchange_zajindan, an exception in the empty catch below
                                // leaves this null, which ends in the generic failure toast.
                                String result_str = null;

                                try {
                                        Map<String, Object> params = new HashMap<String, Object>();

                                        params.put("aid", key);
                                        params.put("ProID", "16");
                                        params.put("imsi", TelephoneUtils.getIMSI(getContext()));
                                        params.put("ChannelID", "" + TelephoneUtils.getChannelID(activity, "channelId"));

                                        // Same request fields as exchange_zajindan but a different
                                        // path, so the server can tell the two prize pools apart
                                        // with the same key format.
                                        result_str = ApiClient
                                                        .http_post(
                                                                        "http://app.gamecenter.example:9448/zzxkkpAct/award/isExchange.php", params, null);
                                } catch (Exception e) {
                                }

                                // Final copy for capture by the main-thread Runnable below.
                                final String result = result_str;
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.post(new Runnable() {
                                        public void run() {
                                                // Dismissed before any branch runs, so the spinner
                                                // always closes whatever the server answered.
                                                pd.dismiss();
                                                if ("3".equals(result)) {
                                                        UnityPlayer.UnitySendMessage(
                                                                        "GameMain", "ShowGift",
                                                                        "2|100;7|10;8|10");
                                                        Toast.makeText(getContext(), "兑换成功",
                                                                        Toast.LENGTH_SHORT).show();
                                                        new AlertDialog.Builder(
                                                                        getContext())
                                                                        .setMessage("您成功兑换了猪猪大礼包x1（内含钻石*100；吸铁石*10；护盾*10）")
                                                                        .show();
                                                        WebViewDialog.this.dismiss();
                                                } else if ("4".equals(result)) {
                                                        UnityPlayer.UnitySendMessage(
                                                                        "GameMain", "ShowGift",
                                                                        "1|2000;9|5;10|5");
                                                        Toast.makeText(getContext(), "兑换成功",
                                                                        Toast.LENGTH_SHORT).show();
                                                        new AlertDialog.Builder(
                                                                        getContext())
                                                                        .setMessage("您成功兑换了猪猪小礼包x1（内含金币*2000；双倍金币*5；五灵锁*5）")
                                                                        .show();
                                                        WebViewDialog.this.dismiss();
                                                } else if ("5".equals(result)) {
                                                        UnityPlayer.UnitySendMessage(
                                                                        "GameMain", "ShowGift",
                                                                        "7|2;9|2");
                                                        Toast.makeText(getContext(), "兑换成功",
                                                                        Toast.LENGTH_SHORT).show();
                                                        new AlertDialog.Builder(
                                                                        getContext())
                                                                        .setMessage("您成功兑换了吸铁石*2，双倍金币*2")
                                                                        .show();
                                                        WebViewDialog.this.dismiss();
                                                } else if ("6".equals(result)) {
                                                        UnityPlayer.UnitySendMessage(
                                                                        "GameMain", "ShowGift",
                                                                        "1|4000");
                                                        Toast.makeText(getContext(), "兑换成功",
                                                                        Toast.LENGTH_SHORT).show();
                                                        new AlertDialog.Builder(
                                                                        getContext())
                                                                        .setMessage("您成功兑换了金币*4000")
                                                                        .show();
                                                        WebViewDialog.this.dismiss();
                                                } else if ("7".equals(result)) {
                                                        // Code "7" exists only on this endpoint; the same
                                                        // reply to exchange_zajindan would show the retry
                                                        // message instead.
                                                        UnityPlayer.UnitySendMessage(
                                                                        "GameMain", "ShowGift",
                                                                        "10|1");
                                                        Toast.makeText(getContext(), "兑换成功",
                                                                        Toast.LENGTH_SHORT).show();
                                                        new AlertDialog.Builder(
                                                                        getContext())
                                                                        .setMessage("您成功兑换了五灵锁*1")
                                                                        .show();
                                                        WebViewDialog.this.dismiss();
                                                } else if ("8".equals(result)) {
                                                        // Codes "8" and "9" run identical branches: toast,
                                                        // alert and dismiss, with no UnitySendMessage call.
                                                        Toast.makeText(getContext(), "兑换成功",
                                                                        Toast.LENGTH_SHORT).show();
                                                        new AlertDialog.Builder(
                                                                        getContext())
                                                                        .setMessage("您成功兑换了必杀×3")
                                                                        .show();
                                                        WebViewDialog.this.dismiss();
                                                } else if ("9".equals(result)) {
                                                        Toast.makeText(getContext(), "兑换成功",
                                                                        Toast.LENGTH_SHORT).show();
                                                        new AlertDialog.Builder(
                                                                        getContext())
                                                                        .setMessage("您成功兑换了必杀×3")
                                                                        .show();
                                                        WebViewDialog.this.dismiss();
                                                } else if ("0".equals(result)) {
                                                        // No-prize answer; the dialog stays open, as it does
                                                        // in exchange_zajindan.
                                                        Toast.makeText(getContext(), "兑换失败,暂无奖品可以兑换", Toast.LENGTH_SHORT).show();
                                                } else {
                                                        // Catches null, empty and unknown codes; for example
                                                        // "10" lands here because each code is compared as a
                                                        // whole string.
                                                        Toast.makeText(getContext(), "兑换失败,请稍后重试", Toast.LENGTH_SHORT).show();
                                                }
                                        }
                                });
                        }
                }.start();
        }
}
