/*
 * Backs a grid of YouTube-style entries, each showing a title, a view count, a star rating, a logo
 * image and either an Open or a Get button. loadList stores the full list, filterData narrows it
 * by music type and then by language, and the ItemFilter runs a text search on top of that result.
 * Three lists are shared: listYoutubes holds everything, filterListYoutubes holds what is drawn,
 * and basePrefilterListYoutubes holds the starting point for text search. SIZE_OF_LIST is kept
 * equal to the size of filterListYoutubes and is what the grid reads as its count.
 */
package com.torridex.bingoforkids.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torridex.bingoforkids.R;
import com.torridex.bingoforkids.dtos.ImageJson;
import com.torridex.bingoforkids.dtos.YoutubeJson;
import com.torridex.bingoforkids.shareprefs.SharePrefConfigCategory;
import com.torridex.bingoforkids.utilities.ConvertUltils;
import com.torridex.bingoforkids.utilities.MyFont;
import com.torridex.bingoforkids.utilities.PackageUtils;
import com.torridex.bingoforkids.utilities.imgs.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressLint("DefaultLocale")
public class AdapterListYoutube extends BaseAdapter implements Filterable{
	/**
	 * Row count reported by getCount; each path that replaces filterListYoutubes, and the null
	 * branch of loadList, sets it.
	 */
	private int SIZE_OF_LIST;

	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	/**
	 * Chooses the item layout in getView: above 2 uses the large grid item, 2 or fewer the small
	 * one.
	 */
	private int numberRow = 3;
	private Context mContext;
	private float scale;
	private ItemFilter filter;
	private ArrayList<YoutubeJson> listYoutubes, filterListYoutubes;
	private ArrayList<YoutubeJson> basePrefilterListYoutubes;

	public AdapterListYoutube(Context context, float scale) {
		inflater = LayoutInflater.from(context);
		int size;
		// Logo size passed to ImageLoader: with scale 2 it is 52dp times 2, so 104dp in pixels; at
		// scale 1 or below it is a fixed 81dp.
		if (scale > 1f) {
			size = (int)(ConvertUltils.convertDpToPixel(52, context) * scale);
		} else {
			size = (int)ConvertUltils.convertDpToPixel(81, context);
		}
		imageLoader = new ImageLoader(context, size);
		mContext = context;
		this.scale = scale;
		listYoutubes = new ArrayList<YoutubeJson>();
		filterListYoutubes = new ArrayList<YoutubeJson>();
		basePrefilterListYoutubes = new ArrayList<YoutubeJson>();
	}

	public void setNumberRow(int numberRow) {
		this.numberRow = numberRow;
	}

	public void loadList(List<YoutubeJson> listYoutubes) {
		// A null list empties listYoutubes and the count but leaves filterListYoutubes and
		// basePrefilterListYoutubes as they were.
		if (listYoutubes == null) {
			this.listYoutubes = new ArrayList<YoutubeJson>();
			SIZE_OF_LIST = 0;
			notifyDataSetChanged();
		} else {
			this.listYoutubes = new ArrayList<YoutubeJson>();
			for (YoutubeJson channelObject : listYoutubes) {
				// setBaseName is called before the item is stored, so getBaseName has a value when
				// the text filter reads it.
				channelObject.setBaseName();
				this.listYoutubes.add(channelObject);
			}
			// Displayed list and search base both start as the full list, so the grid shows
			// everything until filterData or a text query narrows it.
			filterListYoutubes = new ArrayList<YoutubeJson>();
			filterListYoutubes.addAll(this.listYoutubes);
			basePrefilterListYoutubes = new ArrayList<YoutubeJson>(filterListYoutubes);
			SIZE_OF_LIST = this.listYoutubes.size();
		}

	}

