/*
 * Appends the app's version name to each subclass's title bar when the activity is created.
 */
package com.Galleto;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 各Activityの基底クラスです. Activityとのタイルバーにバージョンを表示するために作成
 * 
 * 
 */
public class BaseActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String titlename = String.valueOf(getTitle());
		String versionName = "";
		PackageManager pm = getPackageManager();
		try {
			// If the package lookup throws, versionName stays empty and the title ends in "
			// Ver." with nothing after it.
			versionName = pm.getPackageInfo("com.Galleto", 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {	}
		this.setTitle(titlename + "   Ver." + versionName);
	}

}
