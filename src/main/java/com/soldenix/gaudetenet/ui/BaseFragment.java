package com.soldenix.gaudetenet.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the home tabs: the view comes from layout(), eventDispose() runs once it exists, releaseMemory() when it goes.
 */
public abstract class BaseFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return layout(inflater);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		eventDispose();
	}

	@Override
	public void onDestroyView() {
		releaseMemory();
		super.onDestroyView();
	}

	/** Inflates and injects the tab's view. */
	public abstract View layout(LayoutInflater inflater);

	/** Sets up the view's behaviour and starts loading, after the view exists. */
	public abstract void eventDispose();

	/** Clean-up when the view is destroyed (also on detach, when another tab is selected). */
	public abstract void releaseMemory();

	public void uiRefrsh() {
	}

	public void openActivity(Class<?> cls) {
		openActivity(cls, null);
	}

	public void openActivity(Class<?> cls, Bundle extras) {
		Intent intent = new Intent(getActivity(), cls);
		if (extras != null) intent.putExtras(extras);
		startActivity(intent);
	}
}
