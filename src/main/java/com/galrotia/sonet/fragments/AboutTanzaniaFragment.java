/*
 * Shows a fixed block of text about Tanzania: onCreateView inflates the layout and fills its one
 * TextView with a string resource rendered from HTML, and the other lifecycle overrides only call
 * super.
 */
package com.galrotia.sonet.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrotia.sonet.eac5.R;

public class AboutTanzaniaFragment extends Fragment{

    public AboutTanzaniaFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_tanzania, container, false);

        TextView about_tz_text = view.findViewById(R.id.about_tz_text);
        // Html.fromHtml turns the markup in the string resource into styled text, so tags in the
        // resource show as formatting.
        about_tz_text.setText(Html.fromHtml(getString(R.string.about_tanzania)));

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
