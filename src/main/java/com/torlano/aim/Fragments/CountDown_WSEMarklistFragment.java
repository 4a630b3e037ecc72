/*
 * Shows five fixed entries in a vertical RecyclerView, with a button that moves on to
 * MarkAnalysisActivity. onCreateView inflates the layout and finds the list view and button. It
 * then creates a fresh list, fills it through setdata, and only after that wires the layout
 * manager, animator and CountDown_ML_Adapter over the list. setdata adds straight to the field, so
 * the list must exist before it runs.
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
import com.torlano.aim.Adapters.CountDown_ML_Adapter;
import com.torlano.aim.Models.CountDown_ML_Model;
import com.torlano.aim.R;

import java.util.ArrayList;
import java.util.List;

public class CountDown_WSEMarklistFragment extends Fragment
{
    RecyclerView rv_marklist;
    LinearLayoutManager layoutManager;

    List<CountDown_ML_Model> countDown_marklist;

    Button bt_analysis;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_count_down_ml, container, false);

        rv_marklist     = view.findViewById(R.id.rv_marklist);
        bt_analysis     = view.findViewById(R.id.bt_analysis);

        // A new list on each view creation means rebuilding the view never stacks a second set of
        // five entries onto old ones.
        countDown_marklist = new ArrayList<>();
        setdata();

        // A fixed size lets RecyclerView skip relaying itself out when the adapter's contents
        // change.
        rv_marklist.setHasFixedSize(true);
        layoutManager   = new LinearLayoutManager(getContext());

        rv_marklist.setLayoutManager(layoutManager);
        rv_marklist.setItemAnimator(new DefaultItemAnimator());

        CountDown_ML_Adapter adapter    = new CountDown_ML_Adapter(getContext(), countDown_marklist);
        rv_marklist.setAdapter(adapter);

        bt_analysis.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent intent   = new Intent(getActivity(), MarkAnalysisActivity.class);
                startActivity(intent);
                // Finishing the host activity takes this screen off the back stack, so Back from
                // the analysis screen does not return here.
                getActivity().finish();
            }
        });

        return view;
    }

    /**
     * Appends five string-pair entries in the order written and never clears the list, so it
     * relies on receiving an empty one.
     */
    private void setdata()
    {
        CountDown_ML_Model countDown_ml_model    = new CountDown_ML_Model("209","35");
        countDown_marklist.add(countDown_ml_model);

        countDown_ml_model    = new CountDown_ML_Model("210","32");
        countDown_marklist.add(countDown_ml_model);

        countDown_ml_model    = new CountDown_ML_Model("219","30");
        countDown_marklist.add(countDown_ml_model);

        countDown_ml_model    = new CountDown_ML_Model("220","31");
        countDown_marklist.add(countDown_ml_model);

        countDown_ml_model    = new CountDown_ML_Model("215","30");
        countDown_marklist.add(countDown_ml_model);
    }
}
