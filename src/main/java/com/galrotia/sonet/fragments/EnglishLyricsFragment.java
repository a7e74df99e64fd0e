package com.galrotia.sonet.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrotia.sonet.eac5.R;

/**
 * Shows fixed lyric text from string resources, which are parsed as HTML so their markup is
 * rendered.
 */
public class EnglishLyricsFragment extends android.support.v4.app.i {

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_english_lyrics, container, false);
        ((TextView)view.findViewById(R.id.verse1)).setText(Html.fromHtml(a(R.string.english_verse1)));
        ((TextView)view.findViewById(R.id.chorus)).setText(Html.fromHtml(a(R.string.english_chorus)));
        ((TextView)view.findViewById(R.id.verse2)).setText(Html.fromHtml(a(R.string.english_verse2)));
        ((TextView)view.findViewById(R.id.verse3)).setText(Html.fromHtml(a(R.string.english_verse3)));
        return view;
    }

    @Override
    public void a(Context context) {
        super.a(context);
    }

    @Override
    public void g() {
        super.g();
    }
}
