package com.quanonor.zhuzhuxiakukupao.qihu;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

public class LoadingProgressDialog extends Dialog{

	private Context mContext;
	private WindowManager.LayoutParams lp;
	
	public LoadingProgressDialog(final Context context) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		mContext = context;
		
		lp = getWindow().getAttributes();
		lp.gravity = Gravity.CENTER;
		lp.dimAmount = 0.5f;
		lp.alpha = 1.0f;
		getWindow().setAttributes(lp);
		
		setCancelable(false);
		
		try{
			RelativeLayout mainLayout = new RelativeLayout(mContext);
			mainLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			setContentView(mainLayout);
			mainLayout.setBackgroundColor(Color.parseColor("#86222222"));
            
            //init progress bar
            ProgressBar progressBar = new ProgressBar(mContext);
            progressBar.setProgressDrawable(NinePatchUtils.decodeDrawableFromAsset(mContext, "mm3/loading.png"));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
            		(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            progressBar.setLayoutParams(layoutParams);
            mainLayout.addView(progressBar);
		}catch(Exception e){
			
		}
	}
}
