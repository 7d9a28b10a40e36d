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
	
    public static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager winMgr = (WindowManager) context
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
		
		DisplayMetrics dm = getDisplayMetrics(mContext);

		if(dm.widthPixels>dm.heightPixels){
			lp.width = dm.heightPixels;
			lp.height = dm.heightPixels;
		}else{
			lp.width = dm.widthPixels;
			lp.height = dm.widthPixels;
		}
		
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		
		try{
			RelativeLayout mainLayout = new RelativeLayout(mContext);
			mainLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			setContentView(mainLayout);
			mainLayout.setBackgroundResource(R.drawable.dialog_cm);
            
            LinearLayout layout = new LinearLayout(mContext);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
            		LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            layout.setLayoutParams(layoutParams);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            mainLayout.addView(layout);
            
            //init progress bar
            ProgressBar progressBar = new ProgressBar(mContext);
            progressBar.setLayoutParams(new RelativeLayout.LayoutParams
            		(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            layout.addView(progressBar);
            
            TextView txt = new TextView(mContext);
            RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
            		LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            txt.setLayoutParams(textParams);
            txt.setText("处理中，请稍等");
            txt.setTextColor(Color.BLACK);
            txt.setTextSize(20);
            layout.addView(txt);
		}catch(Exception e){
			
		}
	}
}
