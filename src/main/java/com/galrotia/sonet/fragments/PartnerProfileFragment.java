/*
 * Displays a partner profile as HTML in a WebView. The view is found in onCreateView, and the
 * content is loaded in onResume. The page is therefore reloaded each time the fragment resumes,
 * not just when it is first shown.
 */
package com.galrotia.sonet.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.galrotia.sonet.eac5.R;

public class PartnerProfileFragment extends android.support.v4.app.Fragment {

    private WebView webView;

    public PartnerProfileFragment() {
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
        View view = inflater.inflate(R.layout.fragment_about_iidea_profile, container, false);
        this.webView = view.findViewById(R.id.partner_web_view);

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
    public void onResume() {
        super.onResume();
        // JavaScript is enabled before loading so scripts in the HTML can run. The asset folder is
        // the base URL, so relative paths in the HTML resolve to files packaged in the app's
        // assets.
        webView.getSettings().setJavaScriptEnabled(true);
        String technologyData = getString(R.string.iidea_profile_text);
        webView.loadDataWithBaseURL("file:///android_asset/", technologyData, "text/html", "utf-8", null);
    }
}
