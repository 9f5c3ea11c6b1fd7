/*
 * Stand-in for the outside class com.dodola.model.DuitangInfo, which no registry serves: the
 * picture URLs of one channel.
 */
package com.dodola.model;

import java.util.ArrayList;

public class DuitangInfo {

	private ArrayList<String> imgs;

	public ArrayList<String> getImgs() {
		return imgs;
	}

	public void setImgs(ArrayList<String> imgs) {
		this.imgs = imgs;
	}
}
