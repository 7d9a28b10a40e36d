package com.quanonor.zhuzhuxiakukupao.qihu;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

public class MyProgressDialog extends Dialog{

	private Context mContext;
	private WindowManager.LayoutParams lp;
	
    public static DisplayMetrics getScreenDensity(Context aty) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager winMgr = (WindowManager) aty
                .getSystemService(Context.WINDOW_SERVICE);
        winMgr.getDefaultDisplay().getMetrics(dm);
        return dm;
    }
	
	public MyProgressDialog(final Context context) {
		super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		mContext = context;
		
		lp = getWindow().getAttributes();
		lp.gravity = Gravity.CENTER;
		lp.dimAmount = 0.5f;
		lp.alpha = 1.0f;
		getWindow().setAttributes(lp);
		
		DisplayMetrics dm = getScreenDensity(mContext);
		WindowManager.LayoutParams la = getWindow().getAttributes();

		if(dm.widthPixels>dm.heightPixels){
			la.width = dm.heightPixels;
			la.height = dm.heightPixels;
		}else{
			la.width = dm.widthPixels;
			la.height = dm.widthPixels;
		}
		
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		
		try{
			RelativeLayout mainLayout = new RelativeLayout(mContext);
			mainLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			setContentView(mainLayout);
			mainLayout.setBackgroundResource(R.drawable.dialog_cm);
            
            LinearLayout layout = new LinearLayout(mContext);
            RelativeLayout.LayoutParams lp0 = new RelativeLayout.LayoutParams(
            		LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp0.addRule(RelativeLayout.CENTER_IN_PARENT);
            layout.setLayoutParams(lp0);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            mainLayout.addView(layout);
            
            //init progress bar
            ProgressBar progressBar = new ProgressBar(mContext);
            progressBar.setLayoutParams(new RelativeLayout.LayoutParams
            		(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            layout.addView(progressBar);
            
            TextView txt = new TextView(mContext);
            RelativeLayout.LayoutParams lp01 = new RelativeLayout.LayoutParams(
            		LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            txt.setLayoutParams(lp01);
            txt.setText("处理中，请稍等");
            txt.setTextColor(Color.BLACK);
            txt.setTextSize(20);
            layout.addView(txt);
		}catch(Exception e){
			
		}
	}
}
