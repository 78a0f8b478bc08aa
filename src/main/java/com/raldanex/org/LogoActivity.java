/*
 * Splash screen. It opens fullscreen without a title bar and shows an image from the app's assets
 * filling the window. After two seconds it starts AppActivity and finishes itself, so going back
 * does not return to the splash.
 */
package com.raldanex.org;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

public class LogoActivity extends Activity{
	protected Activity logoactivity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logoactivity = this;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature has to be called before setContentView, which is why it comes
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        ImageView image = new ImageView(this); 
        image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
        this.setContentView(image);
        //获取资源管理器 
        AssetManager assetManager = this.getAssets(); 
        // try-with-resources closes the stream. If opening or decoding fails, the stack trace is
        // printed and the view stays empty, but the timer still runs.
        try (InputStream logo = assetManager.open("ui/game_logo.jpg")) {
            image.setImageBitmap(BitmapFactory.decodeStream(logo)); 
        } catch (IOException e) { 
            e.printStackTrace(); 
        }
        final Intent it = new Intent(this,AppActivity.class);
        final Timer timer = new Timer();
        // The task runs once on the Timer's own thread after 2000 ms, and cancel then stops that
        // thread.
        timer.schedule(new TimerTask(){
			@Override
			public void run() {
				startActivity(it);
		        logoactivity.finish();
				timer.cancel();
			}           
        },2000);
    }
}
