/*
 * Callback that receives the Channel of a newly selected page.
 */
package com.quariria.pise;

public interface PageChangeListener {

	public void onPageChange(Channel channel);
	
}
