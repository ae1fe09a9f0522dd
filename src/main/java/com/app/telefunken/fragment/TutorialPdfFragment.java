/*
 * Builds the empty list screen for PDF tutorials: a vertical RecyclerView with fixed size and
 * default animations. It is published through the static Config.rv_pdfList so other code can
 * attach its adapter.
 */
package com.app.telefunken.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.telefunken.R;
import com.app.telefunken.util.Config;

public class TutorialPdfFragment extends Fragment {

    private RecyclerView rv_pdfList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tutorial_pdf, container, false);

        rv_pdfList = (RecyclerView) view.findViewById(R.id.rv_pdfList);
        rv_pdfList.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rv_pdfList.setLayoutManager(mLayoutManager);
        rv_pdfList.setItemAnimator(new DefaultItemAnimator());

        // Replaced each time the view is created, so code that sets the adapter has to run after
        // this method.
        Config.rv_pdfList = rv_pdfList;
       return view;
    }
}
