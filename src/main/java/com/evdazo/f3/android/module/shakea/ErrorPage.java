/*
 * Shows an error image chosen by the type intent extra: 0 for a network error, 1 for no data.
 */
package com.evdazo.f3.android.module.shakea;

import android.widget.ImageView;

import com.evdazo.f3.android.corea.ui.UI;
import com.evdazo.f3.ec600396.android.R;

public class ErrorPage  extends UI{
	private ImageView errView;
	private static int TYPE_NET_ERROR = 0;
	private static int TYPE_NO_DATA = 1;


	@Override
	public void initUIResource() {
		setContentView(R.layout.module_shakea_errpage);
		super.initUIResource();

		// Any other value, including the default -1, leaves the image from the layout unchanged.
		int type = getIntent().getIntExtra("type", -1);
		errView = (ImageView) findViewById(R.id.shake_errView);
		tbSetBarTitleText("摇一摇");
		if (type == TYPE_NET_ERROR) {
			errView.setImageResource(R.drawable.module_shakea_err_net);
		} else if (type == TYPE_NO_DATA) {
			errView.setImageResource(R.drawable.module_shakea_err_fortune);
		}

	}
}
