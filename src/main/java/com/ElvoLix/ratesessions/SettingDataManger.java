/*
 * Saves the settings in AppSetting to a private SharedPreferences file, "Appsetting_pref", and
 * reads them back. It keeps a single topic bookmark in a separate file, "set_topicbook".
 * storeAppSetting clears the settings file and writes every persisted field in one synchronous
 * commit. getAppSetting reads each key with its own fallback, so a fresh install yields a fully
 * populated AppSetting. All access goes through the Context given at construction, which must stay
 * usable for the life of this object.
 */
package com.ElvoLix.ratesessions;

import android.content.Context;
import android.content.SharedPreferences;

import com.ElvoLix.RabanaDuas.R;

public class SettingDataManger {
   
    private SharedPreferences pref;
    private SharedPreferences.Editor prefEditor;
    
    private Context mContext;
    
    public SettingDataManger(Context c) {
    	mContext= c;
  
    }
	/**
	 * Clearing first means any key not written below is removed, so the file holds exactly these
	 * ten keys after each save.
	 */
	public void storeAppSetting(AppSetting app) {
		prefEditor= getSharedPrefEditor("Appsetting_pref");
		prefEditor.clear();
		prefEditor.putString("SHOW-Dialog", app.getShowdialog());
		prefEditor.putString("Faltus", app.getRateMarker());
		prefEditor.putString("arabic", app.getLanguageSetting());

		prefEditor.putString("arabicfontstyle",app.getArabicFontStyle());
	    prefEditor.putString("Default-Font",app.getCheckedvalue());
	    prefEditor.putString("showtranslation", app.getShowtrans());
	    prefEditor.putString("showtranslitration", app.getShowTranslitration());
	    prefEditor.putString("autoplay", app.getAutoPlay());
	    prefEditor.putString("close", app.getOpenClosed());

	    // commit writes synchronously on the calling thread; its success flag is ignored.
	    prefEditor.commit();
	    // Dropping the editor keeps the field from holding a used editor between calls.
	    prefEditor =  null;
	}
	
	

	public AppSetting getAppSetting()
	{
		AppSetting appsetting = new AppSetting();
		pref= getSharedPref("Appsetting_pref");
		appsetting.setShowdialog(pref.getString("SHOW-Dialog","DontShow"));
		appsetting.setRateMarker(pref.getString("Faltus","ullo"));
		appsetting.setLanguageSetting(pref.getString("arabic","arabic"));
		appsetting.setShowtrans(pref.getString("showtranslation","shownow"));
		appsetting.setShowTranslitration(pref.getString("showtranslitration","shownowtranslitration"));
		appsetting.setAutoPlay(pref.getString("autoplay","autoplay"));

		// The font style and checked value share this resource default, so both match until the
		// first save.
		String defaultvalue = mContext.getString(R.string.default_font);
		appsetting.setArabicFontStyle(pref.getString("arabicfontstyle", defaultvalue));
		appsetting.setCheckedvalue(pref.getString("Default-Font",defaultvalue));
		appsetting.setOpenClosed(pref.getString("close","close"));
		
		pref = null;
		return appsetting;
		
	}
	
	/**
	 * Clearing before the put keeps only the latest position in the bookmark file.
	 */
	public void setTopicBookmark(int pos)
	{
		
		SharedPreferences.Editor mpref = mContext.getSharedPreferences("set_topicbook",
				Context.MODE_PRIVATE).edit();
		mpref.clear();
		mpref.putInt("topicbook", pos);
		mpref.commit();
		
	}
	
	public int getTopicBookMark()
	{
		SharedPreferences mpref = mContext.getSharedPreferences("set_topicbook",
				Context.MODE_PRIVATE);
		
		// Returns -1 when no bookmark was ever stored, which stays distinct from a valid position
		// 0.
		return mpref.getInt("topicbook", -1);
	}
	
	
	private SharedPreferences getSharedPref(String prefname) {
		return mContext.getSharedPreferences(prefname, Context.MODE_PRIVATE);
	}

	private SharedPreferences.Editor getSharedPrefEditor(String prefname) {
		return mContext.getSharedPreferences(prefname, Context.MODE_PRIVATE)
				.edit();
	}  
    

}
