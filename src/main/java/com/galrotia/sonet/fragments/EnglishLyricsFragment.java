/*
 * Static lyrics page: it inflates its layout and fills four text views, verse one, chorus, verse
 * two and verse three, from string resources passed through Html.fromHtml, so HTML markup in those
 * strings displays as styled text.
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

public class EnglishLyricsFragment extends android.support.v4.app.Fragment {

    /**
     * onCreate, onAttach and onDetach only call the superclass and add no behavior of their own.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_english_lyrics, container, false);
        ((TextView)view.findViewById(R.id.verse1)).setText(Html.fromHtml(getString(R.string.english_verse1)));
        ((TextView)view.findViewById(R.id.chorus)).setText(Html.fromHtml(getString(R.string.english_chorus)));
        ((TextView)view.findViewById(R.id.verse2)).setText(Html.fromHtml(getString(R.string.english_verse2)));
        ((TextView)view.findViewById(R.id.verse3)).setText(Html.fromHtml(getString(R.string.english_verse3)));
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
