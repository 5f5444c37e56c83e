/*
 * Read-only image record with an id, owning story id and URL, filled from JSON nested inside
 * YoutubeJson.
 */
package com.torridex.bingoforkids.dtos;

public class ImageJson {

	private String id;
	private String story_id;
	private String url;

	public String getId() {
		return id;
	}

	public String getStory_id() {
		return story_id;
	}

	public String getUrl() {
		return url;
	}

}
