/*
 * Plain holder for a catalogue channel: its id and its display name, both filled through the
 * setters.
 */
package com.quariria.pise;

/**
 * 频道：目录中的一个分类
 */
public class Channel {

	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
