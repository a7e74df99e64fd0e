/*
 * Static information page: it inflates its layout and fills one text view from an HTML-formatted
 * string resource through Html.fromHtml.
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

public class InstitutionsFragment extends android.support.v4.app.Fragment {

    /**
     * onCreate, onAttach and onDetach only call the superclass.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_instutitions, container, false);
        ((TextView)view.findViewById(R.id.quick_info)).setText(Html.fromHtml(getString(R.string.eac_institutions)));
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
