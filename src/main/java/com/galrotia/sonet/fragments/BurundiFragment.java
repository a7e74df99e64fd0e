/*
 * Shows a page of text about Burundi taken from a string resource and rendered from HTML markup
 * into styled text. The text is built once each time the view is created.
 */
package com.galrotia.sonet.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrotia.sonet.eac5.R;

public class BurundiFragment extends android.support.v4.app.Fragment {

    public BurundiFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container
            , Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_burundi, container, false);

        // Html.fromHtml turns the resource's tags into spans, so they display as styling rather
        // than literal markup.
        TextView burundiTextView = view.findViewById(R.id.about_br_text);

        String countryData = getString(R.string.about_burundi);
        burundiTextView.setText(Html.fromHtml(countryData));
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
