package com.YS_1037;

import android.os.Bundle;

import org.apache.cordova.DroidGap;

public class MainActivity extends DroidGap {
    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	
        super.onCreate(savedInstanceState);
        
        // loadUrl below makes Cordova's own web view and sets it as the content in place of this
        // one, so the page loads into Cordova's web view.
        WebViewPlus mWebViewPlus = new WebViewPlus(getApplicationContext());
        mWebViewPlus.setPadding(100, 100, 100, 50);
        super.setContentView(mWebViewPlus);
        
        super.setIntegerProperty("splashscreen", R.drawable.bg_welcome);
        // The splash drawable set above is shown for up to 10000 ms while the page loads.
        super.loadUrl("file:///android_asset/www/index.html", 10000);
    }
}
