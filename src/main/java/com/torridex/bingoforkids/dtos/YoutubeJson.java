/*
 * Video record that Gson fills from the server's result array, with string fields matching the
 * JSON keys. Two values are derived afterwards: view_count from the view text, lazily in getView,
 * and baseName from name via AccentRemover in setBaseName. compareTo sorts by view_count, largest
 * first, so counts must be filled in before sorting.
 */
package com.torridex.bingoforkids.dtos;

import com.torridex.bingoforkids.utilities.AccentRemover;

import java.util.ArrayList;

public class YoutubeJson implements Comparable<YoutubeJson>{
	private String id;
	private String type;
	private String apptype;
	private String lang_id;
	private String type_id;
	private String author_id;
	private String cat_id;
	private String name;
	private String baseName;//for search
	private String age;
	private String like;
	private String view;
	/**
	 * Zero until getView parses the view text or setView_count sets it.
	 */
	private long view_count;
	private String link_youtube;
	private String link_youtube_voc;
	private String description;
	private String published;
	private String lang_published;
	private String code;
	private String type_name;
	private String cat_name;
	private String author_name;
	private String is_new;
	private String is_kara;
	private String is_highlights;
	private String is_hot;
	private String is_toprate;

	private String packetname;
	/**
	 * Nested image records. listImages returns this list itself, so changes made by the caller
	 * affect this object.
	 */
	private ArrayList<ImageJson> images;

	public String getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public String getApptype() {
		return apptype;
	}

	public String getLang_id() {
		return lang_id;
	}

	public String getType_id() {
		return type_id;
	}

	public String getAuthor_id() {
		return author_id;
	}

	public String getCat_id() {
		return cat_id;
	}

	public String getName() {
		return name;
	}

	public String getAge() {
		return age;
	}

	public String getLike() {
		return like;
	}

	public String getView() {
		// Parses only while the count is zero or negative. For example, "1200" becomes 1200 and
		// stays, while null or "abc" leaves 0, so the parse is retried on each call. The text is
		// returned, not the count.
		if(view_count<=0) {
			try {
				view_count = Long.parseLong(view);
			} catch (Exception e) {
				view_count = 0;
			}
		}
		return view;
	}

	public String getLink_youtube() {
		return link_youtube;
	}

	public String getDescription() {
		return description;
	}

	public String getPublished() {
		return published;
	}

	public String getLang_published() {
		return lang_published;
	}

	public String getCode() {
		return code;
	}

	public String getType_name() {
		return type_name;
	}

	public String getCat_name() {
		return cat_name;
	}

	public String getAuthor_name() {
		return author_name;
	}

	public String getIs_new() {
		return is_new;
	}

	public String getIs_highlights() {
		return is_highlights;
	}

	public String getIs_hot() {
		return is_hot;
	}

	public String getIs_toprate() {
		return is_toprate;
	}

	public ArrayList<ImageJson> listImages() {
		return images;
	}

	public String getBaseName() {
		return baseName;
	}

	public void setBaseName(){
		// A null name leaves baseName unchanged.
		if(name != null) {
			this.baseName = AccentRemover.removeAccent(this.name);
		}
	}

	public long getView_count() {
		return view_count;
	}

	public void setView_count(long view_count) {
		this.view_count = view_count;
	}

	public String getIs_kara() {
		return is_kara;
	}

	@Override
	public int compareTo(YoutubeJson youtubeJson) {
		if (view_count > youtubeJson.getView_count()){
			return -1;
		}else if(view_count < youtubeJson.getView_count()){
			return 1;
		}else{
			return 0;
		}
	}

	public String getLink_youtube_voc() {
		return link_youtube_voc;
	}

	public String getPacketname() {
		return packetname;
	}

	public void setPacketname(String packetname) {
		this.packetname = packetname;
	}
}
