/*
 * Lists five fixed entries through LDC_ML_Adapter in a vertical RecyclerView. A button leads on to
 * MarkAnalysisActivity. onCreateView inflates the layout, finds the list view and button, and
 * creates an empty list. setdata fills that list before the adapter is constructed over it. The
 * click handler then replaces the host activity with the analysis screen.
 */
package com.torlano.aim.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlano.aim.Activities.MarkAnalysisActivity;
import com.torlano.aim.Adapters.LDC_ML_Adapter;
import com.torlano.aim.Models.LDC_ML_Model;
import com.torlano.aim.R;

import java.util.ArrayList;
import java.util.List;

public class LDC_LPUPMarklistFragment extends Fragment
{
    RecyclerView rv_marklist;
    LinearLayoutManager layoutManager;

    List<LDC_ML_Model> ldc_marklist;

    Button bt_analysis;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_ldc_lpup_ml, container, false);

        rv_marklist     = view.findViewById(R.id.rv_marklist);
        bt_analysis     = view.findViewById(R.id.bt_analysis);
        // A fresh list on each view creation keeps setdata from adding its five entries onto a
        // list left from an earlier view.
        ldc_marklist = new ArrayList<>();
        setdata();

        // Fixed size tells RecyclerView that content changes never alter its own bounds, so it can
        // skip relaying itself out.
        rv_marklist.setHasFixedSize(true);
        layoutManager   = new LinearLayoutManager(getContext());

        rv_marklist.setLayoutManager(layoutManager);
        rv_marklist.setItemAnimator(new DefaultItemAnimator());

        LDC_ML_Adapter adapter    = new LDC_ML_Adapter(getContext(), ldc_marklist);
        rv_marklist.setAdapter(adapter);

        bt_analysis.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent intent   = new Intent(getActivity(), MarkAnalysisActivity.class);
                startActivity(intent);
                // Finishing after starting the analysis screen removes the current activity, so
                // Back does not lead here again.
                getActivity().finish();
            }
        });

        return view;
    }

    /**
     * Adds five entries, each built from eight strings, in the order written. It does no clearing,
     * so calling it twice would duplicate every entry.
     */
    private void setdata()
    {
        // The same variable is reassigned for each new object; each add has already stored its own
        // instance, so earlier entries are unaffected.
        LDC_ML_Model ldc_ml_model    = new LDC_ML_Model("209","35","34","40","30","40","5","220");
        ldc_marklist.add(ldc_ml_model);

        ldc_ml_model    = new LDC_ML_Model("210","32","36","45","32","32","7","218");
        ldc_marklist.add(ldc_ml_model);

        ldc_ml_model    = new LDC_ML_Model("219","30","33","44","39","35","8","202");
        ldc_marklist.add(ldc_ml_model);

        ldc_ml_model    = new LDC_ML_Model("220","31","34","41","40","38","2","205");
        ldc_marklist.add(ldc_ml_model);

        ldc_ml_model    = new LDC_ML_Model("215","30","39","48","35","42","4","200");
        ldc_marklist.add(ldc_ml_model);
    }
}
