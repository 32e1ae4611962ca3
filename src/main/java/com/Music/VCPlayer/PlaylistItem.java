package com.Music.VCPlayer;

/**
 * Name and id holder with no equals or hashCode override, so sets compare items by identity.
 */
public class PlaylistItem {
	private String name;
	private Long id;
	@SuppressWarnings("unused")
	private int index;

	public PlaylistItem(int index, Long id, String name ) {
		this.id = id;
		this.name = name;
		this.index = index;
	}

	public String getName() {
		return name;
	}
	
	public Long getId() {
		return id;
	}
}
