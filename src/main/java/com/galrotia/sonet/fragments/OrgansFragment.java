/*
 * Shows a fixed text about the organs: onCreateView fills the quick_info text view with a string
 * resource parsed by Html.fromHtml, so its markup renders as styled text. The other lifecycle
 * overrides only call the superclass.
 */
package com.galrotia.sonet.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrotia.sonet.eac5.R;

public class OrgansFragment extends Fragment {

    /**
     * The framework recreates fragments through this public no-argument constructor, so it must
     * stay.
     */
    public OrgansFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_organs, container, false);
        ((TextView)view.findViewById(R.id.quick_info)).setText(
                Html.fromHtml(getString(R.string.eac_organs)));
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


}
