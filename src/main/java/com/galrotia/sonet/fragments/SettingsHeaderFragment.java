/*
 * Shows the settings header, two clickable rows that each swap the activity's settings container
 * for another fragment. onCreateView registers this fragment as listener for both rows, onClick
 * picks the target by view id, and onResume resets the action bar title, which needs the host to
 * be an AppSettingsActivity.
 */
package com.galrotia.sonet.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galrotia.sonet.eac5.AppSettingsActivity;
import com.galrotia.sonet.eac5.R;

public class SettingsHeaderFragment extends Fragment implements View.OnClickListener {

    public SettingsHeaderFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_settings_header, container, false);

        LinearLayout about_layout = view.findViewById(R.id.about_layout);
        LinearLayout notification_layout = view.findViewById(R.id.notification_layout);

        about_layout.setOnClickListener(this);
        notification_layout.setOnClickListener(this);

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View view) {
        // Each replacement is added to the back stack, so Back returns to this header and onResume
        // restores its title.
        switch (view.getId()){
            case R.id.about_layout:
                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.settings_container, new AboutFragment(), AboutFragment.class.getSimpleName())
                        .addToBackStack(null)
                        .commit();
                break;

            case R.id.notification_layout:
                // This branch uses the framework fragment manager rather than the support one, so
                // NotificationSettingsFragment must be a framework fragment.
                getActivity().getFragmentManager()
                        .beginTransaction()
                        .replace(R.id.settings_container, new NotificationSettingsFragment(), NotificationSettingsFragment.class.getSimpleName())
                        .addToBackStack(null)
                        .commit();
                break;
        }
    }

    @Override
    public void onResume() {
        // The cast throws ClassCastException if the host is not an AppSettingsActivity.
        super.onResume();
        ((AppSettingsActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.action_settings));
    }

}
