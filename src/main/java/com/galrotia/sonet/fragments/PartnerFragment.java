package com.galrotia.sonet.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.galrotia.sonet.eac5.R;

/**
 * Renders an HTML string resource in a WebView with JavaScript enabled.
 */
public class PartnerFragment extends Fragment {

    private WebView webView;

    public PartnerFragment() {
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
        View view = inflater.inflate(R.layout.fragment_partner, container, false);
        webView = view.findViewById(R.id.partner_web_view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The content is reloaded every time onResume runs. The asset base URL lets relative links
        // in the HTML resolve against the bundled assets.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadDataWithBaseURL("file:///android_asset/", getString(R.string.partner_web_string),
                "text/html", "utf-8", null);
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
