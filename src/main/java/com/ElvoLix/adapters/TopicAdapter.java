/*
 * Binds a list of BookIndex topics to list rows, showing the Arabic text or the translation
 * depending on the language setting read once in the constructor. For each row, getView asks
 * SqliteHelper.checkFav whether the topic is a favourite and shows a marker icon for it. It
 * compares the topic id with the stored bookmark to pick the text colour, and applies an asset
 * font when the Arabic font setting is not the default. Row views are recycled through a
 * MyViewContain holder stored in each row's tag.
 */
package com.ElvoLix.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ElvoLix.RabanaDuas.R;
import com.ElvoLix.database.SqliteHelper;
import com.ElvoLix.ratesessions.AppSetting;
import com.ElvoLix.ratesessions.SettingDataManger;
import com.ralvivio.objects.BookIndex;

import java.util.ArrayList;

public class TopicAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<BookIndex> topicArray;
	private LayoutInflater mLayoutInflater;
	/**
	 * Read once in the constructor, so language and font choices stay fixed for this adapter,
	 * whereas the bookmark is re-read from datamanager on every row.
	 */
	private AppSetting appsetting;
	private String ClassName;
	private SettingDataManger datamanager;
	/**
	 * Queried once per bound row for the favourite flag.
	 */
	private SqliteHelper db;

	public TopicAdapter(Context context, ArrayList<BookIndex> topics) {
		mContext = context;
		topicArray = topics;
		mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		datamanager = new SettingDataManger(context);
		appsetting = datamanager.getAppSetting();
		db = new SqliteHelper(context);
	}

	@Override
	public int getCount() {
		return topicArray.size();
	}

	@Override
	public BookIndex getItem(int position) {
		return topicArray.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BookIndex topicindexOBJ = topicArray.get(position);
		MyViewContain container = null;
		// A fresh row is inflated and its child views cached in the holder; a recycled row skips
		// the findViewById lookups by taking the holder back from its tag.
		if (convertView == null) {
			container = new MyViewContain();
			convertView = mLayoutInflater.inflate(R.layout.indexchapterrow,
					null);
			container.topicname = convertView
					.findViewById(R.id.chapterortitlename);
			container.leftImg = convertView
					.findViewById(R.id.lefticon);
			container.arabicicon = convertView
					.findViewById(R.id.arabicicon);

			container.visibleforarabic = convertView
					.findViewById(R.id.visibleforarabic);
			container.visibleforenglish = convertView
					.findViewById(R.id.visibleforenglish);

			convertView.setTag(container);
		} else {
			container = (MyViewContain) convertView.getTag();
		}
		// Started on every bind, recycled rows included, so a row slides in again each time it is
		// scrolled back into view.
		Animation animation = AnimationUtils.loadAnimation(mContext,
				R.anim.push_left_in);
		convertView.startAnimation(animation);

		// The comparison ignores case, and any other language value falls through to the
		// translation branch.
		if (appsetting.getLanguageSetting().equalsIgnoreCase("arabic")) {
			container.topicname.setText(topicindexOBJ.getArabic_index());
			container.topicname.setGravity(Gravity.RIGHT
					| Gravity.CENTER_VERTICAL);

			container.visibleforarabic.setVisibility(View.VISIBLE);
			container.visibleforenglish.setVisibility(View.GONE);

			// A row counts as favourite only when checkFav returns "fav" in any case. INVISIBLE
			// rather than GONE keeps the icon's space, so the text does not shift between
			// favourite and plain rows.
			if ((db.checkFav(topicindexOBJ.getId_index()))
					.equalsIgnoreCase("fav")) {
				System.out.println("fav="+topicindexOBJ.getId_index());
				container.arabicicon.setVisibility(View.VISIBLE);
			}
			else{
				container.arabicicon.setVisibility(View.INVISIBLE);
			}

		} else {
			
			// The English layout shows its favourite marker in leftImg instead of arabicicon.
			container.visibleforenglish.setVisibility(View.VISIBLE);
			container.topicname.setText(topicindexOBJ.getTranslation_index());
			container.topicname.setGravity(Gravity.LEFT
					| Gravity.CENTER_VERTICAL);
			container.visibleforarabic.setVisibility(View.GONE);
			if ((db.checkFav(topicindexOBJ.getId_index()))
					.equalsIgnoreCase("fav")) {
				System.out.println("fav="+topicindexOBJ.getId_index());
				container.leftImg.setVisibility(View.VISIBLE);
			}else{
				container.leftImg.setVisibility(View.INVISIBLE);
			}
		}

		// getId_index must parse as an int. For example, bookmark 12 and id "12" give the
		// highlight colour, and every other row gets the normal colour.
		if (datamanager.getTopicBookMark() == Integer
				.parseInt(topicArray.get(position).getId_index())) {
			container.topicname.setTextColor(Color.parseColor("#E26200"));
		} else {
			container.topicname.setTextColor(Color.parseColor("#9A7A0B"));
		}

		String defaultfonts = mContext.getResources().getString(
				R.string.default_font);
		String regular = mContext.getResources().getString(R.string.regular);
		String BComposet = mContext.getResources().getString(
				R.string.BComposet);

		// The font is changed only when the setting differs from the default, ignoring case. The
		// setting must then exactly match one of the two named styles. Any other value leaves the
		// typeface untouched, so a recycled row keeps whatever font it had.
		if (!(defaultfonts.equalsIgnoreCase(appsetting.getArabicFontStyle()))) {

			if (regular.equals(appsetting.getArabicFontStyle())) {
				Typeface mFont = Typeface.createFromAsset(
						mContext.getAssets(),
						"fonts/AdobeArabic-Regular234.otf");
				container.topicname.setTypeface(mFont);
			} else if (BComposet.equals(appsetting.getArabicFontStyle())) {
				Typeface mFont = Typeface.createFromAsset(
						mContext.getAssets(), "fonts/DroidNaskhRegular.ttf");
				container.topicname.setTypeface(mFont);

			}

		}

		return convertView;
	}

	/**
	 * Holder cached in each row's tag so recycled rows reuse their looked-up child views.
	 */
	private static class MyViewContain {
		TextView topicname;
		ImageView leftImg, arabicicon;
		View visibleforarabic, visibleforenglish;

	}

}
