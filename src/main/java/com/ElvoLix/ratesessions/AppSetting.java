/*
 * Holds the app's user settings as mutable strings plus one int, with no defaults or checks of its
 * own. SettingDataManger.getAppSetting builds one from stored preferences and fills in defaults.
 * storeAppSetting writes most of the fields back. The four Arabic font name, size and color fields
 * are never stored or loaded there, so they last only as long as the object.
 */
package com.ElvoLix.ratesessions;

public class AppSetting {
   
    /**
     * Stored under the key "Faltus"; when nothing is saved, getAppSetting supplies a fixed default
     * string.
     */
    private String rateMarker;
    private String arabicFontStyle;
    private String showTranslitration;
    /**
     * Stored under "Default-Font". Before any save it defaults to the default_font string
     * resource, the same default as arabicFontStyle, so both start equal.
     */
    private String checkedvalue;
    private String languageSetting;
    private String showdialog;
    private String showtrans;
    /**
     * Not persisted by SettingDataManger; it stays null unless set on this instance.
     */
    private String arabicFontStyleName;
    /**
     * The only non-string setting; it reads 0 until set and is not persisted by SettingDataManger.
     */
    private int  arabicFont;
    private String arabicFontColor;
    private String arabicFontColorName;
    /**
     * Stored under "close" with the default "close"; DropDown tracks its menu state with the same
     * "open"/"close" words.
     */
    private String OpenClosed;
    private String AutoPlay;

	public String getOpenClosed() {
		return OpenClosed;
	}

	public void setOpenClosed(String openClosed) {
		OpenClosed = openClosed;
	}

	public String getAutoPlay() {
		return AutoPlay;
	}

	public void setAutoPlay(String autoPlay) {
		AutoPlay = autoPlay;
	}

	public String getShowTranslitration() {
		return showTranslitration;
	}

	public void setShowTranslitration(String showTranslitration) {
		this.showTranslitration = showTranslitration;
	}

	public String getShowtrans() {
		return showtrans;
	}

	public void setShowtrans(String showtrans) {
		this.showtrans = showtrans;
	}

	public String getLanguageSetting() {
		return languageSetting;
	}

	public void setLanguageSetting(String languageSetting) {
		this.languageSetting = languageSetting;
	}

	public String getShowdialog() {
		return showdialog;
	}

	public void setShowdialog(String showdialog) {
		this.showdialog = showdialog;
	}

	

	public String getRateMarker() {
		return rateMarker;
	}

	public void setRateMarker(String rateMarker) {
		this.rateMarker = rateMarker;
	}

	public String getCheckedvalue() {
		return checkedvalue;
	}

	public void setCheckedvalue(String checkedvalue) {
		this.checkedvalue = checkedvalue;
	}

	


	public String getArabicFontStyle() {
		return arabicFontStyle;
	}

	public void setArabicFontStyle(String arabicFontStyle) {
		this.arabicFontStyle = arabicFontStyle;
	}

	public String getArabicFontStyleName() {
		return arabicFontStyleName;
	}

	public void setArabicFontStyleName(String arabicFontStyleName) {
		this.arabicFontStyleName = arabicFontStyleName;
	}

	public String getArabicFontColorName() {
		return arabicFontColorName;
	}

	public void setArabicFontColorName(String arabicFontColorName) {
		this.arabicFontColorName = arabicFontColorName;
	}

	public String getArabicFontColor() {
		return arabicFontColor;
	}

	public void setArabicFontColor(String arabicFontColor) {
		this.arabicFontColor = arabicFontColor;
	}

	public int getArabicFont() {
		return arabicFont;
	}

	public void setArabicFont(int arabicFont) {
		this.arabicFont = arabicFont;
	}

}
