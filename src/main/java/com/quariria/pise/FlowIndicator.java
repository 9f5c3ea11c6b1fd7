package com.quariria.pise;

/*
 * Interface that has to be implemented by viewflow indicators.
 * 
 * Classes implementing this interface need to be handle in the 
 * scroll and switch notification methods.
 */
public interface FlowIndicator extends ViewFlow.ViewSwitchListener {
    
    /**
     * Set the current ViewFlow.
     * @param view
     */
	public abstract void setViewFlow(ViewFlow view);
	
	/**
	 * Notifies the indicator of a scroll change.
	 * 
	 * @param h current horizontal scroll origin
	 * @param v current vertical scroll origin
	 * @param oldh previous horizontal scroll origin
	 * @param oldv previous vertical scroll origin
	 * 
	 */
	public abstract void onScrolled(int h, int v, int oldh, int oldv);
	
}
