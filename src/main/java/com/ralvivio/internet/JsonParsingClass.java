package com.ralvivio.internet;

import android.util.Log;

import com.ralvivio.objects.BookIndex;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Turns the book-index server's answer, a JSON array of objects with id, arabic, translation,
 * transliteration and reference, into BookIndex objects.
 */
public class JsonParsingClass {

	/**
	 * Malformed JSON is logged and ends the parse; the entries read up to then are returned.
	 */
	public ArrayList<BookIndex> GetBookIndexJson(String response) {
		ArrayList<BookIndex> bookindexArray = new ArrayList<BookIndex>();
		try {
			// An answer that is not a JSON array, such as an "!Error!" string from the download,
			// throws here and gives an empty list.
			JSONArray entries = new JSONArray(response);
			for (int i = 0; i < entries.length(); i++) {
				JSONObject entry = entries.getJSONObject(i);
				BookIndex bookindex = new BookIndex();
				// getString throws on a missing key, so one incomplete entry stops the parse; the
				// earlier entries are kept.
				bookindex.setId_index(entry.getString("id"));
				bookindex.setArabic_index(entry.getString("arabic"));
				bookindex.setTranslation_index(entry.getString("translation"));
				bookindex.setTransliteration_index(entry.getString("transliteration"));
				bookindex.setReference_index(entry.getString("reference"));
				bookindexArray.add(bookindex);
			}
		} catch (JSONException e) {
			Log.e("JsonParsingClass", "book index not readable", e);
		}
		return bookindexArray;
	}
}
