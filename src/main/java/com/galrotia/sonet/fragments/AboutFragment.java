/*
 * Shows a static about screen and, each time it resumes, sets the host activity's action bar title
 * to About.
 */
package com.galrotia.sonet.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galrotia.sonet.eac5.AppSettingsActivity;
import com.galrotia.sonet.eac5.R;

public class AboutFragment extends Fragment {

	public AboutFragment() {
		// Required empty public constructor
	}

	@Override
    public void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container
			, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.fragment_about, container, false);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// The cast ties this fragment to an AppSettingsActivity host; any other host throws
		// ClassCastException here. Running in onResume sets the title again whenever the fragment
		// returns to the foreground.
		ActionBar actionBar = ((AppSettingsActivity)getActivity()).getSupportActionBar();
		actionBar.setTitle("About");
	}

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
	}
}