	/**
	 * A value of 0 or below skips that filter. Known music values are NEWS_MUSIC, TOPRATE_MUSIC
	 * and TOPVIEW_MUSIC. Known language values are LANG_VI and LANG_EN, and any other positive
	 * value yields an empty list.
	 */
	public void filterData(int musicType, int langType) {
		ArrayList<YoutubeJson> tempList = new ArrayList<YoutubeJson>();
		tempList.addAll(listYoutubes);
		              
		// Filter music type
		if (musicType > 0) {
			// The music filter runs first, on the full list; the language filter then narrows
			// whatever the music filter kept.
			ArrayList<YoutubeJson> tmpList = getFilterMusic(tempList, musicType);
			tempList = new ArrayList<YoutubeJson>(tmpList);
		}
		// Filter language
		if (langType > 0) {
			ArrayList<YoutubeJson> tmpList = getFilterLang(tempList, langType);
			tempList = new ArrayList<YoutubeJson>(tmpList);
		}
		
		// The count and both lists are replaced together so getCount, getItem and getView agree on
		// the same rows.
		SIZE_OF_LIST = tempList.size();
		filterListYoutubes = new ArrayList<YoutubeJson>(tempList);	
		// Saving this result as the search base means a later text query searches only items that
		// pass the music and language filters.
		basePrefilterListYoutubes = new ArrayList<YoutubeJson>(filterListYoutubes);
		notifyDataSetChanged();
		
	}

	private ArrayList<YoutubeJson> getFilterLang(ArrayList<YoutubeJson> bases, int langType) {
		ArrayList<YoutubeJson> list = new ArrayList<YoutubeJson>();		
		for (YoutubeJson youtubeJson : bases) {
			// Null entries are skipped, and a language value matching neither case adds nothing,
			// which gives the empty list.
			if (youtubeJson != null) {
				switch (langType) {
				case SharePrefConfigCategory.LANG_VI:
					if (youtubeJson.getCode().equalsIgnoreCase("VI")) {
						list.add(youtubeJson);
					}
					break;
				case SharePrefConfigCategory.LANG_EN:
					if (youtubeJson.getCode().equalsIgnoreCase("EN")) {
						list.add(youtubeJson);
					}
					break;
				}
			}
		}
		return list;
	}

	/**
	 * Reads listYoutubes rather than bases; filterData calls it before any other narrowing, so
	 * both hold the same items there. A positive type matching no case returns an empty list.
	 */
	private ArrayList<YoutubeJson> getFilterMusic(ArrayList<YoutubeJson> bases, int type) {
		
		ArrayList<YoutubeJson> list = new ArrayList<YoutubeJson>();		
		
		switch (type) {
		case SharePrefConfigCategory.NEWS_MUSIC:
			for (YoutubeJson youtubeJson : listYoutubes) {
				// An entry counts as new or top-rated only when its flag equals "1", ignoring
				// case.
				if (youtubeJson != null && youtubeJson.getIs_new().equalsIgnoreCase("1")) {
					list.add(youtubeJson);
				}
			}
			break;
		case SharePrefConfigCategory.TOPRATE_MUSIC:
			for (YoutubeJson youtubeJson : listYoutubes) {
				if (youtubeJson != null && youtubeJson.getIs_toprate().equalsIgnoreCase("1")) {
					list.add(youtubeJson);
				}
			}
			break;
		case SharePrefConfigCategory.TOPVIEW_MUSIC:
			for (YoutubeJson youtubeJson : listYoutubes) {
				if (youtubeJson != null ) {
					try {
						// The parsed view count is stored on the item, and getView later uses it
						// to pick the rating. Example: "2500" is kept, "2000" is dropped because
						// the test is strictly above 2000, and a value that fails to parse is
						// skipped without error.
						long view = Long.parseLong(youtubeJson.getView());
						youtubeJson.setView_count(view);
						if (view > 2000) {
							list.add(youtubeJson);
						}						
					} catch (Exception e) {
						
					}
				}
			}
			// Order comes from YoutubeJson's own compareTo; the other music types keep list order.
			Collections.sort(list);
			break;
		}
		return list;
	}

	@Override
	public int getCount() {		
		return SIZE_OF_LIST;
	}

