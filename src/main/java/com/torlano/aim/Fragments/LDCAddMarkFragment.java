/*
 * Shows a form with five text fields and a submit button. Pressing submit starts HomeActivity and
 * finishes the current activity. onCreateView finds every view by id and hides the ll_psyco
 * section before returning the layout.
 */
package com.torlano.aim.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.torlano.aim.Activities.HomeActivity;
import com.torlano.aim.R;

public class LDCAddMarkFragment extends Fragment
{
    LinearLayout ll_psyco;

    EditText et_gk_mark, et_eng_mark, et_mat_mark,et_mal_mark,et_psy_mark;
    Button bt_submit;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_ldc_am, container, false);

        bt_submit   = view.findViewById(R.id.bt_submit);
        et_gk_mark  = view.findViewById(R.id.et_gk_mark);
        et_eng_mark  = view.findViewById(R.id.et_eng_mark);
        et_mat_mark  = view.findViewById(R.id.et_mat_mark);
        et_mal_mark  = view.findViewById(R.id.et_mal_mark);
        et_psy_mark  = view.findViewById(R.id.et_psy_mark);
        ll_psyco  = view.findViewById(R.id.ll_psyco);

        // INVISIBLE hides the section but keeps the space it takes in the layout, unlike GONE.
        ll_psyco.setVisibility(View.INVISIBLE);

        bt_submit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                    // The new activity starts before finish, so the host is closed only after the
                    // next screen has been requested. It is then absent from the back stack.
                    Intent intent   = new Intent(getActivity(), HomeActivity.class);
                    startActivity(intent);
                    getActivity().finish();
            }
        });

        return view;
    }

    /**
     * This override only calls the superclass and adds no setup of its own.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
