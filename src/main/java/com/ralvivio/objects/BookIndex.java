/*
 * Plain holder for one indexed entry: its Arabic text, translation, transliteration, reference, id
 * and favourite info as strings, plus four minute and second counts. It does no conversion or
 * checking, so callers own the meaning and consistency of every value.
 */
package com.ralvivio.objects;

public class BookIndex {

	
	private String arabic_index;
	private String Translation_index;
	private String Transliteration_index;
	private String Reference_index;
	private String id_index;
	private String fav_Index_Info;
	/**
	 * The total counts and the plain minutes/seconds pairs are set on their own. Nothing here
	 * derives one from the other or keeps seconds below 60.
	 */
	private int totalminutes;
	private int totalseconds;
	/**
	 * Zero until set, like the other int fields, so an unset entry reads as 0:00.
	 */
	private int seconds;
	private int minutes;
	
	
	
	public String getFav_Index_Info() {
		return fav_Index_Info;
	}
	public void setFav_Index_Info(String fav_Index_Info) {
		this.fav_Index_Info = fav_Index_Info;
	}

	public String getId_index() {
		return id_index;
	}
	public void setId_index(String id_index) {
		this.id_index = id_index;
	}
	public String getArabic_index() {
		return arabic_index;
	}
	public void setArabic_index(String arabic_index) {
		this.arabic_index = arabic_index;
	}
	public String getTranslation_index() {
		return Translation_index;
	}
	public void setTranslation_index(String translation_index) {
		Translation_index = translation_index;
	}
	public String getTransliteration_index() {
		return Transliteration_index;
	}
	public void setTransliteration_index(String transliteration_index) {
		Transliteration_index = transliteration_index;
	}

	public String getReference_index() {
		return Reference_index;
	}
	public void setReference_index(String reference_index) {
		Reference_index = reference_index;
	}

	public int getTotalminutes() {
		return totalminutes;
	}
	public void setTotalminutes(int totalminutes) {
		this.totalminutes = totalminutes;
	}

	public int getTotalseconds() {
		return totalseconds;
	}
	public void setTotalseconds(int totalseconds) {
		this.totalseconds = totalseconds;
	}
	public int getSeconds() {
		return seconds;
	}
	public void setSeconds(int seconds) {
		this.seconds = seconds;
	}
	public int getMinutes() {
		return minutes;
	}
	public void setMinutes(int minutes) {
		this.minutes = minutes;
	}
	
	
}
