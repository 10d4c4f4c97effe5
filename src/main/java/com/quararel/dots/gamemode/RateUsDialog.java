/*
 * Shows a title-less rate prompt with two buttons. Rate opens the app's store listing and persists
 * that rating was done, and it sets the RATE_DOTS achievement counter to 1. Remind Later only
 * closes the dialog.
 */
package com.quararel.dots.gamemode;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.quararel.dots.R;
import com.quararel.dots.utils.AppConsts;
import com.quararel.dots.utils.MyAchievementData;
import com.quararel.dots.utils.SPManager;

public class RateUsDialog extends Dialog {

	private Context mContext;
	/**
	 * Static, so it is shared by all instances; it is reset to false on each construction and set
	 * to true once Rate is tapped.
	 */
	public static boolean rateUsClicked = false;

	public RateUsDialog(Context context) {
		super(context);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.rateusdialog);
		mContext = context;

		Button btnRateUs = (Button) findViewById(R.id.rateUsBtn);
		Button btnRemindLater = (Button) findViewById(R.id.remindLaterBtn);
		rateUsClicked = false;
		btnRateUs.setOnClickListener(new View.OnClickListener() {
		


			@Override
			public void onClick(View v) {
				rateUsClicked = true;

				try {
					// When no installed app handles the intent, the exception is printed and
					// execution continues, so the dialog still closes and the preferences are
					// still written.
					mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+mContext.getPackageName())));
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}

				RateUsDialog.this.dismiss();
				SharedPreferences sp = SPManager.getSharedInstance()
						.getSharedPrefs();
				SharedPreferences.Editor spEditor = sp.edit();
				spEditor.putBoolean(AppConsts.SP_KEY_RATE_US_DONE, true);
				// The counter is set to 1 rather than incremented, so repeated taps leave it at 1.
				spEditor.putInt(MyAchievementsUtils.getSPKeyFor(MyAchievementData.Action.RATE_DOTS), 1);
				spEditor.commit();
			}
		});

		
		// Nothing is persisted here, so the prompt state is the same as before the dialog opened.
		btnRemindLater.setOnClickListener(new View.OnClickListener() {
									

			@Override
			public void onClick(View view) {
				RateUsDialog.this.dismiss();
			}
			
		});
	}
}
