/*
 * Entertainment offers screen shown full screen without a title. It sets up three buttons with
 * click listeners, and when the network is available it asks the offer library to show game offers
 * and requests a push ad. Each time it resumes, it starts UpdateWidgetService again and repeats
 * the ad request.
 */
package com.zf.weatherclock.weather.app.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import cn.adsofts.AppTools;
import cn.waps.AppConnect;

import com.zf.weatherclock.weather.app.R;
import com.zf.weatherclock.weather.app.UpdateWidgetService;
import com.zf.weatherclock.weather.utils.NetworkUtils;

/**
 * 生活娱乐购买页面
 * 展示游戏应用优惠信息
 */
public class BuyActivity extends Activity {
	
	private Button appsButton;      // 应用娱乐按钮
	private Button gamesButton;     // 游戏娱乐按钮
	private Button groupBuyButton;  // 团购娱乐按钮
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which is why this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
										WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.main_shenghuo_yule);
		
		// Every call to the ad and offer libraries is guarded by this check, so an offline launch
		// just shows the buttons.
		if(NetworkUtils.isNetworkAvailable(this)){
			AppConnect.getInstance(this).showGameOffers(this);
		}
		
		//应用娱乐
		appsButton = (Button)findViewById(R.id.button_yingyongyuleId);
		appsButton.setOnClickListener(new BuyAppOffersClickListener(this));
		
		//游戏娱乐
		gamesButton = (Button)findViewById(R.id.button_youxiyuleId);
		gamesButton.setOnClickListener(new BuyGameOffersClickListener(this));
		
		//团购娱乐
		groupBuyButton = (Button)findViewById(R.id.button_tuangouyuleId);
		groupBuyButton.setOnClickListener(new BuyTuanOffersClickListener(this));
		
		//广告
		if(NetworkUtils.isNetworkAvailable(this)){
			AppTools.getInstance(this).getPushAd();
		}
	}
	
	/*
	 * 启动天气时钟后台服务
	 * 启动服务
	 * com.zf.weatherclock.weather.app.UpdateWidgetService
	 */
	@Override
	protected void onResume() {
		
		//重新启动天气时钟后台服务
		Intent intent = new Intent(this,UpdateWidgetService.class);
		// startService on a running service creates no second instance; it only delivers this
		// intent again, so calling it on every resume restarts the service if it had stopped.
		startService(intent);
		
		//广告
		if(NetworkUtils.isNetworkAvailable(this)){
			// On first launch both onCreate and onResume run, so the push ad request is made
			// twice.
			AppTools.getInstance(this).getPushAd();
		}
		super.onResume();
	}
	
	
}
