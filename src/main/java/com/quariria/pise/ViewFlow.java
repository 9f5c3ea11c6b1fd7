package com.quariria.pise;

import android.view.View;

/**
 * A flow of views; indicators follow it through ViewSwitchListener.
 */
public class ViewFlow {

	public interface ViewSwitchListener {
		/**
		 * Called when the view shown switches.
		 * @param view the view now shown
		 * @param position its position in the flow
		 */
		void onSwitched(View view, int position);
	}
}