	@Override
	public Object getItem(int location) {		
		return filterListYoutubes.get(location);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder viewHolder;
		if (view == null) {
			// The layout is chosen only when a new view is inflated; a recycled view keeps the
			// layout it was created with.
			if (numberRow > 2) {
				view = inflater.inflate(R.layout.items_grid_youtube, parent,
						false);	
			} else {
				view = inflater.inflate(R.layout.items_grid_youtube_small, parent,
						false);	
			}
			viewHolder = new ViewHolder(mContext, view);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		
		// Uses the same list as getItem, so position indexes filterListYoutubes.
		YoutubeJson youtubeJson = filterListYoutubes.get(position);
		if (youtubeJson != null) {
			
			viewHolder.title.setText(youtubeJson.getName());
			viewHolder.txtView.setText(""+youtubeJson.getView());
			// Each button carries its item as a tag, so a click handler on the button can find
			// which entry it belongs to.
			viewHolder.btnOpen.setTag(youtubeJson);
			viewHolder.btnGetApp.setTag(youtubeJson);
			viewHolder.btnLike.setTag(youtubeJson);
			
			// Example: a stored view count of 1500 shows 5 stars, and 1000 or less shows 4.
			if (youtubeJson.getView_count() > 1000) {
				viewHolder.rating.setRating(5f);
			} else {
				viewHolder.rating.setRating(4f);
			}
			ArrayList<ImageJson> listImages = youtubeJson.listImages();
			// Only the first image is shown, and the loader is called only when the item has at
			// least one image.
			if (listImages.size() > 0) {
				imageLoader
					.DisplayImage(listImages.get(0).getUrl(),
					viewHolder.imgLogo);
			}
			viewHolder.btnOpen.setText(mContext.getString(R.string.strOpen));
			viewHolder.btnGetApp.setText(mContext.getString(R.string.strTopFree));
			// Exactly one button is visible: Open when the package is installed, otherwise Get.
			if (PackageUtils.isPackageInstalled(youtubeJson.getPacketname(), mContext)) {
				viewHolder.btnOpen.setVisibility(View.VISIBLE);
				viewHolder.btnGetApp.setVisibility(View.GONE);
			} else {
				viewHolder.btnGetApp.setVisibility(View.VISIBLE);
				viewHolder.btnOpen.setVisibility(View.GONE);
				// Get is disabled when the package name is missing or blank, so only a real name
				// can be acted on.
				if (checkValidatePackageName(youtubeJson.getPacketname())) {
					viewHolder.btnGetApp.setEnabled(true);
				} else {
					viewHolder.btnGetApp.setEnabled(false);
				}
			}		
			
		}	
		
		return view;
	}

	private boolean checkValidatePackageName(String packName) {
		// True only for a non-null name that is not empty after trimming; "  " returns false.
		if (packName != null && !packName.trim().equalsIgnoreCase("")) {
			return true;
		}
		return false;
	}

	/**
	 * Caches the item's child views so a recycled row skips findViewById; getView stores it as the
	 * view's tag.
	 */
	public class ViewHolder {
		RelativeLayout parent;
		ImageView imgLogo;
		RelativeLayout parentView;
		TextView title;
		RatingBar rating;
		TextView txtView;
		ImageButton btnLike;
		Button btnOpen;
		Button btnGetApp;

		public ViewHolder(Context mContext, View view) {
			parent = (RelativeLayout) view.findViewById(R.id.items_grid_youtube_parent);
			imgLogo = (ImageView) view.findViewById(R.id.items_grid_youtube_logo);
			
			parentView = (RelativeLayout) view.findViewById(R.id.items_grid_youtube_parent_view);
			title = (TextView) view.findViewById(R.id.items_grid_youtube_title);
			rating = (RatingBar) view.findViewById(R.id.items_grid_youtube_parent_img_rate);
			txtView = (TextView) view.findViewById(R.id.items_grid_youtube_txt_view);
			btnLike = (ImageButton) view.findViewById(R.id.items_grid_youtube_btn_like);
			btnOpen = (Button) view.findViewById(R.id.items_grid_youtube_btn_open);
			btnGetApp = (Button) view.findViewById(R.id.items_grid_youtube_btn_get_app);

			MyFont.changeFont(mContext, "UTM Eremitage.ttf", title);
			MyFont.changeFont(mContext, "UTM Cool Blue.ttf", txtView);
			MyFont.changeFont(mContext, "UTM Cool Blue.ttf", btnOpen);
			MyFont.changeFont(mContext, "UTM Cool Blue.ttf", btnGetApp);
			// Above scale 1 each size and margin is multiplied, for example a 100px width at scale
			// 1.5 becomes 150px. The casts require each of these views to have RelativeLayout
			// layout params in both item layouts.
			if (scale > 1) {				
				RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) parent
						.getLayoutParams();
				params1.width = (int) (params1.width * scale);
				params1.height = (int) (params1.height * scale);				
				parent.setLayoutParams(params1);

				RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) imgLogo
						.getLayoutParams();
				params2.width = (int) (params2.width * scale);
				params2.height = (int) (params2.height * scale);
				params2.leftMargin = (int) (params2.leftMargin* scale);
				imgLogo.setLayoutParams(params2);

				RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) parentView
						.getLayoutParams();
				params3.height = (int) (params3.height * scale);
				params3.topMargin = (int) (params3.topMargin * scale);
				params3.leftMargin = (int) (params3.leftMargin* scale);
				params3.rightMargin = (int) (params3.rightMargin* scale);
				parentView.setLayoutParams(params3);

				RelativeLayout.LayoutParams params4 = (RelativeLayout.LayoutParams) title
						.getLayoutParams();
				params4.leftMargin = (int) (params4.leftMargin* scale);
				params4.rightMargin = (int) (params4.rightMargin* scale);
				params4.topMargin = (int) (params4.topMargin * scale);
				title.setLayoutParams(params4);

				RelativeLayout.LayoutParams params5 = (RelativeLayout.LayoutParams) txtView
						.getLayoutParams();
				params5.leftMargin = (int) (params5.leftMargin* scale);
				params5.topMargin = (int) (params5.topMargin * scale);
				txtView.setLayoutParams(params5);

				RelativeLayout.LayoutParams params6 = (RelativeLayout.LayoutParams) btnLike
						.getLayoutParams();
				params6.rightMargin = (int) (params6.rightMargin* scale);
				params6.width = (int) (params6.width * scale);
				params6.height = (int) (params6.height * scale);
				btnLike.setLayoutParams(params6);

				RelativeLayout.LayoutParams params7 = (RelativeLayout.LayoutParams) btnOpen
						.getLayoutParams();
				params7.rightMargin = (int) (params7.rightMargin * scale);
				params7.topMargin = (int) (params7.topMargin * scale);
				params7.width = (int) (params7.width * scale);
				params7.height = (int) (params7.height * scale);
				btnOpen.setLayoutParams(params7);

				RelativeLayout.LayoutParams params8 = (RelativeLayout.LayoutParams) btnGetApp
						.getLayoutParams();
				params8.rightMargin = (int) (params8.rightMargin * scale);
				params8.topMargin = (int) (params8.topMargin * scale);
				params8.width = (int) (params8.width * scale);
				params8.height = (int) (params8.height * scale);
				btnGetApp.setLayoutParams(params8);
			}
		}

	}

	@Override
	public Filter getFilter() {
		// One filter instance is created on first use and reused after that.
		if (filter == null){
            filter = new ItemFilter();
        }
        return filter;
	}

	private class ItemFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {

			// Matching is case-insensitive substring: both the query and the base name are
			// lowercased, so "bin" matches "Bingo". An empty query matches every item because any
			// string contains "".
			String filterString = constraint.toString().toLowerCase();
			FilterResults results = new FilterResults();
			// Text search starts from the list saved by the last loadList or filterData call, not
			// from filterListYoutubes, so each new query replaces the previous text match instead
			// of narrowing it.
			final List<YoutubeJson> list = basePrefilterListYoutubes;

			int count = list.size();
			final ArrayList<YoutubeJson> nlist = new ArrayList<YoutubeJson >(count);
			String filterableString ;
			for (int i = 0; i < count; i++) {
				filterableString = list.get(i).getBaseName();
				if (filterableString.toLowerCase().contains(filterString)) {
					nlist.add(list.get(i));
				}
			}
			results.values = nlist;
			results.count = nlist.size();
			return results;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			// This replaces the displayed list but not basePrefilterListYoutubes, so the next
			// query still searches the full result of loadList or filterData.
			filterListYoutubes = (ArrayList<YoutubeJson>) results.values;
			// The count follows the new list so getCount matches what getView can index.
			SIZE_OF_LIST = filterListYoutubes.size();
			notifyDataSetChanged();
		}

    }
}
