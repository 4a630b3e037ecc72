/*
 * Shows five fixed entries in a vertical RecyclerView through LDC_RL_Adapter. onCreateView
 * inflates the rank layout and creates an empty list. setdata fills it, and then the layout
 * manager, animator and adapter are attached. No click handling is wired, so the screen only
 * displays the list.
 */
package com.torlano.aim.Fragments;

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

import com.torlano.aim.Adapters.LDC_RL_Adapter;
import com.torlano.aim.Models.LDC_RL_Model;
import com.torlano.aim.R;

import java.util.ArrayList;
import java.util.List;

public class LDC_LPUPRanklistFragment extends Fragment
{
    RecyclerView rv_marklist;
    LinearLayoutManager layoutManager;

    List<LDC_RL_Model> ldc_ranklist;

    Button bt_analysis;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_ldc_rl, container, false);

        // The lookup uses the rv_marklist id, so fragment_ldc_rl must declare a view with that id.
        rv_marklist     = view.findViewById(R.id.rv_marklist);

        // Recreating the list on every onCreateView means a rebuilt view starts from the same five
        // entries rather than ten.
        ldc_ranklist = new ArrayList<>();
        setdata();

        rv_marklist.setHasFixedSize(true);
        layoutManager   = new LinearLayoutManager(getContext());

        rv_marklist.setLayoutManager(layoutManager);
        rv_marklist.setItemAnimator(new DefaultItemAnimator());

        LDC_RL_Adapter adapter    = new LDC_RL_Adapter(getContext(), ldc_ranklist);
        rv_marklist.setAdapter(adapter);

        return view;
    }

    /**
     * Appends five entries, each built from ten strings, in the order written, without clearing
     * the list first.
     */
    private void setdata()
    {
        // The one variable is reassigned for each entry, while the list keeps every instance
        // already added.
        LDC_RL_Model ldc_rl_model    = new LDC_RL_Model("1","Sachin","199","35","49","45","48","5","core","Balussery");
        ldc_ranklist.add(ldc_rl_model);

        ldc_rl_model    = new LDC_RL_Model("1","Rahul","190","35","49","45","48","8","core","Balussery");
        ldc_ranklist.add(ldc_rl_model);

        ldc_rl_model    = new LDC_RL_Model("1","Saurav","186","35","49","45","48","10","core","Balussery");
        ldc_ranklist.add(ldc_rl_model);

        ldc_rl_model    = new LDC_RL_Model("1","Sehwag","175","35","49","45","48","12","core","Balussery");
        ldc_ranklist.add(ldc_rl_model);

        ldc_rl_model    = new LDC_RL_Model("1","Dhoni","159","35","49","45","48","16","core","Balussery");
        ldc_ranklist.add(ldc_rl_model);
    }
}
