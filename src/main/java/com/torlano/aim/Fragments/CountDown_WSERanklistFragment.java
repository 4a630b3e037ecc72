/*
 * Shows five fixed entries in a vertical RecyclerView through CountDown_RL_Adapter. onCreateView
 * inflates the layout and creates an empty list. setdata fills that list before the adapter is
 * built over it. Unlike the mark-list screen, it wires no click handling, so the screen only
 * displays.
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

import com.torlano.aim.Adapters.CountDown_RL_Adapter;
import com.torlano.aim.Models.CountDown_RL_Model;
import com.torlano.aim.R;

import java.util.ArrayList;
import java.util.List;

public class CountDown_WSERanklistFragment extends Fragment
{
    RecyclerView rv_marklist;
    LinearLayoutManager layoutManager;

    List<CountDown_RL_Model> countDown_ranklist;

    Button bt_analysis;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_count_down_rl, container, false);

        // The rank layout reuses the rv_marklist id, so this lookup depends on
        // fragment_count_down_rl declaring a view with that id.
        rv_marklist     = view.findViewById(R.id.rv_marklist);

        // The list is recreated on each view creation, so entries from an earlier view are not
        // kept or duplicated.
        countDown_ranklist = new ArrayList<>();
        setdata();

        rv_marklist.setHasFixedSize(true);
        layoutManager   = new LinearLayoutManager(getContext());

        rv_marklist.setLayoutManager(layoutManager);
        rv_marklist.setItemAnimator(new DefaultItemAnimator());

        CountDown_RL_Adapter adapter    = new CountDown_RL_Adapter(getContext(), countDown_ranklist);
        rv_marklist.setAdapter(adapter);

        return view;
    }

    private void setdata()
    {
        // Each entry is built from six strings. Reassigning the one variable for each new instance
        // leaves the already added objects unchanged in the list.
        CountDown_RL_Model countDown_rl_model    = new CountDown_RL_Model("1","Sachin","199","5","core","Balussery");
        countDown_ranklist.add(countDown_rl_model);

        countDown_rl_model    = new CountDown_RL_Model("1","Rahul","190","9","core","Balussery");
        countDown_ranklist.add(countDown_rl_model);

        countDown_rl_model    = new CountDown_RL_Model("1","Saurav","186","13","core","Balussery");
        countDown_ranklist.add(countDown_rl_model);

        countDown_rl_model    = new CountDown_RL_Model("1","Sehwag","175","14","core","Balussery");
        countDown_ranklist.add(countDown_rl_model);

        countDown_rl_model    = new CountDown_RL_Model("1","Dhoni","159","17","core","Balussery");
        countDown_ranklist.add(countDown_rl_model);
    }
}
